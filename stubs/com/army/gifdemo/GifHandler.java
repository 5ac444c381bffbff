// Stand-in for the native GIF player com.army.gifdemo.GifHandler: a small working replacement written from the app's calls.
package com.army.gifdemo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for GifHandler: plays a GIF file in an ImageView by drawing its frames with
 * android.graphics.Movie. When the file cannot be read as a Movie, its first frame is shown as a
 * still picture.
 */
public class GifHandler {

    private static final long FRAME_DELAY = 40;

    private final String path;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Movie movie;
    private Bitmap frame;
    private long startTime;
    private boolean playing;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int duration = movie.duration();
            int time = duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0;
            movie.setTime(time);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            movie.draw(canvas, 0, 0);
            imageView.setImageBitmap(frame);
            imageView.invalidate();
            handler.postDelayed(this, FRAME_DELAY);
        }
    };

    public GifHandler(String path, ImageView imageView) {
        this.path = path;
        this.imageView = imageView;
    }

    public void startPlayGif() {
        movie = decodeMovie();
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            Bitmap firstFrame = decodeFirstFrame();
            if (firstFrame != null) {
                imageView.setImageBitmap(firstFrame);
            }
            return;
        }
        frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        startTime = SystemClock.uptimeMillis();
        playing = true;
        handler.post(drawFrame);
    }

    private Movie decodeMovie() {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return Movie.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decodeFirstFrame() {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(drawFrame);
    }
}
