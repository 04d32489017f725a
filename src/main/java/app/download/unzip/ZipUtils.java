package app.download.unzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks one entry of a downloaded archive into a folder. Results: 0 written, -1 a folder
 * entry (made, nothing to write), -2 failed or refused.
 */
public final class ZipUtils {
    public static final int WRITTEN = 0;
    public static final int DIRECTORY = -1;
    public static final int FAILED = -2;

    private ZipUtils() {
    }

    public static int unzipEntry(ZipFile zipFile, ZipEntry entry, String dir) {
        return unzip(zipFile, entry, dir, false);
    }

    /** Like unzipEntry, but also checks the written CRC. */
    public static int unzipEntryWithCheck(ZipFile zipFile, ZipEntry entry, String dir) {
        return unzip(zipFile, entry, dir, true);
    }

    static int unzip(ZipFile zipFile, ZipEntry entry, String dir, boolean check) {
        try {
            File root = new File(dir);
            File target = new File(root, entry.getName());
            if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return FAILED;
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                return DIRECTORY;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return FAILED;
            }
            CRC32 crc = new CRC32();
            try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                    crc.update(buffer, 0, count);
                }
            }
            if (check && entry.getCrc() != -1 && entry.getCrc() != crc.getValue()) {
                target.delete();
                return FAILED;
            }
            return WRITTEN;
        } catch (IOException e) {
            return FAILED;
        }
    }
}
