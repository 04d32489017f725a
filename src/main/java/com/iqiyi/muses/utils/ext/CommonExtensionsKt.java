/*
 * Helpers that run a block on a receiver and turn any Throwable, errors included, into a warning
 * logged through DebugLog instead of letting it propagate. The caught exception's localized
 * message is logged, or an empty string when it has none. runSafe discards the outcome, while
 * tryOrNull returns the block's value, or null on failure.
 */
package com.iqiyi.muses.utils.ext;

import com.iqiyi.muses.scrap.DebugLog;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommonExtensionsKt {
    public static final long getNow() {
        return System.currentTimeMillis();
    }

    public static final <T> void runSafe(T receiver, Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Object result;
        try {
            result = block.invoke(receiver);
        } catch (Throwable th) {
            // A failure is wrapped as a Result.Failure, so the single check below can tell it
            // apart from whatever value the block returned.
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            String tag = "runSafe";
            String localizedMessage = exception.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = "";
            }
            DebugLog.w(tag, localizedMessage);
        }
    }

    public static final <T, R> R tryOrNull(T receiver, Function1<? super T, ? extends R> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Object result;
        try {
            result = block.invoke(receiver);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            String tag = "tryOrNull";
            String localizedMessage = exception.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = "";
            }
            DebugLog.w(tag, localizedMessage);
        }
        // A block that itself returns null gives the same result as a failed one, so callers
        // cannot tell the two apart from the return value.
        if (result instanceof Result.Failure) {
            return null;
        }
        return (R) result;
    }
}
