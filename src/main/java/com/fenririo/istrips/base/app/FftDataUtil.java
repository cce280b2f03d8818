package com.fenririo.istrips.base.app;

import java.util.Arrays;

import tiro.audio.fft.int16FFT;

/**
 * Turns a microphone buffer into the rhythm level sent to the lights.
 */
public class FftDataUtil {

    private static final int FFT_SIZE = 256;

    /**
     * Hann-windowed fixed-point FFT of the first samples (a power of two, at most 256); returns the
     * largest magnitude over bins 1..N/2, scaled to 0..255.
     */
    public static short getMicroPhoneFFT(short[] buffer) {
        int n = Integer.highestOneBit(Math.min(buffer.length, FFT_SIZE));
        short[] re = Arrays.copyOf(buffer, n);
        short[] im = new short[n];
        int16FFT.WindowCalc(re, 'H');
        int16FFT.BitReverse(re);
        int16FFT.IntFFT(re, im);
        double max = 0;
        for (int i = 1; i <= n / 2; i++) {
            max = Math.max(max, Math.sqrt(re[i] * re[i] + im[i] * im[i]));
        }
        return (short) Math.min(255, max / 32);
    }
}
