// Stand-in for mp3recorder (com.czt.mp3recorder, not served by any registry here): start() creates
// the file and, when the device has a microphone (AudioRecord, 44.1 kHz mono 16 bit), writes what
// it gives into the file on a background thread until stop(); getVolume() is the last block's RMS
// (0 while nothing is heard, and always 0 where no device can be had). The library's MP3 encoder is
// native code, so the samples are written as raw 16-bit PCM.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100, MAX_VOLUME = 2000;
    private final File file;
    private volatile boolean recording;
    private volatile int volume;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) return;
        final FileOutputStream out = new FileOutputStream(file);
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                out.close();
                return;
            }
            record.startRecording();
        } catch (RuntimeException noDevice) {
            out.close();
            return;
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] samples = new short[bufferSize / 2];
                byte[] bytes = new byte[bufferSize];
                long begin = android.os.SystemClock.elapsedRealtime(), total = 0;
                try {
                    while (recording) {
                        // no more than the time passed holds (a device's read waits for the samples; a host's may not)
                        if (total * 1000 / SAMPLE_RATE > android.os.SystemClock.elapsedRealtime() - begin) {
                            Thread.sleep(10);
                            continue;
                        }
                        int n = record.read(samples, 0, samples.length);
                        if (n <= 0) {
                            Thread.sleep(10);
                            continue;
                        }
                        long sum = 0;
                        for (int i = 0; i < n; i++) {
                            sum += samples[i] * samples[i];
                            bytes[2 * i] = (byte) samples[i];
                            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                        }
                        volume = (int) Math.sqrt(sum / (double) n);
                        out.write(bytes, 0, 2 * n);
                        total += n;
                    }
                } catch (IOException | InterruptedException ignored) {
                } finally {
                    record.stop();
                    record.release();
                    volume = 0;
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "mp3recorder").start();
    }

    public void stop() {
        recording = false;
    }

    public int getVolume() {
        return Math.min(volume, MAX_VOLUME);
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }
}
