/*
 * Change-account click on the zalvofen page: it opens the lite account flow through
 * startLiteAccount and then sends a pingback of type iqauth_req_change. Unlike cancel, it does not
 * finish the activity.
 */
package app.zalvofen.auth;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import passport.statistics.LoginStatistics;

public class ZalvofenChangeAccountClickListener implements View.OnClickListener {

    public final ZalvofenActivity activity;

    public ZalvofenChangeAccountClickListener(ZalvofenActivity zalvofenActivity) {
        activity = zalvofenActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startLiteAccount();
        LoginStatistics.sendPingbackWithBtype("iqauth_req_change", "iqauth_req_op", "iqauth_req", "");
    }
}
