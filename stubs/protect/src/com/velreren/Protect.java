package com.velreren;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's native security library (request signing, device fingerprint,
 * environment check), which no registry serves. The signatures here are SHA-256 digests of what
 * is signed, made on this machine; no passport server checks them (sign-in is not rebuilt).
 */
public final class Protect {

    private Protect() {
    }

    /** The "qd_sc" signature of the sorted request parameters. */
    public static String getQdsc(Context context, String params) {
        return sha256(packageOf(context) + "|" + params);
    }

    /** The "qd_sf" signature of the signed parameters at the given time. */
    public static String getQdsf(Context context, long flags, String params, long timeMillis) {
        return sha256(packageOf(context) + "|" + flags + "|" + params + "|" + timeMillis) + "." + timeMillis;
    }

    /** The native part of the device fingerprint, from the given key. */
    public static String getDFInterface6(byte[] key) {
        return sha256(new String(key == null ? new byte[0] : key, StandardCharsets.ISO_8859_1) + "|"
                + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT);
    }

    /** The environment check: nothing is detected here (no root or hook checks on this host). */
    public static String getClearDetect(Context context, boolean aes) {
        return "";
    }

    /** The version of the fingerprint algorithm. */
    public static int getFPNativeVersion() {
        return 1;
    }

    private static String packageOf(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(64);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
