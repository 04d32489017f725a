/*
 * Follows a request to send an SMS verification code. Non-success paths report a fixed or server
 * message to the caller's callback when one is set. Success shows a toast, opens the phone-account
 * page with the number, area code and page action, and records the caller's callback in the shared
 * UserSession.
 */
package passport.thirdbind;

import android.content.Context;
import android.os.Bundle;

import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import org.velreren.video.module.icommunication.Callback;
import account.callback.ExtendedCallback;
import account.common.ToastUtils2;
import passport.ui.account.AccountUiHelper;

public final class SmsSendCallback implements ExtendedCallback {
    public final Context context;
    public final String phoneNumber;
    public final String areaCode;
    public final int pageAction;
    public final Callback callback;

    public SmsSendCallback(Context context, String phoneNumber, String areaCode, int pageAction, Callback callback) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.pageAction = pageAction;
        this.callback = callback;
    }

    @Override
    public void onData(Object data) {
        // Data delivered here is ignored and reported as a network error.
        if (callback != null) {
            callback.onFail("network error");
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess() {
        // Without a context neither the toast nor the page can be shown, so the caller is told and
        // nothing else happens.
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        ToastUtils2.showToast(context, PassportStrings.psdk_phone_email_register_vcodesuccess);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", pageAction);
        AccountUiHelper.startPhoneAccount(context, 36, bundle);
        // The session is updated after the page start call; it flags the user as new and keeps a
        // reference to the caller's callback.
        UserSession session = UserSession.InstanceHolder.instance;
        session.newUser = true;
        session.callback = callback;
    }

    @Override
    public void onError(String code, String msg) {
        // The code and message are dropped; the caller only receives the fixed limit message.
        if (callback != null) {
            callback.onFail("sms times limit");
        }
    }
}
