package fingerprint.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Logging of device fingerprint errors, and the writer of the fingerprint file. */
public final class ErrorLogger {
    public static final String TAG = "DeviceFingerprint";

    private ErrorLogger() {
    }

    public static void logError(Context context, String dfp, int type, String message) {
        Log.w(TAG, "error " + type + " for " + dfp + ": " + message);
    }

    /** Writes (or appends) the text to dir/name, making the folder; false when writing fails. */
    public static boolean writeFile(Context context, String dir, String name, String content, boolean append) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + name, e);
            return false;
        }
    }
}
