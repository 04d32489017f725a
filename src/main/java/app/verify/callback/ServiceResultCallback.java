/*
 * Callback for the background phone lookup that follows a passed slide check with request 100:
 * success moves on to code verification, G00000 restarts the verify-center flow with action code
 * 9, and other failures hide loading.
 */
package app.verify.callback;

import android.text.TextUtils;

import app.login.page.PassportStrings;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;

public class ServiceResultCallback implements ResultCallback {
    public final PhoneVerifyFlow service;
    public final String phoneNumber;
    public final String areaCode;
    public final Action resultAction;
    public final VerifyController controller;

    /**
     * Values keep the order callers pass them in: VerifyController passes the area code first, so
     * phoneNumber holds the area code, and both calls below hand it on first again.
     */
    public ServiceResultCallback(VerifyController verifyController, PhoneVerifyFlow service, String p, String u, Action action) {
        this.service = service;
        this.phoneNumber = p;
        this.areaCode = u;
        this.resultAction = action;
        this.controller = verifyController;
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        if ("G00000".equals(errCode)) {
            controller.startVerify(phoneNumber, areaCode, controller.email, 9, new Action() {
                @Override
                public void execute() {
                    controller.notifyResult(resultAction);
                }
            });
        } else {
            // A non-empty code shows the server message in a dialog; an empty one shows the
            // network toast.
            if (!TextUtils.isEmpty(errCode)) {
                controller.activity.dismissLoading();
                PassportHelper.showSignInFailedDialog(controller.activity, errMsg, null);
            } else {
                controller.activity.dismissLoading();
                ToastUtils2.showToast(controller.activity, PassportStrings.psdk_tips_network_fail_and_try);
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        service.verifyPhoneWithCode(controller.activity, phoneNumber, areaCode);
    }

}
