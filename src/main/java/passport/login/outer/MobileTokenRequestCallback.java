/*
 * First stage of a token request. On success it starts a phone prefetch whose result
 * MobileTokenResultCallback turns into token JSON. On failure it calls the caller's onSuccess with
 * an empty string, so an empty payload is the only failure signal.
 */
package passport.login.outer;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import account.login.callback.MobileLoginHelper;

/**
 * 手机请求token回调类
 */
public class MobileTokenRequestCallback extends Callback {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    public MobileTokenRequestCallback(PassportLoginTypeOuterHelper helper, Context context, Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    @Override
    public void onSuccess(Object o) {
        MobileLoginHelper.prefetchMobile(context, new MobileTokenResultCallback(helper, callback));
    }
}
