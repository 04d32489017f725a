/*
 * Click handler for the email-verify button of the phone safety inspection page. After a pingback
 * it branches on the action code fixed at construction. Action 5 asks the presenter for email
 * verification. Action 9 starts slide verification with the pending phone held in RegisterManager,
 * and uses email when that phone is empty. Any other action only sends the pingback.
 */
package account.verify3;

import android.text.TextUtils;
import android.view.View;

import account.callback.RegisterManager;
import app.login.finger.FingerLoginHelper;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class EmailVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment presenter;
    public final int action;

    public EmailVerifyClickListener(PhoneSafetyInspectionFragment phoneInspectActFragment, int statusCode) {
        presenter = phoneInspectActFragment;
        action = statusCode;
    }

    @Override public void onClick(View v) {
        LoginStatistics.sendPassportPingback("modpsd_emailverify_button", "modpsd_noverify");
        if (action == 5) {
            presenter.verifyEmail(true);
        } else if (action == 9) {
            String phone = RegisterManager.getInstance().pendingPhone;
            // Null and "" both count as empty here.
            if (!TextUtils.isEmpty(phone)) {
                int loginWayCode = FingerLoginHelper.mapLoginWayCode(presenter.pageAction);
                AccountUiHelper.startSlideVerify(presenter.activity,
                        presenter,
                        102,
                        phone,
                        loginWayCode);
            } else { // 兜底复用邮箱
                presenter.verifyEmail(true);
            }
        }
    }
}
