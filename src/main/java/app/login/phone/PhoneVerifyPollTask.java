/*
 * Timer task that polls for the result of the upstream SMS sent from PhoneVerifyUpSmsUi. It counts
 * its runs in the host's elapsedSeconds and signals the end through host.handler. With inspectFlag
 * it calls verifyCenterVerify, otherwise checkUpSmsStatus2 with the host's upToken, and each run
 * creates a new callback.
 */
package app.login.phone;

import android.os.Message;

import app.login.finger.FingerLoginHelper;
import app.helper.AppHelperKt;
import passport.statistics.LoginStatistics;

import java.util.TimerTask;

public class PhoneVerifyPollTask extends TimerTask {
    public final PhoneVerifyUpSmsUi host;
    public PhoneVerifyPollTask(PhoneVerifyUpSmsUi host) {
        this.host = host;
    }
    @Override
    public void run() {
        // stop polling after 15 checks
        int elapsed = ++host.elapsedSeconds;
        // Runs 1 to 15 each send one check. On run 16, if countdownRunning is still true, message
        // 1 goes to host.handler, the task cancels and the flag is cleared; if the flag is already
        // false the run just returns.
        if (elapsed > 15) {
            if (host.countdownRunning) {
                Message msg = new Message();
                msg.what = 1;
                host.handler.sendMessage(msg);
                cancel();
                host.countdownRunning = false;
                LoginStatistics.logMessage("PhoneVerifyUpSMSUI", "check message finish");
            }
            return;
        }
        LoginStatistics.logMessage("PhoneVerifyUpSMSUI", "check message");
        if (host.inspectFlag) {
            if (!host.isAdded()) return;
            String encryptedPhone = LoginStatistics.rsaEncrypt(host.phoneNumber);
            AppHelperKt.verifyCenterVerify(encryptedPhone, new SmsSendCallback(host));
        } else {
            // The login type is the mapped page action as a decimal string, and the number goes
            // through LoginStatistics.rsaEncrypt before the request.
            String loginType = "" + FingerLoginHelper.mapLoginWayCode(host.pageActionVcode);
            String encryptedPhone = LoginStatistics.rsaEncrypt(host.phoneNumber);
            String areaCode = host.areaCode;
            String code = "1";
            String upToken = host.upToken;
            AppHelperKt.checkUpSmsStatus2(loginType, encryptedPhone, areaCode, code, upToken, new PhoneVerifyCheckCallback(host));
        }
    }
}
