/*
 * Agree button handler for the PUW dialog. It dismisses the dialog and runs the optional view
 * listener with a null view. Only after that does it send the pssdkhf-puw-agree pingback, with the
 * given tag as its third field.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

import passport.statistics.LoginStatistics;

/**
 * On agree tapped in the PUW dialog.
 */
public final class PuwAgreeListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener clickListener;
    public final String tag;

    public PuwAgreeListener(View.OnClickListener clickListener, String tag) {
        this.clickListener = clickListener;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        if (clickListener != null) {
            clickListener.onClick(null);
        }
        LoginStatistics.sendPingbackWithBtype("pssdkhf-puw-agree", "pssdkhf-puw", tag, "");
    }
}
