/*
 * Click handler for the quick login page on a LiteNoValidateLoginFragment. Type 0 toggles the
 * protocol checkbox. Type 1 calls goToNextPage, then logs in with the selected user if the shared
 * session has the protocol accepted, and otherwise shows an agreement dialog. Type 2 calls
 * goToNextPage and finishes the activity. Other types throw NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;

import account.lite.ui2.LiteNoValidateLoginFragment;

import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

import psdk.view.PCheckBox;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public LoginClickListener(int type, Object target) {
        this.type = type;this.target = target;
    }

    public final void onClick(View view) {
        Activity activity = null;
        int i = this.type;
        boolean z = false;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Moves to the next page first, then finishes the current activity, then
                    // records the pingback.
                    LiteNoValidateLoginFragment.goToNextPage((LiteNoValidateLoginFragment)this.target);
                    ((LiteNoValidateLoginFragment)this.target).finishActivity();
                    LoginStatistics.sendPingbackWithBtype("quick_login_other", "Passport", "quick_login", "");
                    return;
                }
                throw null;
            }
            LiteNoValidateLoginFragment.goToNextPage((LiteNoValidateLoginFragment)this.target);
            LoginStatistics.sendPingbackWithBtype("quick_login_click", "Passport", "quick_login", "");

            UserSession instance = UserSession.InstanceHolder.instance;
            Intrinsics.areEqual(instance, "PBLoginFlow.get()");
            // protocolAccepted lives on the UserSession singleton, so acceptance recorded by other
            // handlers, such as SmsLoginClickListener, counts here too.
            if (instance.protocolAccepted) {
                LiteNoValidateLoginFragment.loginWithSelectedUser((LiteNoValidateLoginFragment)this.target);
            } else {
                LiteNoValidateLoginFragment target = (LiteNoValidateLoginFragment) this.target;

                // activity stays null when the fragment has none, and the dialog then gets null
                // message text.
                if (target.activity != null) {
                    activity = target.activity;
                }

                // Both dialog callbacks are ProtocolClickListener instances on the same fragment.
                // Type 0 warns and shakes the protocol area, and type 1 ticks the checkbox and
                // logs in, so login from here happens only through the type 1 callback.
                FingerLoginHelper.showAgreementDialog(activity, activity != null ? activity.getString(PassportStrings.psdk_default_protocol) : null, new ProtocolClickListener(0, target), new ProtocolClickListener(1, target), "quick_login", PassportStrings.psdk_lite_login_protocol_dialog_agree);
            }
        } else {
            PCheckBox pCheckBox = (((LiteNoValidateLoginFragment)this.target)).cbProtocol;
            if ((pCheckBox != null)) {
                // z starts false and becomes true only if the box is unchecked, so the state
                // flips; for example, checked becomes unchecked.
                if (!pCheckBox.isChecked()) {
                    z = true;
                }
                pCheckBox.setChecked(z);
            }
        }
    }
}
