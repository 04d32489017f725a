/*
 * Result handler for a verification step. On failure it dismisses loading and shows either a
 * sign-in failure dialog or a network-failure toast. On success it hands the stored area code and
 * phone number to the verify flow's code-based phone verification.
 */
package app.passport.login;

import android.text.TextUtils;

import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.verify.callback.PhoneVerifyFlow;
import app.verify.callback.ResultCallback;
import app.login.page.PassportStrings;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class PhoneVerifyCallback implements ResultCallback {
    public final PhoneVerifyFlow verifier;
    public final LiteAccountActivity activity;
    public final String areaCode;
    public final String phoneNumber;

    public PhoneVerifyCallback(PassportLoginHelper loginHelper, PhoneVerifyFlow verifier, LiteAccountActivity activity, String areaCode, String phoneNumber) {
        this.verifier = verifier;
        this.activity = activity;
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onFailed(String code, String reason) {
        activity.dismissLoading();
        // A null or empty code is treated as a network problem, so reason is only shown in the
        // dialog when a code is present.
        if (!TextUtils.isEmpty(code)) {
            PassportHelper.showSignInFailedDialog(activity, reason, null);
        } else {
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(String token) {
        // The area code and number captured at construction are used, so the flow verifies the
        // same phone the request was made for.
        verifier.verifyPhoneWithCode(activity, areaCode, phoneNumber);
    }
}
