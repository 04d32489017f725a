/*
 * Receives the outcome of a phone-verification check for PhoneEditPersonalInfoUI. Every callback
 * returns at once if the fragment is no longer added; otherwise it dismisses the loading indicator
 * first. On success, privacy level 1 opens the avatar menu. Level 0 shows a dialog whose confirm
 * button sets login state and calls navigateTo(36). Other levels do nothing more. Failure sends an
 * error pingback and shows either a dialog or the server message, while cancel reports a timeout
 * and shows a network-error toast.
 */
package app.profile.edit;

import android.view.View;
import app.login.finger.FingerLoginHelper;
import app.login.page.LoginPageType;
import app.login.ui.NavActivity;
import app.passport.bridge.PassportUtil;
import app.passport.login2.UserSession;
import app.zalrivik.res.StringRes;
import account.callback.ActionCallback;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

public class PhoneVerifyCallback implements ActionCallback {
    public final PhoneEditPersonalInfoUI owner;

    public PhoneVerifyCallback(PhoneEditPersonalInfoUI owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // The isAdded guard keeps the code from calling getString or the activity after the
        // fragment is detached. A detached fragment throws on getString.
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoading();
        final int level = PassportUtil.getPrivacyLevel();
        if (level == 1) {
            // Level 1 opens the avatar menu through avatarHelper.showAvatarMenu(true).
            owner.avatarHelper.showAvatarMenu(true);
        } else if (level == 0) {
            FingerLoginHelper.showAlertDialog(owner.activity,
                    owner.getString(StringRes.psdk_verification_phone_entrance_title),
                    owner.getString(StringRes.psdk_verify_phone_by_law),
                    owner.getString(StringRes.psdk_phone_my_account_cancel),
                    owner.getString(StringRes.psdk_please_verify_phone),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // These three fields are set before navigateTo, so they are in place
                            // when the new page is shown.
                            LoginState.SingletonHolder.instance.entranceType = 5;
                            UserSession.InstanceHolder.instance.closeAfterVerify = false;
                            UserSession.InstanceHolder.instance.skipVerifyTip = false;
                            NavActivity navigator = owner.activity;
                            LoginPageType page = LoginPageType.VERIFICATION_PHONE_ENTRANCE;
                            navigator.navigateTo(36);
                        }
                    }, true);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onFailed(String code, String message) {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoading();
        ToastUtils2.sendErrorPingback(owner.getStatName(), code);
        // The code "A00101" gets a single-button, non-cancelable dialog built from the
        // frequent-operation strings. Any other code, including null, shows message as a toast.
        if ("A00101".equals(code)) {
            FingerLoginHelper.showAlertDialog(owner.activity,
                    owner.getString(StringRes.psdk_frequent_operation_tip),
                    owner.getString(StringRes.psdk_frequent_operation_try_later),
                    owner.getString(StringRes.psdk_btn_OK), null, null, false);
        } else {
            ToastUtils2.showToast(owner.activity, message);
        }
    }

    @Override
    public void onCancel() {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoading();
        // A cancel is reported as "psprt_timeout" under the fragment's stat name.
        LoginStatistics.sendPassportPingback("psprt_timeout", owner.getStatName());
        ToastUtils2.showToast(owner.activity, owner.getString(StringRes.psdk_net_err));
    }
}
