/*
 * Reflectively instantiates the transcoder implementation once, at class load; the field stays
 * null if that class is absent or instantiation throws.
 */
package imagepipeline.transcode;

public class WebpTranscoderFactory {

    public static WebpTranscoder transcoder;

    static {
        try {
            transcoder = (WebpTranscoder) Class.forName("com.facebook.imagepipeline.nativecode.WebpTranscoderImpl").newInstance();
        } catch (Throwable ignored) {
            transcoder = null;
        }
    }
}
