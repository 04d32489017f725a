package video.ar.audio;

/**
 * A fraction: bitrate over sampleRate. VideoEncoderCore scales timestamps by it.
 */
public class AudioFormatInfo{
    public int bitrate;
    public int sampleRate;

    /**
     * The fraction nearest value with the smallest denominator up to 10000: 1.5 gives 3/2, 0.25
     * gives 1/4.
     */
    public static AudioFormatInfo toFraction(float value) {
        AudioFormatInfo fraction = new AudioFormatInfo();
        int denominator = 1;
        while (denominator < 10000 && Math.abs(value * denominator - Math.round(value * denominator)) > 1e-4) {
            denominator++;
        }
        fraction.bitrate = Math.round(value * denominator);
        fraction.sampleRate = denominator;
        return fraction;
    }
}
