#!/usr/bin/env bash
# Installs Debian's aapt and android-framework-res when missing (the build's android-prep.sh needs both).
set -eu
need=""
command -v aapt >/dev/null 2>&1 || need="aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
