/*
 * Turns each adapter data change into a call to onUpdate, either at once or coalesced. In
 * coalesced mode every change cancels the pending update on the main looper and posts it again, so
 * a burst of changes produces one onUpdate delayMillis after the last change. The static handler
 * is shared by all instances, but removeCallbacks targets only this observer's own updateTask.
 */
package app.editor.menu;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 数据变化后触发刷新，可延迟合并
 */
public abstract class DebouncedDataObserver extends RecyclerView.AdapterDataObserver {
    public final boolean runImmediately;
    public final long delayMillis;
    public final Runnable updateTask;
    public static final Handler mainHandler;

    static {
        Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
        Intrinsics.checkNotNullExpressionValue(handler, "createAsync(Looper.getMainLooper())");
        mainHandler = handler;
    }

    /**
     * Bit 1 of mask forces runImmediately to true and bit 2 sets delayMillis to 500, overriding
     * the passed values.
     */
    public DebouncedDataObserver(boolean runImmediately, long delayMillis, int mask) {
        final boolean runImmediatelyParam = (mask & 1) != 0 ? true : runImmediately;
        final long delayMillisParam = (mask & 2) != 0 ? 500L : delayMillis;
        this.runImmediately = runImmediatelyParam;
        this.delayMillis = delayMillisParam;
        // The same Runnable instance is kept for the observer's lifetime so removeCallbacks can
        // find and cancel the earlier post.
        this.updateTask = () -> invokeUpdate(this);
    }

    public static final void invokeUpdate(DebouncedDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "this$0");
        observer.onUpdate();
    }

    public abstract void onUpdate();

    public final void scheduleUpdate() {
        if (this.runImmediately) {
            this.onUpdate();
        } else {
            // E.g. with a 500 ms delay, changes at 0 ms and 300 ms: the first post is removed, so
            // onUpdate runs once, near 800 ms.
            mainHandler.removeCallbacks(this.updateTask);
            mainHandler.postDelayed(this.updateTask, this.delayMillis);
        }

    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.scheduleUpdate();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.scheduleUpdate();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        this.scheduleUpdate();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.scheduleUpdate();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        this.onItemRangeChanged(positionStart, itemCount);
    }

}
