/*
 * Times a capture against a fixed duration at a given speed and reports progress through
 * ProgressListener. start schedules ticks on a Handler. Each tick adds the scaled wall time and
 * reports the percent and the clamped milliseconds. It fires onThreeSecondsReached once elapsed
 * time reaches 3000 ms and onCompleted once it reaches durationMs, then schedules the next tick 50
 * ms later. stop pauses, reset returns to zero, and setPercent jumps to a chosen position.
 */
package app.capture.adapter;

import android.os.Handler;
import android.os.Message;

import log.core.DebugLog2;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCaptureProgress {

    /**
     * Built with the no-argument Handler constructor, so this object must be created on a thread
     * with a Looper, and every tick runs on that thread.
     */
    public final TickHandler tickHandler;
    public int percent;
    public boolean finished;
    public boolean reachedThreeSeconds;
    public boolean running;
    /**
     * Wall time is divided by this value: at speed 2.0, one real second adds 500 ms of progress.
     */
    public float speed;
    public long durationMs;
    public long elapsedMs;
    public long lastTickNanos;
    public ProgressListener listener;


    public interface ProgressListener {
        void onProgress(long i, long j);

        void onThreeSecondsReached();

        void onCompleted();
    }

    public VideoCaptureProgress(ProgressListener progressListener, long durationMs, float speed) {
        Intrinsics.checkNotNullParameter(progressListener, "listener");
        this.tickHandler = new VideoCaptureProgress.TickHandler();
        this.speed = 1.0f;
        this.listener = progressListener;
        this.durationMs = durationMs;
        this.speed = speed;
    }

    /** Starts ticking from the current progress; a running timer is left as it is. */
    public final void start() {
        if (running) {
            return;
        }
        running = true;
        // Restarting the clock here means time spent stopped is not counted.
        lastTickNanos = System.nanoTime();
        tickHandler.sendEmptyMessage(0);
    }

    /** Stops and goes back to no progress, so the 3-second and completion events fire again. */
    public final void reset() {
        stop();
        elapsedMs = 0;
        percent = 0;
        finished = false;
        reachedThreeSeconds = false;
    }

    public final void stop() {
        this.tickHandler.removeCallbacksAndMessages(null);
        this.running = false;
    }

    public final void setPercent(long j) {
        // Example: durationMs 15000 and j 10 give elapsedMs 1500 and percent 10. Below 3000 ms the
        // three-second event is re-armed; at or above it, the flag stays as it was.
        this.elapsedMs = (this.durationMs * j) / 100;
        if (this.elapsedMs < 3000) {
            this.reachedThreeSeconds = false;
        }
        this.finished = false;
        this.percent = (int) j;
    }

    public final class TickHandler extends Handler {

        public TickHandler() {
            super();
            Intrinsics.checkNotNullParameter(VideoCaptureProgress.this, "this$0");
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            int i = message.what;
            if (i == 0) {
                DebugLog2.debug("VideoCaptureProgressHelper", "handleMessage MSG_TICKING");
                VideoCaptureProgress videoCaptureProgress = VideoCaptureProgress.this;
                if (videoCaptureProgress.running) {
                    long nanoTime = System.nanoTime();
                    // Wall time since the last tick, scaled by the capture speed, in whole milliseconds;
                    // the unused remainder carries over to the next tick
                    long added = (long) ((nanoTime - videoCaptureProgress.lastTickNanos) / 1000000.0 / videoCaptureProgress.speed);
                    long j = videoCaptureProgress.elapsedMs + added;
                    videoCaptureProgress.elapsedMs = j;
                    // Example at speed 2.0 with 120.7 ms since the last tick: added is 60, and
                    // lastTickNanos moves on by 120 ms, leaving 0.7 ms for the next tick.
                    videoCaptureProgress.lastTickNanos += (long) (added * videoCaptureProgress.speed * 1000000.0);
                    // durationMs must not be zero. percent can go past 100 when a tick overshoots
                    // the end, while the milliseconds passed to onProgress are capped at
                    // durationMs.
                    videoCaptureProgress.percent = (int) ((j * 100) / durationMs);
                    long min = Math.min(j, durationMs);
                    ProgressListener progressListener = videoCaptureProgress.listener;
                    if (progressListener != null) {
                        progressListener.onProgress(videoCaptureProgress.percent, min);
                    }
                    if (!videoCaptureProgress.reachedThreeSeconds && videoCaptureProgress.elapsedMs >= 3000) {
                        ProgressListener progressListener2 = videoCaptureProgress.listener;
                        if (progressListener2 != null) {
                            progressListener2.onThreeSecondsReached();
                        }
                        videoCaptureProgress.reachedThreeSeconds = true;
                    }
                    // finished limits onCompleted to one call until reset or setPercent clears it.
                    if (videoCaptureProgress.elapsedMs >= videoCaptureProgress.durationMs && !videoCaptureProgress.finished) {
                        videoCaptureProgress.stop();
                        videoCaptureProgress.finished = true;
                        ProgressListener progressListener3 = videoCaptureProgress.listener;
                        if (progressListener3 != null) {
                            progressListener3.onCompleted();
                        }
                    }
                    // This also runs after stop in the completion branch above, but the re-posted
                    // tick finds running false and does nothing, which ends the loop.
                    sendEmptyMessageDelayed(0, 50);
                }
            }
        }
    }
}
