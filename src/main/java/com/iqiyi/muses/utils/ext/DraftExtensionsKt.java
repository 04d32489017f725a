/*
 * Reports true only for the values 1 and 2; any other int yields false.
 */
package com.iqiyi.muses.utils.ext;

public final class DraftExtensionsKt {
    public static final boolean isPublishing(int i) {
        return i == 1 || i == 2;
    }
}
