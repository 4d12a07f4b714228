/*
 * Records audio to MP3 files in one directory through a lazily created shared instance. Each init
 * call makes a new file named by the current time and a recorder bound to it. prepareAudio starts
 * recording and tells the listener. release stops the recorder and drops it, so the next
 * prepareAudio starts a new file. cancel does the same and also deletes the current file.
 */
package com.dj.health.tools.voice;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

/**
 * @Description MP3录制工具
 */
public class Mp3RecordManager {

    /**
     * Null after release or cancel until the next init.
     */
    private MP3Recorder mMP3Recorder;
    /**
     * Shared instance created by getInstance.
     */
    private static Mp3RecordManager mInstance;

    /**
     * 录音参数
     */
    private String mDir;
    /**
     * Absolute path of the file the current recorder writes to; null after cancel.
     */
    private String mCurrentFilePath;
    public AudioStateListener mListener;

    /**
     * The constructor already creates a file path and a recorder, so the first prepareAudio reuses
     * them.
     */
    public Mp3RecordManager(String dir) {
        mDir = dir;
        init();
    }

    public void init() {

        // 准备录音文件目录
        File dir = new File(mDir);
        if (!dir.exists()) {
            // mkdir creates only the last level of the path, so the parent directories must
            // already exist.
            dir.mkdir();
        }

        String fileName = generateFileName();
        File file = new File(mDir, fileName);
        mCurrentFilePath = file.getAbsolutePath();
        mMP3Recorder = new MP3Recorder(file);
    }

    /**
     * Only the first call's dir is used; later calls return the existing instance whatever dir
     * they pass.
     */
    public static Mp3RecordManager getInstance(String dir) {
        if (mInstance == null) {
            synchronized (Mp3RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new Mp3RecordManager(dir);
                }
            }
        }
        return mInstance;
    }

    public interface AudioStateListener {
        /**
         * 准备录音
         */
        void wellPrepared();
    }

    /**
     * @Description 准备录音
     */
    public void prepareAudio() {
        try {
            // Rebuilds the recorder after release or cancel, which also picks a new file name.
            if (mMP3Recorder == null) {
                init();
            }
            if (mMP3Recorder != null) {
                mMP3Recorder.start();
            }
            // Skipped when start throws, because the exception jumps straight to the catch.
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 保存 不录音的释放资源
     */
    public void release() {
        // Safe to call twice; the second call finds the recorder null and does nothing.
        if (mMP3Recorder != null) {
            mMP3Recorder.stop();
            mMP3Recorder = null;
        }
    }

    public void cancel() {
        release();
        // Deletes whatever was recorded, so getCurrentFilePath returns null until the next init.
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            file.delete();

            mCurrentFilePath = null;
        }
    }

    /**
     * @Description 获得声音等级 1~maxLevel级
     */
    public int getVoiceLevel(int maxLevel) {
        if (mMP3Recorder != null) {
            // Scales getVolume() against getMaxVolume() into maxLevel steps, for example 300 / (600 / 7) = 3.5, which
            // rounds to 4; a result of 0 falls through to 1.
            int i = Math.round(mMP3Recorder.getVolume() * 1.0f / (mMP3Recorder.getMaxVolume() / (maxLevel * 1.0f)));
            // A silent or near-silent input rounds to 0 and is reported as level 1.
            if (i != 0)
                return i;
        }
        return 1;
    }

    /**
     * @Description 存放mp3的文件名
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private String generateFileName() {
        // Millisecond timestamp; two inits in the same millisecond would reuse the same file name.
        return System.currentTimeMillis() + ".mp3";
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

}
