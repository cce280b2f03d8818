/*
 * Declares native 16-bit FFT routines, backed by a shared library loaded once when the class
 * initializes.
 */
package tiro.audio.fft;

public class int16FFT {
    static {
        // If the library is not on java.library.path, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("int16fft") ;
    }

    public static native void WindowCalc( short[] input, char char_win_type);

    public static native void BitReverse( short[] input) ;

    public static native void IntFFT( short[] input_r, short[] input_i) ;

    public static float getPowerlevel( byte[] in)
    {
        return 0 ;
    }


}
