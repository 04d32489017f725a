/*
 * Click handler for the no-verify button. It sends a pingback, then calls handleNoVerifyClick, the
 * same step that FlowFailureCallback.onSuccess reaches.
 */
package account.verify3;

import android.view.View;

import passport.statistics.LoginStatistics;

public class NoVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment presenter;

    public NoVerifyClickListener(PhoneSafetyInspectionFragment presenter) {
        this.presenter = presenter;
    }

    @Override public void onClick(View v) {
        LoginStatistics.sendPassportPingback("modpsd_noverify_button", "modpsd_noverify");
        presenter.handleNoVerifyClick();
    }
}
