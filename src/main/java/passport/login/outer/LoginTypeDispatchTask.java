/*
 * Follows the same decision order as the check task, but when mobile login cannot be offered it
 * falls through to checkOtherLoginWay. That reports the account name and an action derived from
 * the stored user type instead of -1. Finger login is prepared before any decision.
 */
package passport.login.outer;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.video.module.icommunication.Callback;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import account.login.callback.MobileLoginHelper;

public class LoginTypeDispatchTask implements Runnable {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    public LoginTypeDispatchTask(PassportLoginTypeOuterHelper helper, Context context, Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context ctx = context == null ? PassportApi.getAppContext() : context;

        UserInfo info = PassportApi.getCurrentUser();
        info.getUserPhoneNum();
        info.getAreaCode();

        FingerLoginHelper.prepareFingerLogin(ctx);
        // tryMobileLogin posts its own result when it returns true. Otherwise the prefetch uses
        // the dispatch callback, which retries the mobile check on success and falls back to other
        // ways on failure.
        if (MobileLoginHelper.isPrefetchAvailable() && helper.tryMobileLogin(ctx, callback)) {
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "return mobile login");
        } else if (MobileLoginHelper.isMobileSdkEnable(ctx)) {
            Callback dispatch = new MobileLoginDispatchCallback(helper, ctx, callback);
            MobileLoginHelper.startPrefetch(ctx, 3000L, new PreMobilePhoneCallback(helper, dispatch));
        } else {
            helper.checkOtherLoginWay(ctx, callback);
        }
    }
}
