/*
 * Turns any Throwable thrown by a block, Errors included, into a warning under the "catcher" tag
 * and a null result.
 */
package com.iqiyi.muses.utils;


import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CatcherKt {
    /** Runs the block; on failure logs the error and returns null. */
    public static final <R> R catching(Function0<? extends R> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        try {
            return block.invoke();
        } catch (Throwable th) {
            Throwable exceptionOrNull = th;
            if (exceptionOrNull != null) {
                MusesLoggerKt.warn("catcher", "onFailure", exceptionOrNull);
            }
            // A null return can mean either a failure or a block that itself returned null, and
            // callers cannot tell these apart.
            return null;
        }
    }
}
