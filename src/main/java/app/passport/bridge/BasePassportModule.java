package app.passport.bridge;

import app.modules.api.passport.PassportApi;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * The passport module's base: the module that ModuleManager hands out as "passport", both as an
 * ICommunication and as PassportApi. PassportModule2 answers the PassportExBean actions; other
 * beans carry nothing for this module, so they are released unanswered, as the extra module does
 * with beans of another module.
 */
public abstract class BasePassportModule extends BaseCommunication<ModuleBean> implements PassportApi {

    @Override
    public String getModuleName() {
        return "passport";
    }

    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        ModuleBean.release(data);
    }

    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        ModuleBean.release(data);
        return null;
    }
}
