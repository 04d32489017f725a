/*
 * Provides a static comparison of two version strings that splits each with StringsKt.split and
 * compares the parts in order as integers, returning 1, -1 or 0.
 */
package com.iqiyi.muses.ai.utils;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringExtensionsKt {
    // Compares dot-separated numeric versions; any parse failure yields -1
    public static final int compareVersions(String str, String version) {
        try {
            List versions = StringsKt.split(str, new char[] {}, false, 0);
            List targetVersions = StringsKt.split(version, new char[] {}, false, 0);
            int size = versions.size();

            for (int i = 0; i < size; ++i) {
                // When the target runs out first, the side with extra parts is greater: parts [1,
                // 2] against [1] return 1.
                if (targetVersions.size() <= i) {
                    return 1;
                }

                int current = Integer.parseInt((String) versions.get(i));
                int target = Integer.parseInt((String) targetVersions.get(i));

                if (current > target) {
                    return 1;
                }
                if (current < target) {
                    return -1;
                }
            }

            // All shared parts matched, so a longer target wins: [1] against [1, 2] returns -1,
            // while equal lengths reach return 0.
            if (targetVersions.size() > versions.size()) {
                return -1;
            }
        } catch (Throwable e) {
            return -1;
        }

        return 0;
    }
}
