/*
 * Login callback that ignores both success and failure results.
 */
package im.client;

import com.iqiyi.hcim.core.im.HCLogin;

public final class NoopLoginCallback
        implements HCLogin.Callback {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(HCLogin.ResultCode result) {

    }
}
