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
 * size and frame count (its video track) and whether it has sound; an image's size. Other native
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

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }
}
