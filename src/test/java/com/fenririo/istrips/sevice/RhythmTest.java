/*
 * Tests the rhythm path. A faked microphone feeds a sine tone whose loudness the test changes, and
 * the advertised level byte has to follow it while the rhythm screen is open. Once the screen
 * closes, the loudness stops reaching the advertising. A second test calls FftDataUtil directly
 * with tones of several pitches and lengths, and with a square wave.
 */
package com.fenririo.istrips.sevice;

import android.app.Activity;
import android.os.Looper;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.FftDataUtil;
import com.fenririo.istrips.host.Host;
import com.fenririo.istrips.ui.fashion.main.FashionMainActivity;
import com.fenririo.istrips.ui.fashion.music.FashionRhythmActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RhythmTest {

    /**
     * Read by the audio source on the recording thread while the test thread changes it, hence
     * volatile.
     */
    private static volatile int amplitude;

    @Before
    public void setUp() {
        DataManager.getInstance().setGroupId(1);
        DataManager.getInstance().setMicrophoneEnable(false);
        // Each test starts with the microphone off and FFT status 0.
        DataManager.getInstance().setFftStatus(0);
    }

    /** Ends the BLE scan, which would otherwise stay marked running after the reset between tests. */
    @After
    public void tearDown() {
        shadowOf(Lights.adapter()).setEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void soundIsAdvertisedWhileTheRhythmScreenIsOpen() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                // Each read fills the buffer with a bin-16 tone at the current amplitude and
                // sleeps 20 ms, so reads come at a steady pace.
                tone(a, off, size, amplitude, 16);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 samples.
                    return 0;
                }
                return size;
            }
        });
        // The source is in place before any screen starts, so the first recording reads from it.
        Host.prepare();
        try {
            Activity main = Robolectric.buildActivity(FashionMainActivity.class).setup().get();
            main.findViewById(R.id.iv_music).performClick();
            Lights.idle();
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // The music button starts the rhythm screen for a result with request code 1002.
            assertEquals(1002, started.requestCode);
            Activity rhythm = Robolectric.buildActivity(FashionRhythmActivity.class, started.intent).setup().get();
            amplitude = 20000;
            // Loud input at 20000 has to reach a level of 100–255, and quiet input at 300 has to
            // reach 0–10.
            waitForLevel(100, 255);
            amplitude = 300;
            waitForLevel(0, 10);

            rhythm.findViewById(R.id.tv_back).performClick();
            assertEquals(1003, shadowOf(rhythm).getResultCode());
            // Back ends the screen with result 1003, which the test then hands to the main screen.
            shadowOf(main).receiveResult(started.intent, 1003, null);
            amplitude = 20000;
            Thread.sleep(300);
            byte[] sent = Lights.advertised();
            assertEquals(1, sent[6]);
            // After 300 ms of loud sound, the phone advertises command 1 with byte 14 at 0 rather
            // than a command-3 level, so level sending has stopped.
            assertEquals(0, sent[14]);
        } finally {
            // Stops recording even when an assertion fails, so it does not carry into later tests.
            FashionMainActivity.getMikeSevice().stop();
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void fftLevelFollowsLoudnessAtAnyPitchAndLength() {
        short[] b = new short[320];
        assertEquals(0, FftDataUtil.getMicroPhoneFFT(b));
        // Bins 3 and 100 at amplitude 20000 both land in 121–169, so the level follows loudness,
        // not pitch.
        for (int bin : new int[]{3, 100}) {
            tone(b, 0, b.length, 20000, bin);
            int level = FftDataUtil.getMicroPhoneFFT(b);
            assertTrue("bin " + bin + ": " + level, level > 120 && level < 170);
        }
        short[] s = new short[100];
        // 100 samples, fewer than 256, still give that range.
        tone(s, 0, s.length, 20000, 8);
        int level = FftDataUtil.getMicroPhoneFFT(s);
        assertTrue("short: " + level, level > 120 && level < 170);
        for (int i = 0; i < b.length; i++) {
            // A full-scale square wave with a 16-sample period saturates the level at 255.
            b[i] = (short) (i % 16 < 8 ? 32767 : -32767);
        }
        assertEquals(255, FftDataUtil.getMicroPhoneFFT(b));
    }

    /** A sine of the given amplitude that falls on this FFT bin of 256 samples. */
    private static void tone(short[] a, int off, int size, int amplitude, int bin) {
        for (int i = 0; i < size; i++) {
            // sin(2π·bin·i/256): bin 16 repeats every 16 samples, and bin 3 about every 85.
            a[off + i] = (short) (amplitude * Math.sin(2 * Math.PI * bin * i / 256));
        }
    }

    private static void waitForLevel(int min, int max) throws InterruptedException {
        int level = -1;
        // Polls up to 100 times at 20 ms each, about 2 s, until a command-3 advertisement carries
        // a level in range.
        for (int i = 0; i < 100 && !(level >= min && level <= max); i++) {
            Thread.sleep(20);
            byte[] sent = Lights.advertised();
            // Byte 8 is read unsigned; -1 stands for nothing or another command, which keeps the
            // loop waiting.
            level = sent != null && sent[6] == 3 ? sent[8] & 0xFF : -1;
        }
        assertTrue("level " + level, level >= min && level <= max);
    }
}
