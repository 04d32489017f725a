/*
 * Resolves the login way in three steps. When prefetched data already allows it, mobile login is
 * reported at once. Otherwise, if the mobile SDK is enabled, a prefetch starts with a 3000 ms
 * argument and its outcome goes through the fallback callback. Failing both, an empty result with
 * login action -1 is posted.
 */
package passport.login.outer;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import passport.runtime.PassportApi;
import account.login.callback.MobileLoginHelper;

public class LoginTypeCheckTask implements Runnable {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    public LoginTypeCheckTask(PassportLoginTypeOuterHelper helper, Context context, Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null context falls back to the application context.
        Context ctx = context == null ? PassportApi.getAppContext() : context;

        if (MobileLoginHelper.isPrefetchAvailable() && helper.tryMobileLogin(ctx, callback)) {
            return;
        }

        if (MobileLoginHelper.isMobileSdkEnable(ctx)) {
            Callback fallback = new MobileLoginFallbackCallback(helper, ctx, callback);
            MobileLoginHelper.startPrefetch(ctx, 3000L, new PreMobilePhoneCallback(helper, fallback));
        } else {
            helper.returnLoginAction(ctx, "", -1, "", callback);
        }
    }
}
