#!/bin/sh
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs
# to target/aar (main scopes) and target/aar-test (test scope).
#  0. unzips each AAR to target/aars/NAME (target/aars-test/NAME), then deletes the copies;
#  1. puts the classes of every AAR on the class path: main-scope AARs into target/classes,
#     test-scope ones (androidx.test:monitor from Robolectric) into target/test-classes;
#  2. runs aapt over src/main/res plus every AAR's res/, writing R.java for the app package and
#     for every AAR package and extra app package (final ids), and the compiled resources
#     (target/resources.ap_) that Robolectric loads;
#  3. writes com/android/tools/test_config.properties, which points Robolectric at them.
set -eu
BASE="$1"; T="$2"
AARS="$T/aars"; TAARS="$T/aars-test"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.daltaria.library:com.daltaria.im:com.kymjs.themvp"   # R classes besides the manifest's package

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# unzip a zip (AAR, jar) into a folder: unzip if there (fast), else the JDK's jar tool
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

unaar() { # unaar SRC_DIR DEST_DIR
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); mkdir -p "$2/$n"
    x "$a" "$2/$n"
  done
  rm -rf "$1"   # so that the next build copies afresh and no stale AAR survives a dependency change
}
unaar "$T/aar" "$AARS"
unaar "$T/aar-test" "$TAARS"

unjar() { # unjar DEST JAR...
  dest="$1"; shift; mkdir -p "$dest"
  for j in "$@"; do [ -f "$j" ] && x "$j" "$dest"; done
  rm -rf "$dest/META-INF/MANIFEST.MF"
}
unjar "$T/classes" "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar
[ -d "$TAARS" ] && unjar "$T/test-classes" "$TAARS"/*/classes.jar "$TAARS"/*/libs/*.jar

S_ARGS=""; PKGS="$APP_PACKAGES"
for d in "$AARS"/*/; do
  d="${d%/}"
  [ -d "$d/res" ] && S_ARGS="$S_ARGS -S $d/res"
  # an R class for every AAR's package, with or without res/ of its own (as the Android Gradle plugin does)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done

[ -d "$BASE/src/main/assets" ] && S_ARGS="$S_ARGS -A $BASE/src/main/assets"

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" $S_ARGS \
  -I "$FRAMEWORK" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
PROPS
