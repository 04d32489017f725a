/*
 * Maps message codes to listener calls on the main looper. Codes 1 and 2 end the key request with
 * failure or with the key in obj. Codes 3 and 4 end the sign request with a failure message or
 * success. Codes 5 and 6 end the bundle request with failure or a Bundle. A listener is set
 * through its public field before the matching message is sent, and a message whose listener is
 * null is dropped.
 */
package passport.zalvofen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import passport.login.callback.BundleListener;
import passport.login.callback.LoginResultListener;
import passport.login.callback.OptKeyListener;

// Delivers results to one-shot listeners on the main thread; each listener is cleared after use.
public class CallbackHandler extends Handler {
    public OptKeyListener optCallback;
    public LoginResultListener signCallback;
    public BundleListener bundleCallback;

    public CallbackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (optCallback != null) {
                    optCallback.onFailure();
                    // Clearing after the call makes a second message for the same slot a no-op.
                    optCallback = null;
                }
                break;
            case 2:
                if (optCallback != null) {
                    optCallback.onOptKey((String) msg.obj);
                    optCallback = null;
                }
                break;
            case 3:
                if (signCallback != null) {
                    signCallback.onFailed((String) msg.obj);
                    signCallback = null;
                }
                break;
            case 4:
                if (signCallback != null) {
                    signCallback.onSuccess();
                    signCallback = null;
                }
                break;
            case 5:
                if (bundleCallback != null) {
                    bundleCallback.onFailure();
                    bundleCallback = null;
                }
                break;
            case 6:
                if (bundleCallback != null) {
                    bundleCallback.onSuccess((Bundle) msg.obj);
                    bundleCallback = null;
                }
                break;
        }
    }
}
