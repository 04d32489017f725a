package app.download.verify;

import java.io.IOException;

/** Verify way 2: the file's SHA-1. */
public class SecondWayVerifier extends FileVerifier {
    @Override
    public String compute(String path) throws IOException {
        return digestHex(path, "SHA-1");
    }
}
