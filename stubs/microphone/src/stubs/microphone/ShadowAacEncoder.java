/*
 * Stand-in for the phone's AAC encoder (a device's codec, not rebuilt here): a Robolectric shadow of
 * MediaCodec, named in src/test/resources/robolectric.properties, which the start and the tests
 * share. See stubs/microphone in the README.
 */
package stubs.microphone;

import android.media.MediaCodec;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Robolectric's codec, whose buffers hold 512 bytes, compresses nothing: its AAC encoder's buffers
 * hold a second of 48 kHz stereo 16-bit sound, so that a microphone's buffer (ShadowMicrophone's
 * minimum is a tenth of a second) goes in whole, as a phone's encoder takes the format's
 * max-input-size; what goes in comes out as it is.
 */
@Implements(MediaCodec.class)
public class ShadowAacEncoder extends ShadowMediaCodec {
    private static final int BUFFER_SIZE = 48000 * 2 * 2;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (nameIsType && encoder && "audio/mp4a-latm".equals(name)) {
            addEncoder(name, new CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> out.put(in)));
        }
        super.__constructor__(name, nameIsType, encoder);
    }
}
