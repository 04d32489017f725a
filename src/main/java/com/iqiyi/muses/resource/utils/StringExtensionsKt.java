/*
 * Compares version strings numerically part by part, mapping any exception raised while splitting
 * or parsing to -1.
 */
package com.iqiyi.muses.resource.utils;

import java.util.List;


import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
    /**
     * Compares two version strings part by part; returns 1 if the receiver is newer,
     * -1 if it is older or a part cannot be parsed, and 0 if both are equal.
     */
    public static final int compareVersions(String self, String version) {
        Intrinsics.checkNotNullParameter(self, "$this$compareVersions");
        Intrinsics.checkNotNullParameter(version, "version");
        Object result;
        try {
            List parts = StringsKt.split(self, new char[]{}, false, 0);
            List otherParts = StringsKt.split(version, new char[]{}, false, 0);
            int size = parts.size();
            for (int i = 0; i < size; i++) {
                // When the receiver still has parts but the other string has run out, the receiver
                // counts as newer, so a three-part receiver whose first two parts equal a two-part
                // version yields 1.
                if (otherParts.size() <= i) {
                    return 1;
                }
                // A non-numeric part makes parseInt throw; the catch below records it as a failure
                // instead of letting it escape.
                int value = Integer.parseInt((String) parts.get(i));
                int otherValue = Integer.parseInt((String) otherParts.get(i));
                if (value > otherValue) {
                    return 1;
                }
                if (value < otherValue) {
                    return -1;
                }
            }
            // All shared parts were equal, so extra parts on the other side make the receiver
            // older.
            if (otherParts.size() > parts.size()) {
                return -1;
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A recorded failure returns -1, so an unparseable version sorts as older rather than
        // equal.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            return -1;
        }
        return 0;
    }
}
