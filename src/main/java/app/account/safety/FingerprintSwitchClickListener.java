/*
 * On click it shows loading and turns fingerprint login off in one of two ways, reporting to a
 * FingerprintCallback for the owning fragment. When PassportHelper's keystore check is false,
 * RegisterManager.logoutFinger2 is called directly. Otherwise a delFinger request, built with the
 * cookie from PassportUtils.getCookieQencry, is run through the task runner.
 */
package app.account.safety;

import android.view.View;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.callback.VerifyResultCallback;
import app.helper.AppHelperKt;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

public class FingerprintSwitchClickListener implements View.OnClickListener {
    public final PhoneSecurityFragment owner;

    public FingerprintSwitchClickListener(PhoneSecurityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.activity.showLoading(null, true);

        ActionCallback callbackWithFingerprint = new FingerprintCallback(owner);
        RegisterManager registerManager;
        if (!PassportHelper.isUseIqiyiFingerKeystore()) {
            registerManager = RegisterManager.getInstance();
            // The flag depends on the manager's current state: isFingerEnabled true gives 1, and
            // false gives 2.
            int enable = !registerManager.isFingerEnabled() ? 2 : 1;
            registerManager.logoutFinger2(enable, callbackWithFingerprint);
        } else {
            registerManager = RegisterManager.getInstance();
            String authCookie = PassportUtils.getCookieQencry();
            PassportRequest request = PassportApi.getPassportApi().delFinger(authCookie);
            // The response goes to a VerifyResultCallback that wraps both the manager and the
            // fragment callback. It is set before executeWithIp runs, and the task runner must be
            // an HttpProxy for the cast below.
            request.callback = new VerifyResultCallback(registerManager, callbackWithFingerprint);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        }
    }
}
