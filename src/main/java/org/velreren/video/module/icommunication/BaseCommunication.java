package org.velreren.video.module.icommunication;

/**
 * The base of the modules: a bean sent without a callback goes through sendDataToModule with
 * none, and the app runs in one process, so the host-process calls are the module's own.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {
    @Override
    public void sendDataToModule(T data) {
        sendDataToModule(data, null);
    }

    @Override
    public void sendDataToHostProcessModule(T data) {
        sendDataToModule(data, null);
    }

    @Override
    public <V> void sendDataToHostProcessModule(T data, Callback<V> callback) {
        sendDataToModule(data, callback);
    }

    @Override
    public <V> V getDataFromHostProcessModule(T data) {
        return getDataFromModule(data);
    }
}
