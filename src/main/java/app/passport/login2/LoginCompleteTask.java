/*
 * Runs after a login. It first syncs cookies from the user's login response on whichever thread
 * runs this task. It then posts the success notice, with its flag and retry listener, to
 * StringUtils.mainHandler, so the notice follows the sync.
 */
package app.passport.login2;

import app.login.finger.StringUtils;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * 登录完成后任务
 */
public class LoginCompleteTask implements Runnable {
    public final LoginManager owner;
    public final UserInfo userInfo;
    public final boolean notifyFlag;
    public final RetryListener listener;


    @Override
    public void run() {
        owner.syncCookies(userInfo.getLoginResponse());
        StringUtils.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.notifyLoginSuccess(notifyFlag, listener);
            }
        });
    }

    public LoginCompleteTask(LoginManager loginManager, UserInfo userInfo, boolean notifyFlag, RetryListener listener) {
        this.owner = loginManager;
        this.userInfo = userInfo;
        this.notifyFlag = notifyFlag;
        this.listener = listener;
    }
}
