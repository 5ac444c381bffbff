package com.daltaria.commonlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.library.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads pictures from a web address or a file path into image views, off the main thread.
 */
public class LoadingImgUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Told when a picture has loaded, or could not be.
     */
    public interface onLoadingImageListener {
        void onLoadingComplete(Bitmap loadedImage);

        void onLoadingFailed();
    }

    /**
     * Told when a picture has been saved to a file, or could not be.
     */
    public interface OnFileImageLoadingListener {
        void onLoadingComplete(Bitmap loadedImage);

        void onFileLoadingComplete(File loadedFile);

        void onLoadingFailed();
    }

    /**
     * Shows the picture at the address (or file path) in the view, cut to a circle when isCircle is
     * true. An empty address leaves the view as it is. If the view is given another address before
     * this one has loaded, only the newer picture is shown.
     */
    public static void loadimg(final String url, final ImageView imageView, final boolean isCircle) {
        imageView.setTag(R.id.common_image_url, url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ThreadExecutorManager.getInstance().runInThreadPool(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap != null && isCircle) {
                bitmap = toCircle(bitmap);
            }
            final Bitmap result = bitmap;
            UIHandler.getInstance().post(() -> {
                if (result != null && url.equals(imageView.getTag(R.id.common_image_url))) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    /**
     * Shows the advertisement picture in the view and tells the listener, on the main thread,
     * whether it loaded.
     */
    public static void loadImgAds(final String url, final ImageView imageView, final onLoadingImageListener listener) {
        ThreadExecutorManager.getInstance().runInThreadPool(() -> {
            final Bitmap bitmap = StringUtils.isEmpty(url) ? null : decode(url);
            UIHandler.getInstance().post(() -> {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    listener.onLoadingComplete(bitmap);
                } else {
                    listener.onLoadingFailed();
                }
            });
        });
    }

    /**
     * Saves the picture at the address to a file in the app's cache (kept for later calls) and
     * gives the file to the listener's onFileLoadingComplete, on the main thread.
     */
    public static void getImageFile(final String url, final OnFileImageLoadingListener listener) {
        ThreadExecutorManager.getInstance().runInThreadPool(() -> {
            final File file = StringUtils.isEmpty(url) ? null : download(url);
            UIHandler.getInstance().post(() -> {
                if (file != null) {
                    listener.onFileLoadingComplete(file);
                } else {
                    listener.onLoadingFailed();
                }
            });
        });
    }

    private static boolean isWebAddress(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * The picture, scaled down to about the screen's width, or null when it cannot be had.
     */
    private static Bitmap decode(String url) {
        byte[] bytes;
        if (isWebAddress(url)) {
            bytes = fetch(url);
            if (bytes == null) {
                return null;
            }
        } else {
            String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
            return decodeFile(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int width) {
        int maxWidth = Math.max(DisplayUtils.getScreenWidth(), 1);
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static byte[] fetch(String url) {
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                return body.bytes();
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static File download(String url) {
        if (!isWebAddress(url)) {
            File file = new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
            return file.exists() ? file : null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        String extension = "";
        if (name != null && name.lastIndexOf('.') >= 0) {
            extension = name.substring(name.lastIndexOf('.'));
        }
        File dir = new File(Global.application.getCacheDir(), "images");
        File file = new File(dir, Md5.MD5(url) + extension);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        byte[] bytes = fetch(url);
        if (bytes == null) {
            return null;
        }
        dir.mkdirs();
        File part = new File(dir, file.getName() + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            part.delete();
            return null;
        }
        return part.renameTo(file) ? file : null;
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int dx = (source.getWidth() - size) / 2;
        int dy = (source.getHeight() - size) / 2;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
