package sdk.base.deviceid.util;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** File helpers of the device id code, and whether this is the app's main process. */
public final class IoUtils {
    /** Null until the first check, then whether this process is the app's main process. */
    public static Boolean mainProcess;

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** The whole file as UTF-8 text, "" when it cannot be read. */
    public static String readFile(Context context, File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /** Whether the file lies in shared external storage. */
    public static boolean isExternalFile(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return file != null && file.getAbsolutePath().startsWith(root + File.separator);
    }

    /** The file's folder relative to the external storage root, ending in "/", for MediaStore. */
    public static String getRelativePath(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        File parent = file.getParentFile();
        String path = parent == null ? "" : parent.getAbsolutePath();
        String relative = path.startsWith(root) ? path.substring(root.length()) : path;
        return relative.endsWith("/") ? relative : relative + "/";
    }
}
