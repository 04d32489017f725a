/*
 * Routes module-communication requests for fingerprint data, accepting only beans whose module id
 * is 46137344. getDataFromModule maps actions 101, 102, 103 and 105 to the cookie, device token,
 * ICC id and extra info getters that subclasses supply. sendDataToModule sends action 104 through
 * doAction to the asynchronous user-info fetch. Both entry points release the bean in a finally
 * block, and they log and swallow exceptions unless debug logging is on.
 */
package app.fingerprint;

import app.modules.api.UserInfoProvider;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public abstract class AbstractFingerprintModule extends BaseCommunication<ModuleBean> implements UserInfoProvider {
    public boolean isFingerprintModule(ModuleBean data) {
        // Null beans and beans with any other module id are rejected, so both entry points then do
        // nothing but release the bean.
        return data != null && data.getModule() == 46137344;
    }

    public final Object dispatchData(ModuleBean switchData) {
        // Action 104 falls to the default null here because it is only served through doAction,
        // which has a callback to report to.
        switch (switchData.getAction()) {
            case 101:
                LogUtils.d(TAG, "getData# action=", switchData.getAction());
                return getCookie();
            case 102:
                LogUtils.d(TAG, "getData# action=", switchData.getAction());
                return getDeviceToken();
            case 103:
                LogUtils.d(TAG, "getData# action=", switchData.getAction());
                return getIccId();
            case 105:
                LogUtils.d(TAG, "getData# action=", switchData.getAction());
                return getExtraInfo();
            default:
                return null;
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean originData) {
        try {
            try {
                if (isFingerprintModule(originData)) {
                    return (V) dispatchData(originData);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "getDataFromModule# error=", e);
                // When LogUtils.isDebug() is true the exception is rethrown, after the finally
                // release still runs; otherwise the caller simply gets null.
                if (LogUtils.isDebug()) throw e;
            }
            return null;
        } finally {
            ModuleBean.release(originData);
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleData, Callback<V> callback) {
        try {
            try {
                if (isFingerprintModule(moduleData)) {
                    doAction(moduleData, callback);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "sendDataToModule# error=", e);
                if (LogUtils.isDebug()) throw e;
            }
        } finally {
            ModuleBean.release(moduleData);
        }
    }

    public final <V> void doAction(ModuleBean moduleData, Callback<V> callback) {
        // Only action 104 does any work; the typed callback is handed on as a raw Callback to
        // fetchUserInfo.
        switch (moduleData.getAction()) {
            case 104:
                LogUtils.d(TAG, "doAction# action=", moduleData.getAction());
                fetchUserInfo((Callback) callback);
                break;
            default:
                break;
        }
    }

    static final String TAG = "fingerprintModule";
}
