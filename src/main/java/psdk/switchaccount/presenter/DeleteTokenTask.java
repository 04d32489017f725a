/*
 * Runnable that asks the passport API to delete the switch token for one stored key, then sends
 * that request through the shared task runner.
 */
package psdk.switchaccount.presenter;

import app.passport.bridge.DeleteSwitchTokenCallback;
import app.passport.bridge.http.request.PassportRequest;
import net.rentarex.proxy.HttpProxy;
import app.helper.AppHelperKt;
import passport.runtime.PassportApi;

public final class DeleteTokenTask implements Runnable {
    public final String optKey;

    public DeleteTokenTask(String str) {
        this.optKey = str;
    }

    @Override
    public final void run() {
        PassportRequest deleteSwitchToken = PassportApi.getPassportApi().deleteSwitchToken(this.optKey);
        // The callback is attached before executeWithIp so the request carries its handler when it
        // is sent.
        deleteSwitchToken.callback = new DeleteSwitchTokenCallback();
        HttpProxy httpProxy = (HttpProxy) PassportApi.getTaskRunner();
        httpProxy.executeWithIp(deleteSwitchToken, null);
    }
}
