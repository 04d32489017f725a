package fingerprint.core.util;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/** Kotlin runtime helpers that compiled coroutine and collection code calls. */
public final class util {
    private util() {
    }

    /** Throws the failure a coroutine step resumed with, if any. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
