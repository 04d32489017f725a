/*
 * Handles the outcome of a verification-code check for EmailVerifyCodeFragment. Each callback
 * first returns if the fragment is no longer added, then posts message 2 to the fragment's
 * handler. Success hides the keyboard, toasts, and routes on pageAction and the inspect flags to
 * another page, an inspection start or a background phone load. Failure resets the code input and
 * shows a dialog whose button clears it for another try, and cancel reports a timeout and shows a
 * network error.
 */
package app.login.phone;

import android.os.Bundle;
import android.view.View;

import account.callback.ActionCallback;
import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.verify.callback.PhoneVerifyFlow;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

public class PhoneVerifyCodeCallback implements ActionCallback {

    public final EmailVerifyCodeFragment fragment;

    public PhoneVerifyCodeCallback(EmailVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        StringUtils.hideKeyboardForActivity(EmailVerifyCodeFragment.getHostPage1(fragment));
        fragment.handler.sendEmptyMessage(2);
        ToastUtils2.showToastRes(fragment.activity, PassportStrings.psdk_phone_my_account_vcode_success);

        // 8 and 11 share the else branch below. A pageAction of 6, 2 or 7 without inspectFlag, or
        // any unlisted value, does nothing after the toast and does not dismiss loading.
        int pageAction = fragment.pageAction;
        if (pageAction != 8 && pageAction != 11) {
            if (pageAction == 6 && fragment.inspectFlag) {
                FingerLoginHelper.startInspectWithEmail(fragment.activity, fragment.hiddenPhoneNumber,
                        pageAction, fragment.phoneNumber, fragment.areaCode, fragment.email, false,
                        fragment.getPageCode());
            } else if (pageAction == 2 && fragment.inspectFlag) {
                // Example: pageAction 2, inspectFlag true and fromSecondInspect false dismisses
                // loading and calls navigateWithData(19, args) with page_action_vcode=2 and
                // KEY_INSPECT_FLAG=true; with fromSecondInspect true, inspection starts directly
                // instead.
                if (fragment.fromSecondInspect) {
                    FingerLoginHelper.startInspect(fragment.activity, fragment.hiddenPhoneNumber,
                            fragment.phoneNumber, fragment.areaCode, pageAction, false,
                            fragment.getPageCode());
                } else {
                    fragment.activity.dismissLoading();
                    Bundle args = new Bundle();
                    args.putInt("page_action_vcode", 2);
                    args.putBoolean("KEY_INSPECT_FLAG", true);
                    fragment.activity.navigateWithData(19, args);
                }
            } else if (pageAction == 7 && fragment.inspectFlag) {
                if (fragment.fromSecondInspect) {
                    FingerLoginHelper.startInspect(fragment.activity, fragment.hiddenPhoneNumber,
                            fragment.phoneNumber, fragment.areaCode, pageAction, false,
                            fragment.getPageCode());
                } else {
                    fragment.activity.dismissLoading();
                    Bundle args = new Bundle();
                    args.putBoolean("KEY_INSPECT_FLAG", true);
                    args.putInt("page_action_vcode", 7);
                    fragment.activity.navigateWithDataClearing(26, false, args);
                }
            } else if (pageAction == 9) {
                String areaCode = fragment.areaCode;
                String phoneNumber = fragment.phoneNumber;
                // The same PhoneVerifyFlow instance is passed to VerifyResultCallback together
                // with the area code and number it loads.
                PhoneVerifyFlow flow = new PhoneVerifyFlow();
                flow.loadUserPhoneInBackground(areaCode, phoneNumber,
                        new VerifyResultCallback(fragment, flow, areaCode, phoneNumber));
            }
        } else {
            // Unlike the other branches, this one forwards phoneNumber and areaCode in the
            // navigation bundle as well as the page action.
            fragment.activity.dismissLoading();
            Bundle args = Helpers.bundleOfFlag("KEY_INSPECT_FLAG", true);
            args.putInt("page_action_vcode", pageAction);
            args.putString("phoneNumber", fragment.phoneNumber);
            args.putString("areaCode", fragment.areaCode);
            fragment.activity.navigateWithDataClearing(35, true, args);
        }
    }

    @Override
    public void onFailed(String code, String message) {
        if (!fragment.isAdded()) return;
        EmailVerifyCodeFragment.getHostPage2(fragment).dismissLoading();
        ToastUtils2.sendFailPingback(fragment.getPageCode(), new String[]{code});
        fragment.handler.sendEmptyMessage(2);
        // Dropping pendingDigits and re-enabling and selecting every line view puts the input
        // panel back into an editable state before the dialog appears.
        fragment.inputPanel.pendingDigits = null;
        for (View line : fragment.inputPanel.lineViews) {
            line.setEnabled(true);
            line.setSelected(true);
        }
        // The dialog's button gets a ResendClickListener carrying the failure code, which it
        // reports in a pingback before clearing the typed code.
        FingerLoginHelper.showConfirmDialog(fragment.activity, message, fragment.activity.getString(PassportStrings.psdk_btn_OK),
                new ResendClickListener(fragment, code));
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) return;
        EmailVerifyCodeFragment.getHostPage3(fragment).dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_timeout", fragment.getPageCode());
        fragment.handler.sendEmptyMessage(2);
        fragment.showVerifyError(fragment.getString(PassportStrings.psdk_tips_network_fail_and_try), null);
    }
}
