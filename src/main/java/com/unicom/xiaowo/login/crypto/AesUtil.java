/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using the key string's bytes as the AES
 * key, and provides the helpers those methods need. encrypt turns its ciphertext into Base64 text
 * with the class's own encoder, while decrypt expects hex text and parses it with hexToBytes, so
 * the two directions use different text forms. randomKey derives a 16-character key string from a
 * random UUID. Both cipher methods catch every exception and return null instead of throwing.
 */
package com.unicom.xiaowo.login.crypto;

import android.text.TextUtils;

import java.security.spec.AlgorithmParameterSpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    /**
     * Base64 alphabet indexed by a 6-bit value (0 to 63) in base64Encode.
     */
    public static final char[] BASE64_CHARS = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'};
    /**
     * IV used only by decrypt; it is public and non-final, so reassigning it changes every later
     * decryption.
     */
    public static byte[] IV_BYTES = "0000000000000000".getBytes();

    /**
     * A UUID string has 36 characters; removing its four dashes leaves 32 hex digits, and keeping
     * the first 16 gives 16 ASCII bytes, which is an AES-128 key.
     */
    public static String randomKey() {
        String key = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                key = uuid.replace("-", "");
                if (key.length() >= 16) {
                    key = key.substring(0, 16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 加密
     *
     * @param content 加密内容
     */
    public static String encrypt(String content, String secretKey) {
        try {
            // Key bytes come from the platform default charset, and their count must be 16, 24 or
            // 32, or init throws and the method returns null.
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"

            // CBC模式加密的时候就必须要设置初始偏移量
            AlgorithmParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // A null content throws here and is caught, so the method returns null.
            byte[] b = cipher.doFinal(content.getBytes("UTF-8"));
            return base64Encode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Packs each three input bytes into a 24-bit value and emits four 6-bit indices; for example
     * 0x4D 0x61 0x6E gives 0x4D616E, indices 19, 22, 5, 46, which is "TWFu". An empty array yields
     * an empty string.
     */
    public static String base64Encode(byte[] input) {
        int input_length = input.length;
        StringBuffer out_buff = new StringBuffer(input.length * 3 / 2);
        int i = 0;
        int n = 0;
        int value = 0;
        // The loop runs only while at least three bytes remain from i.
        for (int lastFullGroup = input_length - 3; i <= lastFullGroup; i += 3) {
            value = input[i] & 255;
            value <<= 8;
            value |= input[i + 1] & 255;
            value <<= 8;
            value |= input[i + 2] & 255;
            out_buff.append(BASE64_CHARS[value >> 18 & 63]);
            out_buff.append(BASE64_CHARS[value >> 12 & 63]);
            out_buff.append(BASE64_CHARS[value >> 6 & 63]);
            out_buff.append(BASE64_CHARS[value & 63]);
            // n counts groups: when it was 14 (the 15th group) a space is appended and counting
            // restarts, so a space follows every 60 output characters.
            if (n++ >= 14) {
                n = 0;
                out_buff.append(" ");
            }
        }
        // Two bytes left: their 16 bits sit in the top of the 24-bit value, giving three
        // characters and one padding '='.
        if (i == input_length - 2) {
            value = input[i] & 255;
            value <<= 8;
            value |= input[i + 1] & 255;
            value <<= 8;
            out_buff.append(BASE64_CHARS[value >> 18 & 63]);
            out_buff.append(BASE64_CHARS[value >> 12 & 63]);
            out_buff.append(BASE64_CHARS[value >> 6 & 63]);
            out_buff.append("=");
        } else if (i == input_length - 1) {
            value = input[i] & 255;
            value <<= 16;
            out_buff.append(BASE64_CHARS[value >> 18 & 63]);
            out_buff.append(BASE64_CHARS[value >> 12 & 63]);
            out_buff.append("==");
        }
        return out_buff.toString();
    }

    /**
     * With an odd length the last character is ignored; a non-hex character makes Character.digit
     * return -1, which corrupts that byte. Example: "7f" gives 127, "ff" gives 255 and then -1.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) return null;
        char[] hexarray = hexString.toCharArray();
        byte[] bytearray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexarray.length / 2; i++) {
            int tmpint = Character.digit(hexarray[i * 2], 16) << 4;
            tmpint |= Character.digit(hexarray[i * 2 + 1], 16);
            if (tmpint > 127) tmpint -= 256;
            bytearray[i] = (byte) tmpint;
        }
        return bytearray;
    }

    /**
     * content must be hex text; a null or wrongly sized key, bad padding or null content all end
     * in null. The plaintext bytes are read with the default charset.
     */
    public static String decrypt(String content, String key) {
        try {
            IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
            SecretKeySpec eks = new SecretKeySpec(key.getBytes(), "AES");
            Cipher deCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            deCipher.init(Cipher.DECRYPT_MODE, eks, iv);
            byte[] bys = hexToBytes(content);
            byte[] txt2 = deCipher.doFinal(bys);
            return new String(txt2);
        } catch (Exception e) {
            return null;
        }
    }
}
