/*
 * Timer task that ticks the countdown dialog off the UI thread and hands each step to the dialog's
 * handler. With totalSeconds 3 the label goes 3, 2, 1, 0, and the fourth tick dismisses.
 */
package passport.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final CountdownProgressDialog owner;

    public CountdownTask(CountdownProgressDialog owner) {
        this.owner = owner;
    }

    public void run() {
        final Context context = this.owner.context;
        // The context is cast to Activity, so a non-Activity context throws here.
        if (context != null && !((Activity) context).isFinishing()) {
            final CountdownProgressDialog dialog = this.owner;
            // Post-decrement compares the value before the decrement, which is why a tick is spent
            // showing 0.
            if (dialog.remainingSeconds-- <= 0) {
                dialog.handler.sendEmptyMessage(-1);
                this.cancel();
            } else {
                dialog.handler.sendEmptyMessage(0);
            }
            return;
        }
        // Stop ticking once the owning activity is gone
        this.cancel();
    }
}
