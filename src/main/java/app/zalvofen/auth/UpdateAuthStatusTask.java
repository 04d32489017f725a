/*
 * Job that updates the app's authorization status over HTTP. It reads the cookie value, builds an
 * updateAppAuthStatus request with fixed arguments, and attaches UpdateAuthStatusCallback to take
 * the response. It then runs the request through the task runner's executeWithIp.
 */
package app.zalvofen.auth;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import app.passport.bridge.http.request.PassportRequest;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.account.status.UpdateAuthStatusCallback;

public class UpdateAuthStatusTask implements Runnable {

    public UpdateAuthStatusTask(ZalvofenActivity zalvofenActivity) {
    }

    @Override
    public void run() {
        String qencry = PassportUtils.getCookieQencry();
        PassportRequest request = PassportApi.getPassportApi().updateAppAuthStatus(qencry, "454", 1);
        request.callback = new UpdateAuthStatusCallback();
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
