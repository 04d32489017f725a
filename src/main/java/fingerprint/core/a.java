package fingerprint.core;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The short names under which some files reach the helpers of {@link FingerPrintUtils}: each
 * overload hands on to the same library call.
 */
public final class a {

    private a() {
    }

    /** Result.failure's value. */
    public static Object a(Throwable exception) {
        return FingerPrintUtils.createFailure(exception);
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return FingerPrintUtils.lazy(initializer);
    }

    public static <T> int a(Iterable<? extends T> iterable, int defaultSize) {
        return FingerPrintUtils.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static boolean a(char c) {
        return CharsKt.isWhitespace(c);
    }

    public static <T> Continuation<T> b(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static float b(float value, float maximumValue) {
        return FingerPrintUtils.minFloat(value, maximumValue);
    }

    public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
                        int mask, Object unused) {
        return FingerPrintUtils.launch(scope, context, start, block, mask, unused);
    }

    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return FingerPrintUtils.listOf(elements);
    }

    public static Void g() {
        return FingerPrintUtils.throwIndexOverflow();
    }

    public static <T> List<T> g(T[] array) {
        return ArraysKt.toList(array);
    }

    public static boolean g(String s) {
        return FingerPrintUtils.startsWithUpperCase(s);
    }
}
