/*
 * Result callback for binding a fingerprint that keeps the activity, page flow and countdown
 * handler only through soft references, so a pending request does not hold them strongly. Each
 * outcome first reads the activity and stops when it has been cleared. Success shows a toast with
 * the user name, broadcasts the set result and returns to the fingerprint page. Failure and cancel
 * both lead back to a setup retry.
 */
package account.login.fingerprint;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

import account.callback.ActionCallback;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.ui.page.PhoneBasePage;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

/**
 * 用SoftReference持有页面对象
 */
public class SoftFingerprintSetupListener implements ActionCallback{
    public SoftReference<BaseLoginActivity> activity;
    public SoftReference<PhoneBasePage> flow;
    public SoftReference<CountdownHandler> info;

    public SoftFingerprintSetupListener(BaseLoginActivity activity, PhoneBasePage flow, CountdownHandler info) {
        super();
        this.activity = new SoftReference<>(activity);
        this.flow = new SoftReference<>(flow);
        this.info = new SoftReference<>(info);
    }

    @Override
    public void onSuccess() {
        BaseLoginActivity act = activity.get();
        if (act == null) {
            // The registered flag is set even when the activity is gone, so the bound state is
            // recorded regardless of the UI.
            passport.finger.FingerLoginHelper.setFingerAlreadyRegistered(true);
            return;
        }
        act.dismissLoading();
        LoginStatistics.sendPassportPingback("", "open_fingerok");

        String account = PassportUtils.getUserName();
        String setSuccessTips = act.getString(PassportStrings.psdk_set_finger_success, account);
        ToastUtils2.showToast(act, setSuccessTips);
        passport.finger.FingerLoginHelper.setFingerAlreadyRegistered(true);

        FingerLoginHelper.sendFingerResultBroadcast(act, "FINGER_SET_RESULT_SUCCESS");
        // flow.get() may return null even while the activity is still reachable; it is passed on
        // unchecked.
        FingerLoginHelper.backToFingerPage(act, flow.get());
    }

    @Override
    public void onFailed(String code, String reason) {
        BaseLoginActivity act = activity.get();
        if (act == null) {
            return;
        }
        act.dismissLoading();

        PassportHelper.showSignInFailedDialog(act, reason, new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {
                // The activity is read again at dismissal because the soft reference may have been
                // cleared while the dialog was open.
                BaseLoginActivity current = activity.get();
                if (current == null) {
                    return;
                }
                FingerLoginHelper.retryFingerSetup(current, flow.get(), info.get(), "", "");
            }
        });
    }

    @Override
    public void onCancel() {
        BaseLoginActivity act = activity.get();
        if (act == null) {
            return;
        }
        act.dismissLoading();
        ToastUtils2.showToast(act, PassportStrings.psdk_tips_network_fail_and_try);
        // Like the failure path, the retry passes empty pageAction and pageSource.
        FingerLoginHelper.retryFingerSetup(act, flow.get(), info.get(), "", "");
    }
}
