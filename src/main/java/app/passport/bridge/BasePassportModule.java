package app.passport.bridge;

import app.modules.api.passport.PassportApi;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * The passport module's base: the module that ModuleManager hands out as "passport", both as an
 * ICommunication and as PassportApi. Beans sent to it carry nothing for this module, so they are
 * released unanswered, as the extra module does with beans of another module.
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

    /**
     * The passport's answers that callers ask for, from the signed-in user: 100 signed in, 101 the
     * user, 102 the auth cookie, 103 the user id, 107 VIP; other beans get null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <V> V getDataFromModule(ModuleBean data) {
        Object answer = null;
        if (data instanceof com.iqiyi.passportsdk.model.PassportExBean) {
            switch (((com.iqiyi.passportsdk.model.PassportExBean) data).getAction()) {
                case 100: answer = passport.runtime.PassportApi.isLoggedIn(); break;
                case 101: answer = passport.runtime.PassportApi.getCurrentUser(); break;
                case 102: answer = passport.runtime.PassportUtils.getCookieQencry(); break;
                case 103: answer = passport.runtime.PassportUtils.getUserId2(); break;
                case 107: answer = passport.runtime.PassportUtils.isVip(); break;
                default: break;
            }
        }
        ModuleBean.release(data);
        return (V) answer;
    }
}
