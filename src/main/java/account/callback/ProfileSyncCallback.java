/*
 * Wraps a caller callback so that, after a successful user-info step, four fields from the last
 * login response held in LoginState are copied onto the current user's login response before the
 * caller is told onSuccess.
 */
package account.callback;

import account.login.flow.LoginState;
import passport.runtime.PassportApi;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Wraps a caller callback. A server failure is passed on as onCancel, so the caller never
 * sees its code or message.
 */
public class ProfileSyncCallback implements ActionCallback {

    public final ActionCallback callback;

    public ProfileSyncCallback(RegisterManager manager, ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onSuccess() {
        // Both the current user and LoginState's lastLoginResponse must be non-null here, or a
        // NullPointerException is thrown before the caller is notified.
        UserInfo.LoginResponse response = PassportApi.getCurrentUser().getLoginResponse();
        UserInfo.LoginResponse lastResponse = LoginState.SingletonHolder.instance.lastLoginResponse;
        response.choose_content = lastResponse.choose_content;
        response.privilege_content = lastResponse.privilege_content;
        response.accept_notice = lastResponse.accept_notice;
        response.bind_type = lastResponse.bind_type;

        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }
}
