/*
 * The reverse of CallbackBridge: it wraps a ResultCallback as a Callback, sending onSuccess to
 * onResult and onFail to onProgress, so each bridge undoes the other's mapping.
 */
package f0.e.f.f.legacy;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import cable.ipc.ResultCallback;

public class ListenerBridge extends Callback {

    public final ResultCallback listener;

    public ListenerBridge(ModuleManager.ModuleHookImpl manager, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(Object o) {
        listener.onProgress(o);
    }

    @Override
    public void onSuccess(Object o) {
        listener.onResult(o);
    }

}
