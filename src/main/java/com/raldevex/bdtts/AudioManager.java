/*
 * Plays one raw sound resource at a time through a lazily created singleton that owns a single
 * MediaPlayer. play releases any current player before it creates the next one, so a new sound
 * cuts off the old one. The listener runs either when playback completes or at once when the
 * resource cannot be opened.
 */
package com.raldevex.bdtts;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音（res/raw）：同一时间只播一个，新的打断旧的；播完后回调 listener。
 * 无法播放的声音直接回调 listener，后续流程照常进行
 */
public class AudioManager {
    private static AudioManager instance;
    private final Context context;
    private MediaPlayer player;

    public static AudioManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    // Keeps the application context, so the long-lived singleton holds on to no
                    // Activity.
                    instance = new AudioManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AudioManager(Context context) {
        this.context = context;
    }

    public void play(int rawResId, MediaPlayer.OnCompletionListener listener) {
        release();
        MediaPlayer mp = MediaPlayer.create(context, rawResId);
        if (mp == null) {
            if (listener != null) {
                // No player exists at this point, so the listener receives null as its argument.
                listener.onCompletion(null);
            }
            return;
        }
        player = mp;
        mp.setOnCompletionListener(p -> {
            release();
            if (listener != null) {
                listener.onCompletion(p);
            }
        });
        mp.start();
    }

    /** 停止并释放正在播放的声音 */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
