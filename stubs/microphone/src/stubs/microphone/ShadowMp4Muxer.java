/*
 * Stand-in for the phone's MPEG-4 muxer (the platform's native muxer, not rebuilt here): a Robolectric
 * shadow of MediaMuxer, named in src/test/resources/robolectric.properties, which the start and the
 * tests share. See stubs/microphone in the README.
 */
package stubs.microphone;

import android.media.MediaMuxer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's muxer writes the samples one after another and nothing else: when it stops, the
 * file gets the MPEG-4 frame a phone's muxer writes around them, in its plainest form: the file type,
 * the samples as its media data, and the movie's header (its length, from the first sample's time
 * to the last's, the last sample as long as the others) with a track (its handler only) for each
 * added track.
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer extends ShadowMediaMuxer {
    private static final Map<Long, Path> paths = new ConcurrentHashMap<>();
    /** A muxer's track handlers: "soun" for sound, "vide" for pictures. */
    private static final Map<Long, String> handlers = new ConcurrentHashMap<>();
    /** A muxer's first and last sample times (µs) and its sample count. */
    private static final Map<Long, long[]> samples = new ConcurrentHashMap<>();
    @RealObject private MediaMuxer muxer;

    @Implementation
    @Override
    protected void __constructor__(String path, int format) throws IOException {
        super.__constructor__(path, format);
        paths.put(ReflectionHelpers.getField(muxer, "mNativeObject"), Path.of(path));
    }

    @Implementation
    protected static int nativeAddTrack(long muxer, String[] keys, Object[] values) {
        for (int i = 0; i < keys.length; i++) {
            if ("mime".equals(keys[i])) handlers.merge(muxer, String.valueOf(values[i]).startsWith("video/") ? "vide" : "soun", String::concat);
        }
        return ShadowMediaMuxer.nativeAddTrack(muxer, keys, values);
    }

    @Implementation
    protected static void nativeWriteSampleData(long muxer, int track, ByteBuffer data, int offset, int size, long timeUs, int flags) {
        samples.merge(muxer, new long[] {timeUs, timeUs, 1}, (had, now) -> new long[] {had[0], timeUs, had[2] + 1});
        ShadowMediaMuxer.nativeWriteSampleData(muxer, track, data, offset, size, timeUs, flags);
    }

    @Implementation
    protected static void nativeStop(long muxer) {
        ShadowMediaMuxer.nativeStop(muxer);
        Path path = paths.remove(muxer);
        long[] times = samples.remove(muxer);
        String tracks = handlers.remove(muxer);
        if (path == null || tracks == null) return;
        long ms = times == null || times[2] < 2 ? 0 : (times[1] - times[0]) * times[2] / (times[2] - 1) / 1000;
        ByteBuffer header = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) ms)
                .putInt(0x10000).putShort((short) 0x100).put(new byte[10])
                .putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(2);
        byte[] moov = box("mvhd", header.array());
        for (int i = 0; i < tracks.length(); i += 4) {
            moov = concat(moov, box("trak", box("mdia", box("hdlr", new byte[8], tracks.substring(i, i + 4).getBytes(StandardCharsets.ISO_8859_1), new byte[13]))));
        }
        try {
            byte[] media = Files.readAllBytes(path);
            Files.write(path, concat(
                    box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1), new byte[] {0, 0, 2, 0}, "isommp41".getBytes(StandardCharsets.ISO_8859_1)),
                    box("mdat", media), box("moov", moov)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ByteBuffer.allocate(8).putInt(8 + body.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array(), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }
}
