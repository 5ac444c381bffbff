package com.daltaria.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.daltaria.commonlibrary.config.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Files and folders.
 */
public class FileUtils {

    /**
     * Deletes everything inside the folder at the path; the folder itself stays.
     */
    public static boolean deleteFilesInDir(String dirPath) {
        return dirPath != null && deleteFilesInDir(new File(dirPath));
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     *
     * @return true when all was deleted (also when the folder does not exist)
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean result = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    result &= deleteFilesInDir(file) && file.delete();
                } else {
                    result &= file.delete();
                }
            }
        }
        return result;
    }

    /**
     * Total size in bytes of the files under the folder, or of the file itself.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long length = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                length += getDirLength(file);
            }
        }
        return length;
    }

    /**
     * Where a file downloaded from the URL is kept for the user: the app's download folder, a folder
     * per user, and the URL's file name.
     */
    public static String getLocalPathByUrl(String uid, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (StringUtils.isEmpty(name)) {
            name = Md5.MD5(url);
        }
        File dir = new File(getDownloadDir(), uid == null ? "" : uid);
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The app's download folder: in external storage when there is one, else in internal storage.
     */
    static File getDownloadDir() {
        File dir = Global.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(Global.application.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir;
    }

    /**
     * Opens the system installer for the APK file. From Android 7.0 on the file is shared through
     * the FileProvider "&lt;package&gt;.fileprovider".
     */
    public static void installApk(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Writes the text to the file in UTF-8, replacing what it held; missing folders are created.
     *
     * @return true when written
     */
    public static boolean writeFile(String content, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8"));
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies the contents of source into target, replacing what target held.
     */
    public static void copyFile(File target, File source) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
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
            in.close();
        }
    }

    /**
     * The file path behind a media content URI, or null when it has none.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
