/*
 * Image view that counts down by showing 3, 2, 1 and then a go image, one step per second, and
 * then notifies a listener. startCountDown posts startTimer to the main thread, which shows the 3
 * image and schedules a Timer. On the timer thread, CountDownTask lowers remaining under the
 * view's lock and posts each image change to the main thread. Once remaining falls below 0, the
 * finish is posted to the main thread, where the listener runs before stopCountDown cancels the
 * timer and hides the view.
 */
package com.iqiyi.fry.capture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.jiandan.R;

import java.util.Timer;
import java.util.TimerTask;

import log.core.DebugLog2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CountDownView extends AppCompatImageView {
    /**
     * Index into countDownImages of the image shown; a value below 0 ends the count.
     */
    public int remaining = 3;

    /**
     * Both timer and task are null when idle; startTimer creates them and stopCountDown drops
     * them.
     */
    public Timer timer;

    public CountDownTask task;

    public final Handler mainHandler;

    public boolean counting;

    /**
     * Indexed by remaining: 0 is the go image and 1 to 3 are the numbers.
     */
    public final Integer[] countDownImages = {R.drawable.shooting_go, R.drawable.shooting_1, R.drawable.shooting_2, R.drawable.shooting_3};

    public CountDownListener finishListener;

    public interface CountDownListener {

        void onCountDownFinished();
    }

    public final class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // Locks the view, the same monitor startTimer holds while it resets remaining.
            synchronized (CountDownView.this) {
                remaining--;
                if (remaining < 0) {
                    // One second after the go image (remaining 0) appears, remaining becomes -1
                    // and the finish is posted.
                    stopCounDownNormally();
                } else {
                    updateView(remaining);
                }
            }
        }
    }

    public final void setCountDown(boolean counting) {
        this.counting = counting;
    }

    public final void startCountDown(CountDownListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        DebugLog2.info("CountDownView", "startCountDown");
        // The delay is 0, so startTimer runs on a later main-loop pass rather than inside this
        // call.
        int delayMs = 0;
        DebugLog2.info("CountDownView", Intrinsics.stringPlus("startCountDownDelayed, delayMs = ", Integer.valueOf(delayMs)));
        new Handler(Looper.getMainLooper()).postDelayed(() -> startTimer(listener), delayMs);
    }

    public final void stopCountDown() {
        DebugLog2.info("CountDownView", "stopCounDown");
        DebugLog2.info("CountDownView", "stopTimer");
        // A cancelled Timer cannot be scheduled again, and a TimerTask cannot be scheduled twice,
        // so both references are cleared and the next start builds new ones.
        if (timer != null) {
            Timer timer = this.timer;
            Intrinsics.checkNotNull(timer);
            timer.cancel();
            this.timer = null;
            task = null;
        }
        setVisibility(INVISIBLE);
        finishListener = null;
        setCountDown(false);
        setImageDrawable(null);
    }

    private void stopCounDownNormally() {
        DebugLog2.info("CountDownView", "stopCounDownNormally");
        new Handler(Looper.getMainLooper()).post(() -> notifyCountDownFinished());
    }

    public final void updateView(int remaining) {
        if (DebugLog2.enabled) DebugLog2.log(4, "CountDownView", "updateView ", null, remaining);
        // Image changes go through the main looper because run() calls this on the Timer thread.
        mainHandler.post(() -> showCountDownImage(remaining));
    }

    private void startTimer(CountDownListener listener) {
        finishListener = listener;
        setVisibility(VISIBLE);
        // Resetting remaining under the lock keeps a running tick from lowering it between the
        // assignment and the first image.
        synchronized (this) {
            remaining = 3;
            setCountDown(true);
            this.updateView(this.remaining);
        }
        DebugLog2.info("CountDownView", "startTimer");
        // task and timer are created only when absent. If a count is already running, a second
        // start resets remaining to 3 but keeps the existing one-second schedule.
        if (task == null) {
            task = new CountDownTask();
        }
        if (timer == null) {
            timer = new Timer("TimerCountDown");
            Timer timer = this.timer;
            Intrinsics.checkNotNull(timer);
            // The first tick comes one second after the start, then one every second.
            timer.scheduleAtFixedRate(task, 1000, 1000);
        }
    }

    /**
     * The listener runs before stopCountDown clears it, so each finished count calls it once.
     */
    private void notifyCountDownFinished() {
        if (finishListener != null) {
            CountDownListener countDownListener = finishListener;
            if (countDownListener != null) {
                countDownListener.onCountDownFinished();
            }
        }
        stopCountDown();
    }

    /**
     * remaining is 0 to 3 here, because run() posts no negative value.
     */
    private void showCountDownImage(int remaining) {
        setImageResource(countDownImages[remaining]);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
    }

    public CountDownView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CountDownView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bits of mask select which trailing arguments fall back to their defaults.
    public CountDownView(Context context, AttributeSet attributeSet, int def, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : def);
    }

    public CountDownView(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        Intrinsics.checkNotNullParameter(context, "context");
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
