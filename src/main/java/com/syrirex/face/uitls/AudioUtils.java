/*
 * Plays a sound from an asset descriptor with a fresh MediaPlayer. The player releases itself on
 * completion, or at once if setup fails, and prepare runs synchronously on the calling thread.
 */
package com.syrirex.face.uitls;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放提示音
 */
public class AudioUtils {

    public static void playMusic(AssetFileDescriptor afd) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("AudioUtils", "playMusic", e);
            player.release();
        }
    }
}
