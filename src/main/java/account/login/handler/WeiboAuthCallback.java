package account.login.handler;

import com.iqiyi.pui.login.third.WbAuthActivity;

import passport.PassportFlags;
import passport.statistics.LoginStatistics;
import r.t.a.a.i.b;

public class WeiboAuthCallback implements b {

    public final
    WbAuthActivity activity;

    public WeiboAuthCallback(WbAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
        // An init failure is only logged, and no authorization starts.
        LoginStatistics.logMessage("WbAuthActivity", "init weibo sdk fail");
    }

    @Override
    public void a() {
        LoginStatistics.logMessage("WbAuthActivity", "init weibo sdk success");
        // The flag is set after authorization starts, so a repeated init success never starts a
        // second one. Nothing here resets it.
        if (!PassportFlags.enabled) {
            activity.weiboAuth.setAuthListener(activity, activity.new WbAuthListener());
            PassportFlags.enabled = true;
        }
    }
}
