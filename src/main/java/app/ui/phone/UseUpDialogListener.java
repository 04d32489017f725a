package app.ui.phone;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.login.page.PassportStrings;
import app.passport.helper.PassportHelper;
import app.verify.callback.ResultCallback;

/**
 * Result of the one-tap token refresh (type 4) of BindPhoneNumberUI: the token binds the number;
 * a failure shows why and, once the dialog is gone, the page asks for the number to be typed.
 */
public class UseUpDialogListener implements ResultCallback {
    public final BindPhoneNumberUI owner;

    public UseUpDialogListener(BindPhoneNumberUI owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String code, String message) {
        owner.activity.dismissLoading();
        String text = TextUtils.isEmpty(message)
                ? owner.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_enter_bind_phone) : message;
        PassportHelper.showSignInFailedDialog(owner.activity, text, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                owner.showNormalVerify();
            }
        });
    }

    @Override
    public void onSuccess(String token) {
        owner.activity.dismissLoading();
        owner.startBindRequest(token, 4, null);
    }
}
