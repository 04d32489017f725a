package passport.callback.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs Kotlin-style tasks on the main thread, directly or through a Handler bound to the main
 * Looper.
 */
public final class MainThreadRunner {

    public static final Handler mainHandler;

    static {
        Handler async = HandlerCompat.createAsync(Looper.getMainLooper());
        Intrinsics.checkNotNullExpressionValue(async, "createAsync(Looper.getMainLooper())");
        mainHandler = async;
    }

    /**
     * On the main thread the task runs at once, before this returns; from any other thread it is
     * only queued, so callers must not expect it to have finished.
     */
    public static final void runOnMainThread(final Function0<Unit> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (Intrinsics.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
            task.invoke();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    invokeTask(task);
                }
            });
        }
    }

    public static final void invokeTask(Function0 tmp0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke();
    }
}
