package u.a.a.a;

import java.io.Closeable;
import java.util.List;

import fingerprint.core.FingerPrintUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The short names under which some files reach the Kotlin and coroutine helpers of
 * {@link FingerPrintUtils}: each overload hands on to the same library call.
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

    public static void a(Closeable closeable, Throwable cause) {
        FingerPrintUtils.closeFinally(closeable, cause);
    }

    public static int a(float value) {
        return FingerPrintUtils.roundToInt(value);
    }

    public static int a(List<?> list) {
        return FingerPrintUtils.getLastIndex(list);
    }

    /** kotlin.random.Random(seed). */
    public static Random a(int seed) {
        return RandomKt.Random(seed);
    }

    public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
                        int mask, Object unused) {
        return FingerPrintUtils.launch(scope, context, start, block, mask, unused);
    }

    public static long b(float value) {
        return FingerPrintUtils.roundToLong(value);
    }

    public static long b(double value) {
        return FingerPrintUtils.roundToLong(value);
    }

    public static <T> List<T> c(T element) {
        return FingerPrintUtils.singletonListOf(element);
    }

    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return FingerPrintUtils.listOf(elements);
    }

    public static String d(String s) {
        return FingerPrintUtils.md5(s);
    }

    public static void e(Object result) {
        FingerPrintUtils.throwOnFailure(result);
    }

    @SafeVarargs
    public static <T> List<T> e(T... elements) {
        return FingerPrintUtils.listOf(elements);
    }

    public static Void g() {
        return FingerPrintUtils.throwIndexOverflow();
    }
}
