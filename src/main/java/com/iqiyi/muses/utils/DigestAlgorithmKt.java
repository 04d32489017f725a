package com.iqiyi.muses.utils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receiver-style wrappers that hand off to DigestAlgorithm.INSTANCE. A null argument throws before
 * any hashing starts.
 */
public final class DigestAlgorithmKt {
    public static final String md5(File file) {
        // The error message names the receiver, so a null file reports "$this$md5".
        Intrinsics.checkNotNullParameter(file, "$this$md5");
        return DigestAlgorithm.INSTANCE.md5(file);
    }

    public static final String md5(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$md5");
        return DigestAlgorithm.INSTANCE.md5(str);
    }

    public static final String sha1(File file) {
        Intrinsics.checkNotNullParameter(file, "$this$sha1");
        return DigestAlgorithm.INSTANCE.sha1(file);
    }

    public static final String sha1(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$sha1");
        return DigestAlgorithm.INSTANCE.sha1(str);
    }

    public static final String sha256(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$sha256");
        return DigestAlgorithm.INSTANCE.sha1(str);
    }
}
