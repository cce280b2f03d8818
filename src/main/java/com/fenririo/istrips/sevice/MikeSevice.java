/*
 * Records microphone audio on a background thread for as long as the service runs and hands each
 * buffer to whoever has registered. onCreate builds the recorder at 8000 Hz, mono, 16-bit PCM. If
 * the recorder initializes, a thread reads into one shared buffer and calls every listener's
 * onStart until stop() clears the recording flag, then stops and releases the recorder. Clients
 * bind to reach the service through BinderImpl and then register or unregister listeners at any
 * time.
 */
package com.fenririo.istrips.sevice;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records from the microphone from creation until stop() and hands every buffer to the registered
 * listeners.
 */
public class MikeSevice extends Service {

    private static final int SAMPLE_RATE = 8000;
    /**
     * A copy-on-write list lets listeners be added or removed from other threads while the
     * recording thread iterates, without a ConcurrentModificationException.
     */
    private final List<MikeListenter> listenters = new CopyOnWriteArrayList<>();
    private AudioRecord audioRecord;
    /**
     * Volatile so that the recording thread's loop sees the false written by stop() on another
     * thread.
     */
    private volatile boolean recording;

    public class BinderImpl extends Binder {
        public MikeSevice getService() {
            return MikeSevice.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // Without the RECORD_AUDIO grant the recorder is not initialized and cannot start.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // Recording stays false and no thread starts, so stop() has nothing to end.
            return;
        }
        recording = true;
        // getMinBufferSize counts bytes and each 16-bit sample takes two, so a 640-byte minimum
        // gives a 320-sample buffer.
        final short[] buffer = new short[size / 2];
        new Thread(new Runnable() {
            @Override
            public void run() {
                audioRecord.startRecording();
                while (recording) {
                    // read returns the number of samples read or a negative error code; only a
                    // positive count passes the buffer on, and listeners always receive the whole
                    // array.
                    if (audioRecord.read(buffer, 0, buffer.length) > 0) {
                        for (MikeListenter listenter : listenters) {
                            // Every call gets the same array, which the next read overwrites, so a
                            // listener that keeps samples must copy them.
                            listenter.onStart(buffer);
                        }
                    }
                }
                // Stopping and releasing happen on this thread once the loop ends, after the last
                // read.
                audioRecord.stop();
                audioRecord.release();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BinderImpl();
    }

    public void registerMusicListenter(MikeListenter listenter) {
        listenters.add(listenter);
    }

    public void unregisterMusicListenter(MikeListenter listenter) {
        listenters.remove(listenter);
    }

    /** Ends the recording; the thread stops and releases the recorder. */
    public void stop() {
        recording = false;
    }
}
