package passport.callback.thread;

import com.iqiyi.passportsdk.bean.PassportInfo;

import app.passport.bridge.PassportManager;

/**
 * Receives the login state together with the PassportInfo it applies to.
 */
public interface PassportCallback {
    void onPassportResult(PassportManager.LoginState state, PassportInfo info);
}
