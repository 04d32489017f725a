/*
 * A layout manager for an auto-advancing banner list. A PagerSnapHelper snaps each scroll to a
 * single item. An AutoScrollHandler posts delayed messages whose what field is the next adapter
 * position; each message smooth-scrolls there and posts the following position. The handler's
 * autoScrolling flag is shared state. scheduleNextPage sets it and posts once. A drag or a detach
 * clears it and drops queued messages. On idle, the manager records the snapped position, reports
 * position modulo pageCount to the listener, and calls scheduleNextPage, which posts again only if
 * a drag had stopped the chain.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;

public class BannerLayoutManager extends LinearLayoutManager {
    public RecyclerView recyclerView;

    /**
     * Divisor for the index reported to the listener, so it must be non-zero whenever
     * itemSelectedListener is set.
     */
    public int pageCount;
    public int currentPosition = 0;
    /**
     * A value of zero or less makes scheduleNextPage set the flag without posting anything. The
     * handler copied the initial 3000 when it was created, so changing this field later alters
     * only the first delay, not the handler's repeat delay.
     */
    public long autoScrollDelayMillis = 3000;

    /**
     * Milliseconds per inch of scroll: at 480 dpi, calculateSpeedPerPixel gives 150 / 480 = 0.3125
     * ms per pixel, so a 1080-pixel page takes about 337 ms.
     */
    public float scrollSpeed = 150f;
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public AutoScrollHandler autoScrollHandler =
            new AutoScrollHandler(this, autoScrollDelayMillis);

    public BannerLayoutManager(Context context, int pageCount, int orientation) {
        super(context, orientation, false);
        this.pageCount = pageCount;
        setOrientation(orientation);
    }

    public interface OnItemSelectedListener {

        void onItemSelected(View view, int index);
    }

    public OnItemSelectedListener itemSelectedListener;

    public static class AutoScrollHandler extends Handler {

        public boolean autoScrolling;

        public long delayMillis = 3000;

        /**
         * Held weakly so queued messages do not keep the manager, and through it the RecyclerView,
         * reachable.
         */
        public WeakReference<BannerLayoutManager> managerRef;

        public AutoScrollHandler(BannerLayoutManager manager, long delayMillis) {
            managerRef = new WeakReference<>(manager);
            this.delayMillis = delayMillis;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checking the flag here ends the chain even when a message was already queued before
            // a drag or detach cleared it.
            if (msg == null || !autoScrolling) {
                return;
            }
            // The message carries the target adapter position in its what field.
            int next = msg.what;
            BannerLayoutManager layoutManager = managerRef.get();
            if (layoutManager == null) {
                return;
            }
            RecyclerView recyclerView = layoutManager.recyclerView;
            // Returns without posting another message, which ends the chain.
            if ((recyclerView == null) || (!recyclerView.isAttachedToWindow())) {
                return;
            }
            // Goes through this manager's smoothScrollToPosition override, which also updates
            // currentPosition.
            recyclerView.smoothScrollToPosition(next);
            Message message = Message.obtain();
            // Positions keep growing, for example 4, then 5, then 6; the modulo in
            // onScrollStateChanged maps them back to page indexes.
            message.what = next + 1;
            sendMessageDelayed(message, delayMillis);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Attaching the snap helper here makes every scroll, whether programmatic or touch-driven,
        // settle on a single item.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Starts auto-advancing as soon as the list is attached.
        scheduleNextPage();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Keeps the default detach handling from running.
        autoScrollHandler.autoScrolling = false;
        // A null token removes every pending message and callback on this handler.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, and 1 (handled below) is
        // SCROLL_STATE_DRAGGING.
        if (state == 0) {
            if (null != snapHelper) {
                View view = snapHelper.findSnapView(this);
                currentPosition = getPosition(view);
                if (null != itemSelectedListener) {
                    // For example, position 7 with pageCount 3 reports index 1.
                    itemSelectedListener.onItemSelected(view, currentPosition % pageCount);
                }
                // While auto-scrolling, the flag is still true, so this returns at once; the
                // handler has already queued the next page. After a drag has cleared the flag,
                // this restarts the chain from the snapped position.
                scheduleNextPage();
            }
        } else if (state == 1) {
            autoScrollHandler.autoScrolling = false;
            // A touch drag stops auto-advance and drops the queued page, so the user's scroll is
            // not overridden.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs on every layout pass; the flag check in scheduleNextPage stops repeated passes from
        // queuing duplicate messages.
        scheduleNextPage();
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Speed is taken per pixel of the device's density, so the same physical
                        // distance takes the same time on any screen.
                        return scrollSpeed / displayMetrics.densityDpi;
                    }
                };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
        // Set to the target immediately, before the scroll finishes, so a schedule made mid-scroll
        // counts from the target.
        currentPosition = position;
    }

    public void scheduleNextPage() {
        // Only one message chain runs at a time; callers that need a restart must clear
        // autoScrolling first, as a drag does.
        if (autoScrollHandler.autoScrolling) {
            return;
        }
        autoScrollHandler.autoScrolling = true;
        if (autoScrollDelayMillis > 0) {
            // Clears any stale message so only the newly scheduled page remains queued.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendMessageDelayed(
                    Message.obtain(autoScrollHandler, currentPosition + 1), autoScrollDelayMillis);
        }
    }
}
