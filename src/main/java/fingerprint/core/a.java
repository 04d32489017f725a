package fingerprint.core;

import android.text.TextUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The short names under which some files reach the helpers of {@link FingerPrintUtils}: each
 * overload makes the same library call as its FingerPrintUtils namesake.
 */
public final class a {

    private a() {
    }

    /** Result.failure's value. */
    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> int a(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static boolean a(char c) {
        return CharsKt.isWhitespace(c);
    }

    public static <T> Continuation<T> b(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static float b(float value, float maximumValue) {
        return RangesKt.coerceAtMost(value, maximumValue);
    }

    public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
                        int mask, Object unused) {
        // bit 1 of mask takes the default context, bit 2 the default start
        if ((mask & 1) != 0 || context == null) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0 || start == null) start = CoroutineStart.DEFAULT;
        return BuildersKt.launch(scope, context, start, block);
    }

    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Void g() {
        CollectionsKt.throwIndexOverflow();
        return null;
    }

    public static <T> List<T> g(T[] array) {
        return ArraysKt.toList(array);
    }

    public static boolean g(String s) {
        return !TextUtils.isEmpty(s) && Character.isUpperCase(s.charAt(0));
    }
}
