package org.velreren.video.module.icommunication;

/**
 * A module that ModuleManager hands out by name: it takes beans, answers at once
 * (getDataFromModule) or later through a Callback (sendDataToModule). The host-process variants
 * reach the module as it runs in the main process.
 */
public interface ICommunication<T extends ModuleBean> {
    String getModuleName();

    void sendDataToModule(T data);

    <V> void sendDataToModule(T data, Callback<V> callback);

    <V> V getDataFromModule(T data);

    void sendDataToHostProcessModule(T data);

    <V> void sendDataToHostProcessModule(T data, Callback<V> callback);

    <V> V getDataFromHostProcessModule(T data);
}
