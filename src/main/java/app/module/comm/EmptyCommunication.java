/*
 * Module communication that only logs: it reports the module name "empty", never calls the
 * callback and returns null for every data request.
 */
package app.module.comm;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public class EmptyCommunication<T extends ModuleBean> extends BaseCommunication<T> {
    @Override
    public String getModuleName() {
        return "empty";
    }

    @Override
    public <V> void sendDataToModule(T data, Callback<V> callback) {
        LogUtils.i("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }

    @Override
    public <V> V getDataFromModule(T data) {
        LogUtils.i("EmptyCommunication", "EmptyCommunication->getMessage!");
        return null;
    }
}
