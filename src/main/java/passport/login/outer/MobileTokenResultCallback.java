/*
 * Turns a mobile prefetch outcome into the JSON string passed to the caller's onSuccess. A failed
 * or empty result and a JSON error all become an empty string. A non-empty token is combined with
 * the stored operator code, the masked phone and a per-operator app id from the SDK config. The
 * wrapped callback's onFail is never called here, so callers must treat an empty string as
 * failure.
 */
package passport.login.outer;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.helpers.Helpers;
import passport.config.SdkConfig;
import account.login.flow.LoginState;
import passport.runtime.Holder;
import passport.runtime.PassportApi;
import app.login.finger.StringUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * 手机获取token的结果
 */
public class MobileTokenResultCallback extends Callback {
    public final PassportLoginTypeOuterHelper helper;
    public final Callback callback;

    public MobileTokenResultCallback(PassportLoginTypeOuterHelper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        if (this.callback != null) {
            this.callback.onSuccess("");
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The prefetch must deliver a String; the log records only whether the token is present,
        // never its value.
        String str = (String) o;
        Helpers.logPair("mobile token is : ", StringUtils.isEmpty(str) ? "empty" : "present", "PassportLoginTypeOuterHelper:");
        if (StringUtils.isEmpty(str)) {
            if (this.callback != null) {
                this.callback.onSuccess("");
            }
        } else {
            LoginState state = LoginState.SingletonHolder.instance;
            int operator = state.loginErrorCode;
            String hiddenPhone = state.securityPhoneCode;
            PassportApi.getConfig();
            JSONObject json = new JSONObject();
            try {
                json.put("agenttype", "454");
                SdkConfig config = Holder.instance.store;
                // Operator code 1, 2 or 3 selects the matching app id from the SDK config; any
                // other code sends an empty app id.
                switch (operator) {
                    case 1:
                        json.put("appId", config.cmccAppId);
                        break;

                    case 2:
                        json.put("appId", config.cuccAppId);
                        break;

                    case 3:
                        json.put("appId", config.ctccAppId);
                        break;

                    default:
                        json.put("appId", "");
                }
                json.put("accessToken", str);
                json.put("operator", operator);
                json.put("hiddenPhone", hiddenPhone);
                // Produces compact JSON text with the keys agenttype, appId, accessToken, operator
                // and hiddenPhone.
                String result = String.valueOf(json);
                if (this.callback != null) {
                    this.callback.onSuccess(result);
                }
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                if (this.callback != null) {
                    this.callback.onSuccess("");
                }
            }
        }
    }
}
