/*
 * View click listener for the bind-account choice: it dismisses the dialog, sends a "bind_account"
 * pingback, then forwards the same view to the wrapped listener.
 */
package passport.dialog;

import android.app.Dialog;
import android.view.View;

import passport.statistics.LoginStatistics;

public final class BindAccountClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final View.OnClickListener clickListener;

    public BindAccountClickListener(Dialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    public void onClick(final View v) {
        dialog.dismiss();
        LoginStatistics.sendPassportPingback("bind_account", "new_account");
        // The wrapped listener may be null; in that case only the dismissal and pingback happen.
        final View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
