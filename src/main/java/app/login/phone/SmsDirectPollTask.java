/*
 * Timer task that polls for the result of the upstream SMS sent from PhoneUpSmsDirectActivity. It
 * counts its runs in the activity's elapsedCount and signals the end through activity.handler. It
 * mirrors PhoneVerifyPollTask but checks isFinishing where that task checks isAdded.
 */
package app.login.phone;

import android.os.Message;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import app.login.finger.FingerLoginHelper;
import app.helper.AppHelperKt;
import passport.statistics.LoginStatistics;

import java.util.TimerTask;

public class SmsDirectPollTask extends TimerTask {
    public final PhoneUpSmsDirectActivity activity;
    public SmsDirectPollTask(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // stop polling after 15 checks
        int elapsed = ++activity.elapsedCount;
        // Example: elapsedCount is incremented first, so runs 1 to 15 check. Run 16 with checking
        // true sends message 1, cancels this task and clears checking; with checking already
        // false, the run just returns.
        if (elapsed > 15) {
            if (activity.checking) {
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                cancel();
                activity.checking = false;
                LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "check message finish");
            }
            return;
        }
        LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "check message");
        // In inspect mode a finishing activity gets no request, and the return skips the
        // upstream-status check below either way.
        if (activity.inspectFlag) {
            if (!activity.isFinishing()) {
                String encryptedPhone = LoginStatistics.rsaEncrypt(activity.phoneNumber);
                AppHelperKt.verifyCenterVerify(encryptedPhone, new SmsDirectNetworkCallback(activity));
            }
            return;
        }
        String loginType = "" + FingerLoginHelper.mapLoginWayCode(activity.actionCode);
        String encryptedPhone = LoginStatistics.rsaEncrypt(activity.phoneNumber);
        String code = "1";
        String upToken = activity.upToken;
        AppHelperKt.checkUpSmsStatus2(loginType, encryptedPhone, activity.areaCode, code, upToken, new SmsDirectCheckCallback(activity));
    }
}
