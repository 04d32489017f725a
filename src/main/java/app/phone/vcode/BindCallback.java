/*
 * Receives the result of binding or unbinding a third-party account. It shows a toast or error
 * dialog chosen by type, updates the local bind state and refreshes the security fragment. A false
 * success result sends the user into phone code verification.
 */
package app.phone.vcode;

import android.content.DialogInterface;

import com.iqiyi.passportsdk.bean.BindInfo;

import app.account.safety.PhoneSecurityFragment;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.ui.NavActivity;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import account.callback.RegisterManager;
import passport.runtime.PassportUtils;

/**
 * 绑定/解绑结果回调
 */
public final class BindCallback implements ResultCallback {

    public final NavActivity host;
    public final int accountType;
    public final int type;
    public final int action;
    public final PhoneSecurityFragment fragment;

    public BindCallback(NavActivity host, int type, int accountType, int action, PhoneSecurityFragment fragment) {
        this.host = host;
        this.type = type;
        this.accountType = accountType;
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object error) {
        // Nothing is shown when the host is gone.
        if (host == null) {
            return;
        }
        host.dismissLoading();
        if (error instanceof String) {
            // Types 18 and 19 count as bind operations, and any other type counts as unbind. This
            // same split chooses the success toast in onSuccess.
            String title = (type == 18 || type == 19)
                    ? host.getString(PassportStrings.psdk_phone_my_account_bind_fail)
                    : host.getString(PassportStrings.psdk_phone_my_account_unbind_fail);
            FingerLoginHelper.showErrorDialog(
                    host, title, (String) error, (DialogInterface.OnDismissListener) null);
        } else {
            // A failure that is not a String message is shown as a network failure toast.
            ToastUtils2.showToastRes(
                    host,
                    PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast happens before the host check, so the result must be a non-null Boolean;
        // anything else throws here or at the unboxing below.
        Boolean success = (Boolean) result;
        if (host == null) {
            return;
        }
        host.dismissLoading();
        if (success) {
            if (type == 18 || type == 19) {
                ToastUtils2.showToastRes(
                        host,
                        PassportStrings.psdk_phone_my_account_bind_success);
            } else {
                ToastUtils2.showToastRes(
                        host,
                        PassportStrings.psdk_phone_my_account_unbind_success);
            }
            // Action 50 records the account as bound and any other action records it as unbound.
            // For example, action 50 gives modifyState(accountType, true).
            BindInfo.modifyState(accountType, action == 50);
            // The fragment is refreshed only while it is still attached.
            if (fragment != null && fragment.isAdded()) {
                fragment.refreshThirdPartyBindings();
            }
        } else {
            // A false result sends the user to phone verification with the same action and type,
            // tagged "setting_account": a code is sent to the phone and VcodeCallback opens the
            // verification page.
            String phone = PassportUtils.getPhone();
            String areaCode = PassportUtils.getAreaCode();
            RegisterManager.getInstance().loginWithFinger(action, phone, areaCode,
                    new VcodeCallback(host, phone, areaCode, action, type, "setting_account", null));
        }
    }
}
