package account.modifypwd;

import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.finger.FingerLoginHelper;
import account.callback.RegisterManager;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public class EmailCodeCallback implements ResultCallback {

    public final ModifyPwdEmailUI emailUi;
    public EmailCodeCallback(ModifyPwdEmailUI ui) {
        emailUi = ui;
    }

    @Override
    public void onFailed(Object object) {

        if (!emailUi.isAdded()) {
            return;
        }

        emailUi.activity.dismissLoading();

        // Only a String payload is treated as a message to display. Any other payload, including
        // null, is handled as a timeout.
        if(object != null && object instanceof String) {
             FingerLoginHelper.showErrorDialog(emailUi.activity, (String) object, null, "", null);
        }else {
            LoginStatistics.sendPassportPingback("psprt_timeout", emailUi.getPageCode());
            ToastUtils2.showToast(emailUi.activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (!emailUi.isAdded()) {
            return;
        }

        emailUi.activity.dismissLoading();

       // The address comes from getEmailText, so it may be the bound email. It is stored before
       // MODIFY_PWD_SENT opens.
       RegisterManager.getInstance().deviceToken =  emailUi.getEmailText();

        emailUi.activity.navigateWithData(LoginPageType.MODIFY_PWD_SENT.ordinal(), true, null);
    }
}
