/*
 * Continues the dispatch task after a phone prefetch, so either outcome ends with a result posted.
 * A successful prefetch gets another tryMobileLogin, and a failure or a refused mobile check ends
 * in checkOtherLoginWay.
 */
package passport.login.outer;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

/**
 * Falls back to the other login ways when mobile login cannot be offered.
 */
public class MobileLoginDispatchCallback extends Callback {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    public MobileLoginDispatchCallback(PassportLoginTypeOuterHelper helper, Context context, Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        // The failure payload is ignored.
        helper.checkOtherLoginWay(context, callback);

    }

    @Override
    public void onSuccess(Object o) {
        if (helper.tryMobileLogin(context, callback)) {
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "pre phoneNum success, return mobile login");
            return;
        }
        helper.checkOtherLoginWay(context, callback);
    }
}
