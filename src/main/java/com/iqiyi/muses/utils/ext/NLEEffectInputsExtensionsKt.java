/*
 * Adds fixed offsets to an int: 5 gives 10000005 via effectId, 30000005 via effectZOrder, 20000005
 * via materialZOrder, and 5 via materialId.
 */
package com.iqiyi.muses.utils.ext;

public final class NLEEffectInputsExtensionsKt {
    public static final int effectId(int i) {
        return i + 10000000;
    }

    public static final int effectZOrder(int i) {
        return i + 30000000;
    }

    public static final int materialId(int i) {
        return i;
    }

    public static final int materialZOrder(int i) {
        return i + 20000000;
    }
}
