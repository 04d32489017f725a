/*
 * Relays a prefetch outcome to the wrapped callback: success passes the result cast to String, and
 * failure passes null. Both log only when a callback is present, and a non-String success value
 * throws ClassCastException.
 */
package passport.login.outer;

import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

/**
 * 获取本机号码的回调
 */
public class PreMobilePhoneCallback extends Callback {
    public final Callback callback;

    public PreMobilePhoneCallback(PassportLoginTypeOuterHelper helper, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        if (this.callback != null) {
            this.callback.onFail(null);
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "preMobilePhoneNum failed");
        }
    }

    @Override
    public void onSuccess(Object o) {
        String str = (String) o;
        if (this.callback != null) {
            this.callback.onSuccess(str);
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "preMobilePhoneNum success");
        }
    }
}
