/*
 * Contract for testing whether an image format can be transcoded and for transcoding an input
 * stream into an output stream, optionally with a quality value.
 */
package imagepipeline.transcode;

import java.io.InputStream;
import java.io.OutputStream;

import com.facebook.imageformat.ImageFormat;

public interface WebpTranscoder {
    boolean canTranscode(ImageFormat imageFormat);
    void transcode(InputStream inputStream, OutputStream outputStream);
    void transcode(InputStream inputStream, OutputStream outputStream, int quality);
}
