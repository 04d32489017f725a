/*
 * On click, starts verification through VerifyCodeDialog.launchVerify, passing the captured
 * activity, action code, device id and platform, and then records the activity in the shared
 * UserSession instance. Unlike the confirm listener, it does not set the unbindConfirmed flag, and
 * it stores the activity after the launch call.
 */
package app.account.safety;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;

public class UnbindDeviceClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;
    public final BaseLoginActivity activity;
    public final int actionCode;
    public final String deviceId;
    public final String platform;

    public UnbindDeviceClickListener(VerifyCodeDialog dialog, BaseLoginActivity activity, int actionCode, String deviceId, String platform2) {
        this.dialog = dialog;
        this.activity = activity;
        this.actionCode = actionCode;
        this.deviceId = deviceId;
        this.platform = platform2;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeDialog.launchVerify(this.dialog, this.activity, this.actionCode, this.deviceId, this.platform);
        UserSession.InstanceHolder.instance.setActivity(this.activity);
    }
}
