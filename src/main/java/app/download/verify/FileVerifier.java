package app.download.verify;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checks a downloaded file against the sign the download was given. */
public abstract class FileVerifier {

    /** Whether the file at path matches the sign; false for a missing file or sign. */
    public boolean verify(String path, String sign) {
        if (path == null || path.isEmpty() || sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            return sign.trim().equalsIgnoreCase(compute(path));
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's sign in the form this way compares. */
    public abstract String compute(String path) throws IOException;

    /** The hex digest of the file under the algorithm. */
    public static String digestHex(String path, String algorithm) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
