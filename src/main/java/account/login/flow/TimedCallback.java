/*
 * Base for deferred work that can expire. With a positive timeout, the start time comes from the
 * elapsed-realtime clock at construction. execute then runs onExecute only while less than
 * timeoutMillis has passed since then; with no timeout it always runs.
 */
package account.login.flow;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class TimedCallback<UI> {
    public long startTime;
    public long timeoutMillis;

    public TimedCallback() {
        this(null, 0L);
    }

    public TimedCallback(UI ui, long timeoutMillis) {
        if (ui != null) {
            new WeakReference(ui);
        }
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public abstract void onExecute();

    /** The pending request is given up (the sign-in page closed without a login). */
    public void onCancel() {
    }

    public void execute() {
        // 设置了超时时间时，超时后不再执行
        if (this.timeoutMillis <= 0) {
            onExecute();
        } else if (SystemClock.elapsedRealtime() - this.startTime < this.timeoutMillis) {
            onExecute();
        }
    }
}
