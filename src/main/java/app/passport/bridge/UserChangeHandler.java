/*
 * Turns a user change into state-listener calls. A LOGIN status notifies each listener in
 * PassportManager.stateListeners with a PassportInfo from the current account, then runs and
 * clears the pending login callback. Any other status sends LOGOUT with null info to each
 * listener. It is the default PassportManager.userChangeListener.
 */
package app.passport.bridge;

import com.iqiyi.passportsdk.bean.PassportInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import account.common.ToastUtils2;
import passport.callback.thread.PassportCallback;

public final class UserChangeHandler extends Lambda<Unit> implements Function2<UserInfo, UserInfo, Unit> {
    public static final UserChangeHandler INSTANCE = new UserChangeHandler();

    public UserChangeHandler() {
        super(2);
    }

    @Override
    public Unit invoke(UserInfo newUserInfo, UserInfo lastUserInfo) {
        Intrinsics.checkParameterIsNotNull(newUserInfo, "newUserInfo");
        if (newUserInfo.getUserStatus() == UserInfo.UserStatus.LOGIN) {
            // 登录成功
            for (PassportCallback stateListener : PassportManager.stateListeners) {
                PassportManager.LoginState state = PassportManager.LoginState.LOGIN;
                // Null getters become empty strings here, so unlike LoginSuccessHandler this path
                // does not throw on a missing value.
                String s = ToastUtils2.getUserId();
                if (s == null)
                    s = "";
                String userId = s;
                s = ToastUtils2.getAuthcookie();
                if (s == null)
                    s = "";

                String token = s;
                s = ToastUtils2.getUserName();
                if (s == null)
                    s = "";

                String nickname = s;
                // The email is always empty and the VIP flag false, whatever the account.
                PassportInfo passportInfo = new PassportInfo(userId, token, nickname, "", false);
                stateListener.onPassportResult(state, passportInfo);
            }
            if (PassportManager.pendingCallback != null) {
                PassportManager.pendingCallback.invoke();
            }
            // Clearing after invoke means a callback stored by startLogin or loginIfNeeded runs at
            // most once.
            PassportManager.pendingCallback = null;
        } else {
            // 退出登录完成
            Iterator<PassportCallback> iterator = PassportManager.stateListeners.iterator();
            while (iterator.hasNext()) {
                PassportCallback next = iterator.next();
                PassportManager.LoginState state = PassportManager.LoginState.LOGOUT;
                // lastUserInfo is not read on either branch.
                next.onPassportResult(state, null);
            }
        }
        return Unit.INSTANCE;
    }
}
