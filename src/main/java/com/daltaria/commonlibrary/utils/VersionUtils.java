package com.daltaria.commonlibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.daltaria.commonlibrary.config.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's version and its update.
 */
public class VersionUtils {

    /**
     * The app's version name, e.g. "2.1.0"; "" if it cannot be read.
     */
    public static String getVersionName() {
        try {
            String name = Global.application.getPackageManager()
                    .getPackageInfo(Global.application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two versions part by part as numbers ("2.10" is newer than "2.9"; a missing part
     * counts as 0).
     *
     * @return -1 when version1 is older, 0 when they are the same, 1 when version1 is newer
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long part1 = i < parts1.length ? number(parts1[i]) : 0;
            long part2 = i < parts2.length ? number(parts2[i]) : 0;
            if (part1 < part2) {
                return -1;
            }
            if (part1 > part2) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The leading digits of the part as a number, 0 when there are none.
     */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * Downloads the installer from the address to "appName.apk" in the app's download folder, then
     * opens it for installation over the activity on top.
     */
    public static void download(final String appName, final String url) {
        ToastUtils.showToast("正在下载中，请稍等...");
        ThreadExecutorManager.getInstance().runInThreadPool(() -> {
            final File file = new File(FileUtils.getDownloadDir(), appName + ".apk");
            if (save(url, file)) {
                UIHandler.getInstance().post(() -> {
                    Activity activity = AppManager.getInstance().getTopActivity();
                    if (activity != null) {
                        FileUtils.installApk(activity, file);
                    }
                });
            } else {
                ToastUtils.showToast("下载失败，请检查网络");
            }
        });
    }

    private static boolean save(String url, File file) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File part = new File(file.getPath() + ".part");
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            part.delete();
            return false;
        }
        file.delete();
        return part.renameTo(file);
    }
}
