package app.passport.bridge;

import app.modules.api.passport.PassportApi;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * The passport module's base: the module that ModuleManager hands out as "passport", both as an
 * ICommunication and as PassportApi. Each action a caller sends is answered: by the member that does
 * its work, else (the Baidu SDK sync of 270 and 271, which no module adapter serves here, and any
 * other) with a failure.
 */
public abstract class BasePassportModule extends BaseCommunication<ModuleBean> implements PassportApi {

    @Override
    public String getModuleName() {
        return "passport";
    }

    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        com.iqiyi.passportsdk.model.PassportExBean bean = data instanceof com.iqiyi.passportsdk.model.PassportExBean
                ? (com.iqiyi.passportsdk.model.PassportExBean) data : null;
        switch (bean == null ? -1 : bean.getAction()) {
            case 200:
            case 204: refreshUserInfoByCookie(bean.source, callback); break;
            case 201: app.repository.user.UserSession.INSTANCE.logout(); break;
            case 214: showLogoutDialog(bean.context, callback); break;
            case 220: setOnLoginSuccessListener(callback); break;
            case 304: upgradeAuthCookie(bean.source); break;
            case 315: app.passport.helper.LogBuffer.getInstance().append(bean.extras.getString("log")); break;
            case 316:
                passport.statistics.LoginStatistics.sendAbnormalPingback(bean.extras.getString("uri"), bean.extras.getString("fc"),
                        bean.extras.getString("sc"), bean.extras.getString("ec"), bean.extras.getString("emsg"), "", "", "1");
                break;
            case 425: loadExtra(callback); break;
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
                break;
        }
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
