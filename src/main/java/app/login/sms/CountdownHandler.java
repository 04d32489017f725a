/*
 * Runs a seconds countdown on a Handler: each message 1 decrements mCountdownSeconds, reports the
 * new value through onTick and posts the next message 1 a second later, until a tick finds the
 * count at 0 and calls onFinish. Message 2 resets the count to 60, removes queued ticks and calls
 * onFinish. The listener is held weakly, so once it is collected no further ticks are scheduled.
 */
package app.login.sms;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Countdown handler: message 1 ticks once per second, message 2 stops and resets the countdown.
 */
public class CountdownHandler extends Handler {

    // -------------------------------------------------------------------------
    // Listener interface
    // -------------------------------------------------------------------------

    public interface CountdownListener {
        void onFinish();

        void onTick(int secondsRemaining);
    }

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    public WeakReference<CountdownListener> mListenerRef;
    /**
     * Starts at 60 and is restored to 60 after finishing or resetting; the caller must post the
     * first message 1 to start counting.
     */
    public int mCountdownSeconds = 60;

    // -------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------

    public CountdownHandler(CountdownListener listener) {
        // A weak reference keeps this handler from holding the listener alive.
        mListenerRef = new WeakReference<>(listener);
    }

    // -------------------------------------------------------------------------
    // Handler callbacks
    // -------------------------------------------------------------------------

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handleTick();
                break;
            case 2:
                handleReset();
                break;
        }
        super.handleMessage(msg);
    }

    private void handleTick() {
        // From 60, ticks report 59 down to 0; the next tick finds 0, calls onFinish and reloads
        // 60, so one full run takes 61 messages.
        if (isStillCountingDown()) {
            decrementAndRefresh();
        } else {
            notifyFinish();
            mCountdownSeconds = 60;
        }
    }

    private void handleReset() {
        mCountdownSeconds = 60;
        // Removing queued ticks keeps a running countdown from firing after the reset.
        removeMessages(1);
        notifyFinishIfAlive();
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private boolean isStillCountingDown() {
        return mCountdownSeconds > 0;
    }

    private boolean hasListener() {
        return mListenerRef.get() != null;
    }

    // The countdown only advances while the listener is still alive.
    private void decrementAndRefresh() {
        if (hasListener()) {
            // Pre-decrement passes the count after this tick. With the listener gone, neither the
            // decrement nor the next post happens, so the countdown stops where it was.
            mListenerRef.get().onTick(--mCountdownSeconds);
            sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void notifyFinish() {
        if (hasListener()) {
            mListenerRef.get().onFinish();
        }
    }

    private void notifyFinishIfAlive() {
        if (hasListener()) {
            mListenerRef.get().onFinish();
        }
    }
}
