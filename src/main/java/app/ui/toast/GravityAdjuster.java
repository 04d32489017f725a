/*
 * Runnable that centres a TextView's text when it fits on one line, or has no layout yet and
 * reports 0 lines, and left-aligns it when it wraps; CustomToast posts it after setting the
 * message.
 */
package app.ui.toast;

import android.view.Gravity;
import android.widget.TextView;

public class GravityAdjuster implements Runnable {
    public final TextView textView;

    public GravityAdjuster(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        if (textView.getLineCount() <= 1) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
    }
}
