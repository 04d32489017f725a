/*
 * Receives the Set-Cookie values of the H5 cookie request. A non-empty list is handed to
 * SetCookiesTask on the Passport job queue. A null or empty list is treated as a failure and
 * reported through the owner's notifyFailure.
 */
package app.passport.login2;

import account.callback.Callback2;
import app.helpers.Helpers;
import app.jobs.JobManagerHolder;

import java.util.List;

public class CookieAcquireCallback implements Callback2 {
    public final Callback2 callback;
    public final LoginManager owner;

    /**
     * 获取H5 cookie失败回调
     */
    @Override
    public void onFailed(String code) {
        Helpers.logPair("acquire authcookie2 failed, msg is : ", code, "PBLoginMgr---> ");
        owner.notifyFailure(callback, code);
    }

    /**
     * 获取H5 cookie成功回调
     */
    @Override
    public void onSuccess(Object cookies) {
        List<String> cookieList = (List) cookies;
        if (cookieList != null && cookieList.size() != 0) {
            JobManagerHolder.post(new SetCookiesTask(owner, cookieList, callback), "Passport");
        } else {
            // Reuses onFailed with a fixed message so that empty headers take the same
            // log-and-notify path as a real failure.
            onFailed("response header without Set-cookie");
        }
    }

    public CookieAcquireCallback(LoginManager owner, Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }


}
