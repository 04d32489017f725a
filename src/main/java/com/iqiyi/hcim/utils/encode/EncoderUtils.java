package com.iqiyi.hcim.utils.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** MD5 digests and fixed-width hex numbers for ids, file names and packet checks. */
public final class EncoderUtils {

    private EncoderUtils() {
    }

    public static byte[] encodeMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String encodeMD5(String text) {
        byte[] digest = encodeMD5Byte(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /** The middle 16 hex digits of the 32-digit MD5. */
    public static String encode16BitMD5(String text) {
        return encodeMD5(text).substring(8, 24);
    }

    /** The number in hex, left-padded with zeros to at least the given width. */
    public static String toHexStr(long value, int width) {
        StringBuilder hex = new StringBuilder(Long.toHexString(value));
        while (hex.length() < width) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }
}
