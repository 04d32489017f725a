package app.crash.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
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
