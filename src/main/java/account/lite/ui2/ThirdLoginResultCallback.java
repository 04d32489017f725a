/*
 * Turns the passport result bundle for a calling app into one finger-login result reported to the
 * activity. Only a logged-in result from an authorized caller counts as success.
 */
package account.lite.ui2;

import android.os.Bundle;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.login.callback.BundleListener;
import zalvofen.sign.SignChecker;
import app.passport.helper.PassportHelper;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;

/**
 * Reports an zalvofen login result to the finger-login flow. Each callback reports exactly once.
 */
public final class ThirdLoginResultCallback implements BundleListener {
    public ThirdLoginResultCallback(String callerKey, LiteAccountActivity activity) {
        this.callerKey = callerKey;
        this.activity = activity;
    }
    
    public final LiteAccountActivity activity;
    
    /**
     * Key used to find the caller in the signature checker's authorized-caller map.
     */
    public final String callerKey;

    @Override
    public void onSuccess(Bundle bundle) {
        boolean authorized = false;
        // A logged-in result is authorized only when the key maps to a CallerInfo whose package
        // name is non-empty and equal to the type-2 package list; any missing piece reports false.
        if (bundle.getBoolean("KEY_INFO_ISLOGIN")) {
            CallerInfo callerInfo = SignChecker.getAuthorizedList().get(this.callerKey);
            String packageList = PassportHelper.getPackageList(2);
            if (callerInfo != null) {
                String packageName = callerInfo.packageName;
                if (!StringUtils.isEmpty(packageName)) {
                    // The double negation leaves a plain equality test between the package list
                    // and the caller's package.
                    if (!!StringUtils.isStringEqual(packageList, callerInfo.packageName)) {
                        authorized = true;
                    }
                }
            }
            FingerLoginHelper.notifyFingerLoginResult(authorized, this.activity);
            return;
        }
        // A bundle without the login flag reports false, the same as onFailure.
        FingerLoginHelper.notifyFingerLoginResult(false, this.activity);
    }

    @Override
    public void onFailure() {
        FingerLoginHelper.notifyFingerLoginResult(false, this.activity);
    }
}
