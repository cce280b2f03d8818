/* 16-bit fixed-point FFT behind tiro.audio.fft.int16FFT; the length is the array's (a power of two). */
#include <jni.h>

#define PI 3.14159265358979323846

/* Taylor series, good for |x| <= 2 PI; the build links no libm. */
static double cosine(double x)
{
    double t = 1, s = 1;
    int i;
    for (i = 1; i < 20; i++) {
        t *= -x * x / ((2 * i - 1) * (2 * i));
        s += t;
    }
    return s;
}

static jshort q15(double v)
{
    return (jshort) (v * 32767.0 + (v < 0 ? -0.5 : 0.5));
}

/* 'H' Hann, 'h' Hamming, anything else leaves the samples as they are. */
JNIEXPORT void JNICALL Java_tiro_audio_fft_int16FFT_WindowCalc(JNIEnv *env, jclass cls, jshortArray input, jchar type)
{
    jsize n = (*env)->GetArrayLength(env, input);
    jshort *x;
    jsize i;
    if ((type != 'H' && type != 'h') || n < 2)
        return;
    x = (*env)->GetShortArrayElements(env, input, NULL);
    for (i = 0; i < n; i++) {
        double c = cosine(2 * PI * i / (n - 1));
        jshort w = q15(type == 'H' ? 0.5 - 0.5 * c : 0.54 - 0.46 * c);
        x[i] = (jshort) (((jint) x[i] * w) >> 15);
    }
    (*env)->ReleaseShortArrayElements(env, input, x, 0);
}

JNIEXPORT void JNICALL Java_tiro_audio_fft_int16FFT_BitReverse(JNIEnv *env, jclass cls, jshortArray input)
{
    jsize n = (*env)->GetArrayLength(env, input);
    jshort *x = (*env)->GetShortArrayElements(env, input, NULL);
    jsize i, j = 0, bit;
    for (i = 1; i < n; i++) {
        for (bit = n >> 1; j & bit; bit >>= 1)
            j ^= bit;
        j |= bit;
        if (i < j) {
            jshort t = x[i];
            x[i] = x[j];
            x[j] = t;
        }
    }
    (*env)->ReleaseShortArrayElements(env, input, x, 0);
}

/* Radix-2 decimation in time on bit-reversed input; every stage halves, so the output is X[k] / n. */
JNIEXPORT void JNICALL Java_tiro_audio_fft_int16FFT_IntFFT(JNIEnv *env, jclass cls, jshortArray re, jshortArray im)
{
    jsize n = (*env)->GetArrayLength(env, re);
    jshort *xr = (*env)->GetShortArrayElements(env, re, NULL);
    jshort *xi = (*env)->GetShortArrayElements(env, im, NULL);
    jsize len, i, k;
    for (len = 2; len <= n; len <<= 1) {
        jsize half = len >> 1;
        for (k = 0; k < half; k++) {
            jint wr = q15(cosine(2 * PI * k / len));
            jint wi = q15(-cosine(PI / 2 - 2 * PI * k / len));
            for (i = k; i < n; i += len) {
                jsize j = i + half;
                jint tr = (xr[j] * wr - xi[j] * wi) >> 15;
                jint ti = (xr[j] * wi + xi[j] * wr) >> 15;
                jint ur = xr[i], ui = xi[i];
                xr[i] = (jshort) ((ur + tr) >> 1);
                xi[i] = (jshort) ((ui + ti) >> 1);
                xr[j] = (jshort) ((ur - tr) >> 1);
                xi[j] = (jshort) ((ui - ti) >> 1);
            }
        }
    }
    (*env)->ReleaseShortArrayElements(env, re, xr, 0);
    (*env)->ReleaseShortArrayElements(env, im, xi, 0);
}
