/*
 * Stand-in for the native video editing engine's global calls (not rebuilt here): a Robolectric
 * shadow of NLEGlobal's native methods, named in src/test/resources/robolectric.properties, which
 * the start and the tests share. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each edit engine gets its own handle (its editor and encoder share it, see ShadowNLEEditEngine),
 * and a media file's info is read from the file itself: an MP4's duration (movie header), picture
 * size and frame count (its video track) and whether it has sound; an MP3's duration; an image's size. Other native
 * calls answer nothing.
 */
@Implements(NLEGlobal.class)
public class ShadowNLEGlobal {
    private static final AtomicLong engines = new AtomicLong();

    @Implementation
    protected static long native_CreateEditEngine() {
        return engines.incrementAndGet();
    }

    @Implementation
    protected static EditEngine_Struct.MediaInfo native_GetMediaInfo(String url) {
        File file = new File(url);
        if (!file.isFile()) return null;
        EditEngine_Struct.MediaInfo info = new EditEngine_Struct.MediaInfo();
        info.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (readMp4(in, 0, in.length(), info, new long[2])) {
                info.Video_Info.Supported = 1;
                info.Audio_Info.Supported = info.Audio_Info.Channels > 0 ? 1 : 0;
                return info;
            }
            if (readMp3(in, info)) {
                info.Audio_Info.Supported = 1;
                return info;
            }
        } catch (IOException e) {
            return null;
        }
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) return null;
            ImageReader reader = readers.next();
            reader.setInput(in);
            info.Video_Info.Width = reader.getWidth(0);
            info.Video_Info.Height = reader.getHeight(0);
            info.Video_Info.Supported = 1;
            reader.dispose();
            return info;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Walks the MP4 boxes from start to end; track[0] is the current track's handler (1 video, 2
     * sound), track[1] its sample count. False when the bytes are no MP4.
     */
    private static boolean readMp4(RandomAccessFile in, long start, long end, EditEngine_Struct.MediaInfo info, long[] track)
            throws IOException {
        boolean found = false;
        for (long at = start; at + 8 <= end; ) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            String type = readType(in);
            if (size == 1) size = in.readLong();
            else if (size == 0) size = end - at;
            if (size < 8 || at + size > end) return found;
            if (start == 0 && at == 0 && !type.equals("ftyp")) return false;
            found = true;
            long body = in.getFilePointer();
            switch (type) {
                case "moov": case "mdia": case "minf": case "stbl":
                    readMp4(in, body, at + size, info, track);
                    break;
                case "trak":
                    track[0] = 0;
                    track[1] = 0;
                    readMp4(in, body, at + size, info, track);
                    if (track[0] == 1 && track[1] > 0 && info.Video_Info.Duration > 0) {
                        info.Video_Info.FrameRate = (int) Math.max(1, Math.round(track[1] * 1000.0 / info.Video_Info.Duration));
                    }
                    break;
                case "mvhd": {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long scale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    info.Video_Info.Duration = scale == 0 ? 0 : (int) (duration * 1000 / scale);
                    info.Audio_Info.Duration = info.Video_Info.Duration;
                    break;
                }
                case "tkhd": {
                    in.seek(at + size - 8);
                    int width = in.readInt() >>> 16;
                    int height = in.readInt() >>> 16;
                    if (width > 0 && height > 0) {
                        info.Video_Info.Width = width;
                        info.Video_Info.Height = height;
                    }
                    break;
                }
                case "hdlr": {
                    in.skipBytes(8);
                    String handler = readType(in);
                    track[0] = handler.equals("vide") ? 1 : handler.equals("soun") ? 2 : 0;
                    if (track[0] == 2) info.Audio_Info.Channels = 2;
                    break;
                }
                case "stsz":
                    in.skipBytes(8);
                    track[1] = in.readInt() & 0xffffffffL;
                    break;
                default:
                    break;
            }
            at += size;
        }
        return found;
    }

    /**
     * An MPEG-1/2 Layer III file (after an ID3v2 tag): its duration from its frames' headers, each
     * frame 1152 samples (576 for MPEG-2). False when the bytes are no MP3.
     */
    private static boolean readMp3(RandomAccessFile in, EditEngine_Struct.MediaInfo info) throws IOException {
        final int[] kbps1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
        final int[] kbps2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
        final int[] rates = {44100, 48000, 32000, 0};
        long at = 0;
        byte[] h = new byte[10];
        in.seek(0);
        if (in.read(h) == 10 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
            at = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
        }
        double seconds = 0;
        int frames = 0, channels = 0;
        while (at + 4 <= in.length()) {
            in.seek(at);
            int b = in.readInt();
            if ((b >>> 21) != 0x7ff || ((b >>> 17) & 3) != 1) break;
            boolean mpeg1 = ((b >>> 19) & 1) == 1;
            int kbps = (mpeg1 ? kbps1 : kbps2)[(b >>> 12) & 15];
            int rate = rates[(b >>> 10) & 3] / (mpeg1 ? 1 : 2);
            if (kbps == 0 || rate == 0) break;
            int samples = mpeg1 ? 1152 : 576;
            at += samples / 8 * kbps * 1000L / rate + ((b >>> 9) & 1);
            seconds += (double) samples / rate;
            channels = ((b >>> 6) & 3) == 3 ? 1 : 2;
            frames++;
        }
        if (frames == 0) return false;
        info.Audio_Info.Duration = (int) Math.round(seconds * 1000);
        info.Audio_Info.Channels = channels;
        return true;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }
}
