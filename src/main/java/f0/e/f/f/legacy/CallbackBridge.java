/*
 * Adapts a Callback so it can be passed where a ResultCallback is expected: onResult forwards to
 * callback.onSuccess and onProgress forwards to callback.onFail, with the value passed unchanged.
 */
package f0.e.f.f.legacy;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import cable.ipc.ResultCallback;

public class CallbackBridge extends ResultCallback {

    public final Callback callback;

    public CallbackBridge(ModuleManager.ModuleHookImpl manager, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(final Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onProgress(Object progress) {
        callback.onFail(progress);
    }

}
