package com.iqiyi.iig.shai.util;

/** Compares dotted version names such as "11.11.5.0", part by part as numbers. */
public final class VersionUtil {
    private VersionUtil() {
    }

    /**
     * True when version is at least min; a missing part counts as 0, and a version that cannot be
     * read is never accepted.
     */
    public static boolean isLarger(String version, String min) {
        if (version == null || min == null) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = min.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x > y;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
