/*
 * Runs the login-success steps as a Kotlin no-argument function. Each state listener gets LOGIN
 * with a PassportInfo built from the current user id, auth cookie and name. Then
 * PassportManager.pendingCallback runs once and is cleared.
 */
package app.passport.bridge;

import com.iqiyi.passportsdk.bean.PassportInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import account.common.ToastUtils2;
import passport.callback.thread.PassportCallback;

public final class LoginSuccessHandler extends Lambda<Unit> implements Function0<Unit> {

    public static final LoginSuccessHandler INSTANCE = new LoginSuccessHandler();

    public LoginSuccessHandler() {
        super(0);
    }

    @Override
    public Unit invoke() {
        // The three values are read again for each listener; a null from any getter makes its
        // Intrinsics check throw before that listener is called.
        for (PassportCallback stateListener : PassportManager.stateListeners) {
            PassportManager.LoginState state = PassportManager.LoginState.LOGIN;
            String userId = ToastUtils2.getUserId();
            Intrinsics.checkExpressionValueIsNotNull(userId, "getUserId()");
            String token = ToastUtils2.getAuthcookie();
            Intrinsics.checkExpressionValueIsNotNull(token, "getAuthcookie()");
            String nickname = ToastUtils2.getUserName();
            Intrinsics.checkExpressionValueIsNotNull(nickname, "getUserName()");
            PassportInfo passportInfo = new PassportInfo(userId, token, nickname, "", false);
            stateListener.onPassportResult(state, passportInfo);
        }
        if (PassportManager.pendingCallback != null) {
            PassportManager.pendingCallback.invoke();
        }
        // Cleared after running so that a later login does not run the same callback again.
        PassportManager.pendingCallback = null;
        return Unit.INSTANCE;
    }
}
