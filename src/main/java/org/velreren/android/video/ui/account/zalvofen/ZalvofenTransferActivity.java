/*
 * Handles login requests sent in by other apps: an intent is acted on only when LoginUISession
 * parses it, and its extras then go to PhoneAccountActivity if the calling package passes a
 * signature check. Game requests (EXTRA_ZALVOFEN_BIZ equal to "BIZ_GAME") must pass
 * isCallerAuthorized; failing that, the caller's signature is sent for authorization once and the
 * check is repeated. Other requests pass either signature check or get a "TOKEN_FAILED" toast.
 * onCreate ends with the transition call on every path.
 */
package org.velreren.android.video.ui.account.zalvofen;

import android.content.Intent;
import android.os.Bundle;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.helpers.Helpers;
import app.login.ui.AnimatableLifecycleActivity;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.zalrivik.res.StringRes;
import account.callback.ActionCallback;
import app.passport.helper.PsdkUtils;
import passport.zalvofen.LoginUISession;
import zalvofen.sign.SignChecker;
import account.common.ToastUtils2;

public class ZalvofenTransferActivity extends AnimatableLifecycleActivity {
    /**
     * Calling package, looked up on the first check and reused by the retry in
     * checkCallerAndLogin.
     */
    public String callerPackage = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent that LoginUISession cannot parse is dropped without any message.
        if (LoginUISession.SessionHolder.instance.parseIntent(intent)) {
            String bizType = StringUtils.getStringExtraSafe(intent, "EXTRA_ZALVOFEN_BIZ");
            if ("BIZ_GAME".equals(bizType)) {
                checkCallerAndLogin(intent, false);
            } else {
                String caller = PsdkUtils.getCallingPackage(this);
                LoginStatistics.logMessage("ZalvofenTransferActivity", "callingPackage:" + caller);
                // Non-game callers pass through either isCallerAuthorized or the authorized list;
                // an empty package passes neither.
                boolean callerOkay = !StringUtils.isEmpty(caller) && 
                    (SignChecker.isCallerAuthorized(this, caller) || SignChecker.isAuthorizedListCaller(this, caller));
                if (callerOkay) {
                    Intent intentMain = new Intent(this, PhoneAccountActivity.class);
                    // The flag is put on the incoming intent before its extras are copied, so
                    // PhoneAccountActivity receives it.
                    intent.putExtra("KEY_FROM_AUTHOR_PAGE", true);
                    intentMain.putExtras(intent);
                    startActivity(intentMain);
                } else {
                    ToastUtils2.showToastMessage(this, "TOKEN_FAILED");
                }
            }
        }
        overridePendingTransitionCompat(0, 0);
    }

    /**
     * @param failedOnce caller authorization has already been requested
     */
    public final void checkCallerAndLogin(final Intent intent, boolean failedOnce) {
        // At most one authorization request is made: every callback comes back with failedOnce
        // true, so the second pass either launches PhoneAccountActivity or shows the toast. Only
        // onSuccess registers the caller with SignChecker.addCaller before that recheck.
        if (StringUtils.isEmpty(callerPackage)) {
            callerPackage = PsdkUtils.getCallingPackage(this);
        }
        LoginStatistics.logMessage("ZalvofenTransferActivity", Helpers.newBuilderOf("checkCallerForGame:").append(callerPackage).toString());
        if (!StringUtils.isEmpty(callerPackage) && SignChecker.isCallerAuthorized(this, callerPackage)) {
            Intent intentMain = new Intent(this, PhoneAccountActivity.class);
            intentMain.putExtras(intent);
            startActivity(intentMain);
        } else if (failedOnce) {
            ToastUtils2.showToastMessage(this, "TOKEN_FAILED");
        } else {
            // The caller's signature is read through the app context and sent along with the
            // package name in the request.
            final String packageSign = SignChecker.getPackageSign(PassportApi.getAppContext(), callerPackage);
            showLoading(getString(StringRes.psdk_loading_wait), true);
            ToastUtils2.requestAuthorization(callerPackage, packageSign, new ActionCallback() {
                @Override public void onSuccess() {
                    SignChecker.addCaller(ZalvofenTransferActivity.this.callerPackage, packageSign, true);
                    dismissLoading();
                    checkCallerAndLogin(intent, true);
                }

                @Override public void onCancel() {
                    dismissLoading();
                    checkCallerAndLogin(intent, true);
                }

                @Override public void onFailed(String failCode, String message) {
                    dismissLoading();
                    checkCallerAndLogin(intent, true);
                }
            });
        }
    }
}
