/*
 * Plays voice clips through one shared static MediaPlayer. playSound resets and reuses it for each
 * new clip, so starting a clip stops the previous one. Playback starts asynchronously once the
 * clip is prepared. pause, resume and release act on the same player, and isPause records whether
 * resume should restart it. getDuration uses a separate temporary player.
 */
package com.dj.health.tools.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * 语音播放：同一时间只播一段，界面暂停/恢复/销毁时跟着pause/resume/release
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    /**
     * 播放本地文件或网络地址；播完、出错都会回调onCompletion
     */
    public static void playSound(String filePath, final MediaPlayer.OnCompletionListener onCompletionListener) {
        // The player is created lazily; reset returns an existing one to idle so a new data source
        // can be set.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        // A new clip clears any earlier pause, so resume won't start it before it is prepared.
        isPause = false;
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 出错时返回false，MediaPlayer随后回调onCompletion
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins only here, after prepareAsync finishes in the background.
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompletionListener != null) {
                // On a setup failure the listener is still called, so callers can clear their
                // playing state; it receives the player that failed.
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    /**
     * 文件时长(毫秒)，读不出时为0
     */
    public static long getDuration(Context context, String filePath) {
        try {
            MediaPlayer player = MediaPlayer.create(context,
                    filePath.startsWith("/") ? Uri.fromFile(new File(filePath)) : Uri.parse(filePath));
            if (player != null) {
                long duration = player.getDuration();
                player.release();
                // A negative duration, which MediaPlayer returns when the length is unknown,
                // becomes 0.
                return Math.max(duration, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // Only restarts a clip this class paused; after a clip completes, isPause is false and
        // nothing happens.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the field makes the next playSound build a fresh player.
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
