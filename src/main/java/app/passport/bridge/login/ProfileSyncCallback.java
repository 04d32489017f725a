/*
 * Turns an ActionCallback outcome into LoginListener calls. On success it copies four fields from
 * the last login response kept in LoginState onto the current user's login response, skipping any
 * field that is empty there, and then reports success. Cancel and failure both end in onFailed.
 */
package app.passport.bridge.login;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import account.callback.ActionCallback;
import account.login.flow.LoginState;
import passport.runtime.PassportApi;

public final class ProfileSyncCallback implements ActionCallback {

    public final LoginListener listener;

    public ProfileSyncCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // A cancel becomes a failure with empty code and message, so the listener cannot tell it
        // apart from a failure that has no code.
        listener.onFailed("", "");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        listener.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onSuccess() {
        UserInfo.LoginResponse loginResponse = PassportApi.getCurrentUser().getLoginResponse();
        // Only non-empty stored values overwrite, so a stored choose_content of "" leaves the
        // fresh value in place; lastLoginResponse must not be null here.
        if(!TextUtils.isEmpty(LoginState.SingletonHolder.instance.lastLoginResponse.choose_content)){
            loginResponse.choose_content = LoginState.SingletonHolder.instance.lastLoginResponse.choose_content;
        }
        if(!TextUtils.isEmpty(LoginState.SingletonHolder.instance.lastLoginResponse.privilege_content)){   
            loginResponse.privilege_content = LoginState.SingletonHolder.instance.lastLoginResponse.privilege_content;
        }
        if(!TextUtils.isEmpty(LoginState.SingletonHolder.instance.lastLoginResponse.accept_notice)){
            loginResponse.accept_notice = LoginState.SingletonHolder.instance.lastLoginResponse.accept_notice;
        }
        if(!TextUtils.isEmpty(LoginState.SingletonHolder.instance.lastLoginResponse.bind_type)){
            loginResponse.bind_type = LoginState.SingletonHolder.instance.lastLoginResponse.bind_type;
        }
        // Called after the copies, so the listener already sees the merged response.
        listener.onSuccess();
    }
}
