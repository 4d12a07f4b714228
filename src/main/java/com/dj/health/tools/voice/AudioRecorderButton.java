/*
 * A press-and-hold record button. Touch down asks Mp3RecordManager to prepare recording with this
 * view as listener, and wellPrepared marks recording as started and notes the time. Touch up
 * either reports the elapsed seconds and file to the listener or cancels if recording never began.
 * Each gesture ends in reset, which restores the idle text and pressed state.
 */
package com.dj.health.tools.voice;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开结束并回调时长(秒)和文件路径；触摸被系统取消则丢弃录音
 */
public class AudioRecorderButton extends Button implements Mp3RecordManager.AudioStateListener {

    private static final String TEXT_RECORDING = "松开 结束";

    private final Mp3RecordManager mAudioManager;
    private final CharSequence mNormalText;
    private boolean isRecording;
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the text set at construction so it can be restored after each recording.
        mNormalText = getText();
        // Recordings go into a voice folder under the app's private files directory.
        mAudioManager = Mp3RecordManager.getInstance(new File(context.getFilesDir(), "voice").getAbsolutePath());
    }

    /**
     * 录音完成回调
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float second, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public void wellPrepared() {
        // Timing starts when the recorder reports ready, not at touch down, so preparation time is
        // excluded from the length.
        isRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                setText(TEXT_RECORDING);
                mAudioManager.setOnAudioStateListener(this);
                mAudioManager.prepareAudio();
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    // Elapsed real time in seconds; for example, 2350 ms held after ready gives
                    // 2.35.
                    float second = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                    mAudioManager.release();
                    if (mListener != null) {
                        mListener.onFinish(second, mAudioManager.getCurrentFilePath());
                    }
                } else {
                    // Released before wellPrepared came: the recording is cancelled and no
                    // callback is made.
                    mAudioManager.cancel();
                }
                reset();
                // Lets any click listener see the tap, since this override consumes the touch
                // itself.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                mAudioManager.cancel();
                reset();
                break;
            default:
                break;
        }
        // Always consumes the event, so the button keeps receiving the rest of the gesture.
        return true;
    }

    private void reset() {
        isRecording = false;
        setPressed(false);
        setText(mNormalText);
    }
}
