/*
 * Continues the check task after a phone prefetch. Success retries tryMobileLogin; when that
 * refuses, or when the prefetch fails, an empty result with login action -1 and the default
 * protocol is posted instead of trying other login ways.
 */
package passport.login.outer;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

/**
 * 判断本机号码
 */
public class MobileLoginFallbackCallback extends Callback {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    public MobileLoginFallbackCallback(PassportLoginTypeOuterHelper helper, Context context, Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        helper.returnLoginAction(context, "", -1, "", callback);
    }

    @Override
    public void onSuccess(Object o) {
        if (!helper.tryMobileLogin(context, callback)) {
            helper.returnLoginAction(context, "", -1, "", callback);
        }
    }
}
