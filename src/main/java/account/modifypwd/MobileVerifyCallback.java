/*
 * Receives the result of one-key phone verification started from the password entrance page, and
 * both outcomes first dismiss the loading shown before the request. On failure it shows a dialog,
 * and dismissing that dialog redraws the entrance choices through EntryDismissListener. On success
 * it opens the password apply page with the verified flags and clears earlier page data.
 */
package account.modifypwd;

import android.os.Bundle;

import app.passport.helper.PassportHelper;
import app.login.finger.StringUtils;
import app.verify.callback.ResultCallback;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;

public class MobileVerifyCallback implements ResultCallback {
    public final ModifyPwdEntranceFragment fragment;

    public MobileVerifyCallback(ModifyPwdEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        ModifyPwdEntranceFragment.presenterForVerify(fragment).dismissLoading();
        // An empty error message falls back to the generic verify-failed-and-change-way string.
        String message = StringUtils.isEmpty(errorMsg)
                ? fragment.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_change_way)
                : errorMsg;
        PassportHelper.showSignInFailedDialog(fragment.activity, message, new EntryDismissListener(fragment));
    }

    @Override
    public void onSuccess(String loginToken) {
        ModifyPwdEntranceFragment.presenterForSuccess(fragment).dismissLoading();
        // The apply page receives the inspection and mobile-verify flags, the masked number held
        // by the fragment, and action code 8.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum", fragment.hiddenPhone);
        bundle.putInt("page_action_vcode", 8);
        fragment.activity.navigateWithDataClearing(LoginPageType.MODIFY_PWD_APPLY.ordinal(), false, bundle);
    }
}
