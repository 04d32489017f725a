package app.logging2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes, HMAC signatures, hex and URL encoding for the request signing of the API and the
 * object storage uploads.
 */
public final class Codec {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Codec() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The bytes of an even-length hex text (either case). */
    public static byte[] fromHex(char[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("odd hex length " + hex.length);
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex[i * 2], 16);
            int low = Character.digit(hex[i * 2 + 1], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + i * 2);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] md5(byte[] data) {
        return digest("MD5", data);
    }

    public static byte[] md5Bytes(byte[] data) {
        return md5(data);
    }

    public static String sha256Hex(String text) {
        return toHex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] hmacSha256(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API request signature: hex MD5 of the text. */
    public static String sign(String text) {
        return toHex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Hex HMAC-SHA256 of the text under the key. */
    public static String sign(String key, String text) {
        return toHex(hmacSha256(key.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Percent-encoding as RFC 3986 gives it: space as %20, "~" kept. */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
