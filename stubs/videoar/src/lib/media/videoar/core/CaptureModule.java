package lib.media.videoar.core;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AR SDK's native capture module, the encoder that records the rendered frames
 * (a native engine that no registry serves). It keeps the recording state and reports start and
 * stop through the stats listener; at the stop it writes the file it was handed: a plain MP4 of the
 * recorded length (wall time over the speed), one placeholder picture (a solid grey JPEG frame).
 */
public class CaptureModule {
    public interface StatsListener {
        void OnStats(String stats);
    }

    private StatsListener statsListener;
    private boolean initialized;
    private boolean recording;
    private File file;
    private int width;
    private int height;
    private float speed;
    private long startNanos;

    public boolean init() {
        initialized = true;
        return true;
    }

    public void close() {
        stop();
        initialized = false;
    }

    public void setStatsListener(StatsListener listener) {
        statsListener = listener;
    }

    /** Starts a recording of w x h frames into path/name; false when the module is not open. */
    public boolean start(String path, String name, int w, int h, int bitRate, int rotation, float speed,
                         boolean recordAudio, int fps, int keyFrameFlag, String audioFilePath, int mode,
                         boolean isFrontCamera) {
        if (!initialized || recording) {
            return false;
        }
        recording = true;
        file = new File(path, name);
        width = w;
        height = h;
        this.speed = speed > 0 ? speed : 1f;
        startNanos = System.nanoTime();
        StatsListener listener = statsListener;
        if (listener != null) {
            listener.OnStats("{\"capture_start\":\"" + path + "/" + name + "\"}");
        }
        return true;
    }

    public void stop() {
        if (recording) {
            recording = false;
            try {
                writeVideo(file, width, height, (int) ((System.nanoTime() - startNanos) / 1000000 / speed));
            } catch (IOException e) {
                ArLog.error("CaptureModule", "capture file not written: " + e);
            }
            StatsListener listener = statsListener;
            if (listener != null) {
                listener.OnStats("{\"capture_stop\":1}");
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Capture commands (cp_*) answer with an empty JSON object. */
    public String runCommand(String cmdId, String json) {
        return "{}";
    }

    /** An MP4 (ISO base media) of one w x h JPEG frame that lasts durationMs: ftyp, moov, mdat. */
    private static void writeVideo(File file, int w, int h, int durationMs) throws IOException {
        Bitmap picture = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        picture.recycle();
        byte[] frame = jpeg.toByteArray();
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isommp41"));
        byte[] sampleEntry = box("jpeg", new byte[6], shorts(1, 0, 0), new byte[12], shorts(w, h),
            ints(0x480000, 0x480000, 0), shorts(1), new byte[32], shorts(0x18, -1));
        // the frame's offset in the file depends on the movie box's size, which the offset does not change
        byte[] moov = moov(w, h, durationMs, sampleEntry, frame.length, 0);
        moov = moov(w, h, durationMs, sampleEntry, frame.length, ftyp.length + moov.length + 8);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", frame));
        }
    }

    private static byte[] moov(int w, int h, int durationMs, byte[] sampleEntry, int frameSize, int frameOffset) throws IOException {
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sampleEntry), box("stts", ints(0, 1, 1, durationMs)),
            box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, 0, 1, frameSize)), box("stco", ints(0, 1, frameOffset)));
        byte[] minf = box("minf", box("vmhd", ints(1), new byte[8]),
            box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, durationMs), shorts(0x55c4, 0)),
            box("hdlr", ints(0, 0), ascii("vide"), new byte[12], ascii("Video\0")), minf);
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, durationMs, 0, 0, 0, 0), matrix(), ints(w << 16, h << 16));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, durationMs, 0x10000), shorts(0x100), new byte[10], matrix(),
            new byte[24], ints(2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int size = 8;
        for (byte[] part : parts) size += part.length;
        out.writeInt(size);
        out.write(ascii(type));
        for (byte[] part : parts) out.write(part);
        return bytes.toByteArray();
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int value : values) out.writeInt(value);
        return bytes.toByteArray();
    }

    private static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int value : values) out.writeShort(value);
        return bytes.toByteArray();
    }

    /** The identity transform of a track or movie header. */
    private static byte[] matrix() throws IOException {
        return ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
