/*
 * Stand-in for the phone's microphone (a device, not rebuilt here): a Robolectric shadow of
 * AudioRecord's native methods, named in src/test/resources/robolectric.properties, which the start
 * and the tests share. See stubs/microphone in the README.
 */
package stubs.microphone;

import android.media.AudioRecord;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The minimum buffer is a tenth of a second of whole frames, as a phone's microphone gives; a
 * started recording answers each read with silence, after the time the microphone takes to fill it.
 * Other native calls answer success.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {
    @RealObject private AudioRecord record;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        return sampleRate / 10 * channelCount * sampleBytes(audioFormat);
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
        Arrays.fill(data, offset, offset + size, (byte) 0);
        int bytesPerSecond = record.getSampleRate() * record.getChannelCount() * sampleBytes(record.getAudioFormat());
        try {
            Thread.sleep(size * 1000L / bytesPerSecond);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    /** A sample's bytes in that encoding: 8-bit (3), float (4), else 16-bit. */
    private static int sampleBytes(int audioFormat) {
        return audioFormat == 3 ? 1 : audioFormat == 4 ? 4 : 2;
    }
}
