package app.download.verify;

import java.io.IOException;

/** Verify way 1: the file's MD5. */
public class FirstWayVerifier extends FileVerifier {
    @Override
    public String compute(String path) throws IOException {
        return digestHex(path, "MD5");
    }
}
