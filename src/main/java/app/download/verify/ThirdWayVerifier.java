package app.download.verify;

import java.io.IOException;

/** Verify way 3: the file's SHA-256. */
public class ThirdWayVerifier extends FileVerifier {
    @Override
    public String compute(String path) throws IOException {
        return digestHex(path, "SHA-256");
    }
}
