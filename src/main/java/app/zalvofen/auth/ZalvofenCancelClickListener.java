/*
 * Cancel click on the zalvofen authorization page: it finishes the activity, then sends a pingback
 * of type iqauth_req_cancel with iqauth_req_op and iqauth_req as further fields.
 */
package app.zalvofen.auth;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import passport.statistics.LoginStatistics;

public class ZalvofenCancelClickListener implements View.OnClickListener {

    public final ZalvofenActivity activity;

    public ZalvofenCancelClickListener(ZalvofenActivity zalvofenActivity) {
        activity = zalvofenActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        LoginStatistics.sendPingbackWithBtype("iqauth_req_cancel", "iqauth_req_op", "iqauth_req", "");
    }
}
