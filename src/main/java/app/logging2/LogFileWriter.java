package app.logging2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the upload log's lines (FileLogger) into the log file of a business.
 */
public final class LogFileWriter {
    public static final LogFileWriter INSTANCE = new LogFileWriter();

    private LogFileWriter() {
    }

    /** Appends text to the file at path (or replaces it when append is false), making its folder. */
    public static synchronized void writeToFile(String text, String path, boolean append) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
