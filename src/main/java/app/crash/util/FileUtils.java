package app.crash.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    /** Whether a file or folder stands at path. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the empty file at path, with its folders; false when it can't be made. */
    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The whole file as text in the given charset, or null when it can't be read. */
    public static String readFile(String path, String charset) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
