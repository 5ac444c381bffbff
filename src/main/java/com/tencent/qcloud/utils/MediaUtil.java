/*
 * Holds one lazily created instance with a single MediaPlayer field. stop halts the player only
 * when one exists and is playing; with nothing playing it does nothing.
 */
package com.tencent.qcloud.utils;

import android.media.MediaPlayer;

/**
 * Plays voice messages, one at a time.
 */
public class MediaUtil {

    private static MediaUtil instance;
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    private MediaUtil() {
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
