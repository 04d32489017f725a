/*
 * Receives the result of exchanging a scanned QR auth code for user info and updates the login
 * page. Each outcome checks that the fragment is still attached before it touches the hosting
 * activity, and hides the loading indicator shown before the request. A cancellation is reported
 * as a network failure with a retry toast. A failure shows an error dialog and reports the code. A
 * success sends a tracking pingback chosen by login type or page title, then calls the activity's
 * retryOrFinish.
 */
package account.login.ui;

import account.core.common.ToastUtils;
import account.callback.ActionCallback;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.TraceInfo;
import app.passport.lite.ui.core.base.StringRes;

/**
 * 功能描述：扫码登录回调
 */
public class QrLoginCallback implements ActionCallback {
    public final QrLoginFragment fragment;

    public QrLoginCallback(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoading();
        // Cancellation is treated as a timeout and counted under the "psprt_timeout" pingback.
        LoginStatistics.sendPassportPingback("psprt_timeout", fragment.getPageCode());
        ToastUtils.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
        // Records an empty (null) response under the "loginByAuthReal_qr" action tag.
        LoginStatistics.handleResponse(fragment.getPageCode(), null, "loginByAuthReal_qr");
    }

    @Override
    public void onFailed(String code, String msg) {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoading();
        // The failure code is passed as the toast argument, then the server message and code go to
        // the error dialog.
        ToastUtils.showToastArgs(fragment.getPageCode(), new String[]{code});
        FingerLoginHelper.showErrorDialog(fragment.activity, msg, code, fragment.getPageCode(), null);
        TraceInfo.ActionReporter.report(code, msg, "loginByAuthReal_qr");
        LoginStatistics.loginFail(fragment.getPageCode());
    }

    @Override
    public void onSuccess() {
        // Runs before the attachment check, so the last login way is saved even when the page has
        // been detached.
        FingerLoginHelper.setLastLoginWay(fragment.getPageTitle());
        if (!fragment.isAdded()) return;
        if(fragment.isVipMode()){
            LoginStatistics.sendTracePingback("viplgctrl_qrsuc");
        }
        fragment.activity.dismissLoading();
        //登录成功发送pingback
        if ("al_hriskqr".equals(LoginState.SingletonHolder.instance.getLoginType())) {
            // Checked in order: the shared login type wins over the page title. QrLoginFragment
            // returns "LoginByQRCodeUI", so the "PhoneVerifyQRCodeUI" branch is reached only when
            // a subclass overrides getPageTitle.
            LoginStatistics.sendTracePingback("al_hriskqr_lgnok");
        } else if ("LoginByQRCodeUI".equals(fragment.getPageTitle())) {
            LoginStatistics.sendTracePingback("mbaqrlgnok");
        } else if ("PhoneVerifyQRCodeUI".equals(fragment.getPageTitle())) {
            LoginStatistics.sendTracePingback("psprt_xsbqrok");
        }
        // Called last, after the loading indicator is gone and the pingback is sent.
        fragment.activity.retryOrFinish();
    }
}
