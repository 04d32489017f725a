/*
 * On click, sets the unbindConfirmed flag on the shared UserSession and then opens verification
 * through VerifyCodeDialog.showVerify, passing the stored activity, action code, device id and
 * platform. The flag is written before showVerify is called, so anything that showVerify reaches
 * already sees it set.
 */
package app.account.safety;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;

public class UnbindConfirmClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;
    public final BaseLoginActivity activity;
    public final int actionCode;
    public final String deviceId;
    public final String platform;

    public UnbindConfirmClickListener(VerifyCodeDialog dialog, BaseLoginActivity activity, int actionCode, String deviceId, String platform2) {
        this.dialog = dialog;
        this.activity = activity;
        this.actionCode = actionCode;
        this.deviceId = deviceId;
        this.platform = platform2;
    }

    @Override
    public void onClick(View v) {
        UserSession.InstanceHolder.instance.unbindConfirmed = true;
        VerifyCodeDialog.showVerify(this.dialog, this.activity, this.actionCode, this.deviceId, this.platform);
    }
}
