/*
 * Reacts to the result of Weibo SDK initialisation for a WbAuthActivity. On success it attaches a
 * new WbAuthListener to the activity's weiboAuth, guarded by the static PassportFlags.enabled. On
 * failure it passes null to a new WbAuthListener's onException.
 */
package account.login.handler;

import com.iqiyi.pui.login.third.WbAuthActivity;

import passport.PassportFlags;
import passport.statistics.LoginStatistics;
import com.sina.weibo.sdk.openapi.SdkListener;

public class WeiboAuthCallback implements SdkListener {

    public final
    WbAuthActivity activity;

    public WeiboAuthCallback(WbAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFailure(Exception e) {
        // No authorization can start: the sign-in hears of it as a failed one, and the page closes.
        LoginStatistics.logMessage("WbAuthActivity", "init weibo sdk fail");
        activity.new WbAuthListener().onException(null);
    }

    @Override
    public void onInitSuccess() {
        LoginStatistics.logMessage("WbAuthActivity", "init weibo sdk success");
        // The flag is static and is set right after registering, so while it stays true, later
        // initialisations register no listener, even for a different activity.
        if (!PassportFlags.enabled) {
            activity.weiboAuth.setAuthListener(activity, activity.new WbAuthListener());
            PassportFlags.enabled = true;
        }
    }
}
