/*
 * Records the microphone into an MP3 file. start opens the file and the recorder, then a worker
 * thread reads PCM chunks, encodes each one and writes the bytes until stop clears the shared
 * volatile flag. stop joins the worker, so once it returns the last frames are flushed and the
 * file is closed. stop must only be called after start has succeeded.
 */
package com.music.like.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//录音:麦克风 PCM 在子线程里用 jump3r 编码成 MP3 写入文件
public class MP3RecorderNew {
    private static final int SAMPLE_RATE = 44100;
    private File file;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public MP3RecorderNew(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        // Opening the stream truncates any existing file at this path.
        final FileOutputStream out = new FileOutputStream(file);
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // When the microphone fails, the stream and the recorder are released before throwing, so
        // no thread is started.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            out.close();
            audioRecord.release();
            throw new IOException("麦克风不可用");
        }
        //16 位小端单声道 PCM -> 128kbps CBR
        final LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                128, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] pcm = new byte[bufferSize];
                // A buffer of b bytes holds b/2 samples, so 1.25 × samples equals b*5/8. For
                // example, 3584 bytes give 2240 + 7200 = 9440.
                byte[] mp3 = new byte[bufferSize * 5 / 8 + 7200];//LAME:1.25 * 采样数 + 7200
                try {
                    while (recording) {
                        int read = audioRecord.read(pcm, 0, pcm.length);
                        // Reads of zero, and negative error codes, write nothing.
                        if (read > 0) {
                            out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
                        }
                    }
                    // encodeFinish flushes the frames the encoder still holds. It runs before
                    // close so that the file ends with them.
                    out.write(mp3, 0, encoder.encodeFinish(mp3));
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The worker releases the encoder and the recorder after the loop, even when a
                // write has failed.
                encoder.close();
                audioRecord.stop();
                audioRecord.release();
            }
        });
        thread.start();
    }

    public void stop() {
        // The flag is volatile so the worker sees the change on its next loop check.
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
