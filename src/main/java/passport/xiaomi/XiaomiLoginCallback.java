/*
 * Receives the result of the account login that XiaomiOpenIdCallback starts once it has an open
 * id, and maps each result onto the login activity. Every call reaches the activity through
 * host.host, the BaseLoginActivity held by that open-id callback. Handlers other than onRetry and
 * onFailed dismiss its loading indicator themselves. onFailed leaves that to host.showLoginError,
 * and onRetry does nothing.
 */
package passport.xiaomi;

import app.passport.login2.UserSession;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import account.login.flow.LoginState;
import account.verify2.SecondVerifyHandler;
import app.passport.bridge.login.LoginListener;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public class XiaomiLoginCallback implements LoginListener {
    /**
     * The open-id callback that created this listener; its activity and its error toast are reused
     * here.
     */
    public final XiaomiOpenIdCallback host;

    public XiaomiLoginCallback(XiaomiOpenIdCallback host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        host.host.dismissLoading();
        passport.login.helper.PassportHelper.showNewDeviceDialog(host.host, "accguard_unprodevlogin");
    }

    @Override
    public void onSkip() {
        host.host.dismissLoading();
        Bundle ext = new Bundle();
        // onSkip reports result page 6101 with isSetPrimaryDevice false. onFinish instead marks a
        // new user and clears the challenged flag, then reports 6000 with no extras.
        ext.putBoolean("isSetPrimaryDevice", false);
        host.host.dispatchResultPage(6101, false, true, ext);
    }

    @Override
    public void onLinked(String code, String msg) {
        host.host.dismissLoading();
        FingerLoginHelper.finishLoginPage(host.host, false);
    }

    @Override
    public void onFinish() {
        host.host.dismissLoading();
        UserSession.InstanceHolder.instance.setNewUser(true);
        LoginState.SingletonHolder.instance.setChallenged(false);
        host.host.dispatchResultPage(6000, false, false, null);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onFailed(String code, String msg) {
        // showLoginError skips the toast while the activity is finishing and replaces an empty msg
        // with the generic retry text.
        host.showLoginError(msg);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onSuccess() {
        // The login type is fixed at 30 rather than read from a SocialAccount, and the same value
        // is stored as the last login way.
        LoginManager.getInstance().setSnsLoginType(30);
        FingerLoginHelper.setLastLoginWay(String.valueOf(30));
        LoginStatistics.sendTracePingback("mba3rdlgnok_xm");
        LoginStatistics.sendTracePingback("pssdkhf-otxmscs");
        host.host.dismissLoading();
        ToastUtils2.show(host.host, host.host.getString(PassportStrings.psdk_sns_login_success,
                host.host.getString(PassportStrings.psdk_sns_title_xiaomi)));
        host.host.retryOrFinish();
    }

    @Override
    public void onCodeSent(String code) {
        host.host.dismissLoading();
        passport.login.helper.PassportHelper.showLoginProtectDialog(host.host, "accguard_unprodevlogin");
    }

    @Override
    public void onBound(String code, String msg) {
        host.host.dismissLoading();
        new SecondVerifyHandler(host.host).handleVerifyCodeWithCallback(code, msg, null);
    }

    @Override
    public void onVerified(String code, String msg) {
        host.host.dismissLoading();
        PassportHelper.showFailedDialog(host.host, msg, null);
    }
}
