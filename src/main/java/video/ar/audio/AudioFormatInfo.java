package video.ar.audio;

/**
 * Holder for an audio bitrate and sample rate. No units are fixed here.
 */
public class AudioFormatInfo{
    public int bitrate;
    public int sampleRate;
}
