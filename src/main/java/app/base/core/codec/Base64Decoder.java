package app.base.core.codec;

import android.util.Base64;

/**
 * Decodes Base64 into a given buffer: after a successful decode, output holds the bytes and
 * outputLength how many of them are used.
 */
public class Base64Decoder {
    /** android.util.Base64 flags. */
    public final int flags;
    public byte[] output;
    public int outputLength;

    public Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    /**
     * Decodes len bytes of input from offset; false when they are not valid Base64. A buffer too
     * small for the result is replaced by a new one.
     */
    public boolean decode(byte[] input, int offset, int len, boolean finish) {
        byte[] decoded;
        try {
            decoded = Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (output == null || output.length < decoded.length) {
            output = new byte[decoded.length];
        }
        System.arraycopy(decoded, 0, output, 0, decoded.length);
        outputLength = decoded.length;
        return true;
    }
}
