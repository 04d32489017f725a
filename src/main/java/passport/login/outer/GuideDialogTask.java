/*
 * Decides, from passport shared-preference values, whether the mobile login guide dialog should
 * open for an Activity context. Whenever the app's update time changes, it first clamps the stored
 * show count and show time. It then shows the dialog on first run, or after at least a week since
 * the last show while fewer than three shows are recorded; past that point it consults the exit
 * flags and the close count. The dialog itself is opened through the helper.
 */
package passport.login.outer;

import android.app.Activity;
import android.content.Context;

import app.passport.helper.PsdkUtils;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class GuideDialogTask implements Runnable {
    public final PassportLoginTypeOuterHelper helper;
    public final Context context;


    public GuideDialogTask(PassportLoginTypeOuterHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        // The helper needs an Activity to show a dialog, so any other context ends the task after
        // logging.
        if (!(context instanceof Activity)) {
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "context not a activity so return");
        } else if (!PassportUtils.getBooleanValue("GUIDE_MOBILE_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences")) {
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "guide switch 1 is off, so return");
        } else {
            // An update time of 0 skips the clamping below.
            long updateTime = PsdkUtils.getLastUpdateTime(context);
            long lastUpdateTime = PassportUtils.getLongValue("PSDK_LAST_UPDATE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
            int showNum = PassportUtils.getIntValue("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
            long showTime = PassportUtils.getLongValue("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
            // the update time changed since the last check: limit the stored count and time
            if (updateTime != 0L && updateTime != lastUpdateTime) {
                // After an update the count drops to at most 1 and the show time to no later than
                // a week ago. For example, count 3 with a show yesterday becomes count 1 at now
                // minus 7 days, so the dialog shows again.
                if (showNum > 1) {
                    PassportUtils.putIntValue("GUIDE_MOBILE_LOGIN_SHOW_NUM", 1, "com.iqiyi.passportsdk.SharedPreferences");
                    showNum = 1;
                }
                // one week in milliseconds
                long weekAgo = System.currentTimeMillis() - 604800000L;
                if (showTime > weekAgo) {
                    PassportUtils.putLongValue("GUIDE_MOBILE_LOGIN_SHOW_TIME", weekAgo, "com.iqiyi.passportsdk.SharedPreferences");
                    showTime = weekAgo;
                }

                // Storing the new update time makes the clamp run only once per changed value.
                PassportUtils.putLongValue("PSDK_LAST_UPDATE_TIME", updateTime, "com.iqiyi.passportsdk.SharedPreferences");
            }
            // A show time of 0 is the default, read as never shown, so the dialog opens without
            // any other check.
            if (showTime == 0L) {
                helper.showMobileLoginDialog((Activity) context);
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "first enter，so showDialog");
            } else if (System.currentTimeMillis() - showTime >= 604800000L) {
                if (showNum < 3) {
                    helper.showMobileLoginDialog((Activity) context);
                    LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "first enter or now - lastshowTime  duration >= 7天 & show num < 3次，so showDialog");
                } else {
                    boolean exit = PassportUtils.getBooleanValue("GUIDE_MOBILE_LOGIN_EXIT", false, "com.iqiyi.passportsdk.SharedPreferences");
                    boolean exitSign = PassportUtils.getBooleanValue("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
                    // At three or more shows: exit flag plus exit sign clears the sign and resets
                    // count and time to 0 before showing. The exit flag alone shows only under 3
                    // closes. No exit flag sets the sign and shows.
                    if (exit) {
                        if (exitSign) {
                            PassportUtils.putBooleanValue("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
                            PassportUtils.putLongValue("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
                            PassportUtils.putIntValue("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
                            helper.showMobileLoginDialog((Activity) context);
                        } else if (PassportUtils.getIntValue("GUIDE_MOBILE_LOGIN_CLOSE_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences") < 3) {
                            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "close time < 3, show dialog");
                            helper.showMobileLoginDialog((Activity) context);
                        }
                    } else {
                        PassportUtils.putBooleanValue("GUIDE_MOBILE_LOGIN_EXIT_SIGN", true, "com.iqiyi.passportsdk.SharedPreferences");
                        helper.showMobileLoginDialog((Activity) context);
                    }
                }
            }
        }
    }
}
