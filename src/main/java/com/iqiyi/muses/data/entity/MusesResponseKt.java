/*
 * Checks a MusesResponse. checkSuccess returns the response when a caller-supplied condition holds
 * and throws otherwise; isA00000 is one such condition, true only when the code is A00000.
 */
package com.iqiyi.muses.data.entity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MusesResponseKt {

    public static final <T> MusesResponse<T> checkSuccess(MusesResponse<? extends T> $this$checkSuccess, Function1<? super MusesResponse<? extends T>, Boolean> function1) {
        Intrinsics.checkNotNullParameter($this$checkSuccess, "$this$checkSuccess");
        Intrinsics.checkNotNullParameter(function1, "condition");
        if (function1.invoke($this$checkSuccess).booleanValue()) {
            return (MusesResponse<T>) $this$checkSuccess;
        }
        // On failure, the response's code and msg travel in a FailureResponseException, which is
        // unchecked.
        throw new FailureResponseException($this$checkSuccess.getCode(), $this$checkSuccess.getMsg());
    }

    public static final <T> boolean isA00000(MusesResponse<? extends T> $this$isA00000) {
        Intrinsics.checkNotNullParameter($this$isA00000, "$this$isA00000");
        // areEqual accepts a null code and then returns false.
        return Intrinsics.areEqual($this$isA00000.getCode(), "A00000");
    }
}
