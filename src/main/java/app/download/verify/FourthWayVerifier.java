package app.download.verify;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/** Verify way 4: the file's CRC-32 as hex. */
public class FourthWayVerifier extends FileVerifier {
    @Override
    public String compute(String path) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                crc.update(buffer, 0, count);
            }
        }
        return String.format("%08x", crc.getValue());
    }
}
