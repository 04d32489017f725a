/*
 * Module named "passport_extra" that accepts PassportExBean messages for module id 8388608 and
 * dispatches them by action number; other ModuleBean types go to PassportExtraModule3. Action 313
 * initializes PassportModule. Actions 218 and 2180 build an AuthorizationCall from the bean's
 * extras, store it in the shared LoginState singleton and start the authorization activity for a
 * result. Each PassportExBean that reaches this class is recycled in a finally block after
 * handling, so callers must not use the bean once the call returns.
 */
package app.passport.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import account.login.flow.LoginState;
import account.login.flow.QrLoginHelper;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

public class PassportExtraModule2 extends PassportExtraModule3 {
    /**
     * The instance is created when Holder is first initialized. Because the constructor is
     * private, this is the only instance.
     */
    public static class Holder {
        public static PassportExtraModule2 instance = new PassportExtraModule2();
    }

    private PassportExtraModule2() {
    }

    /**
     * Unknown actions report onFail(null) when a callback is given. The three known actions never
     * call the callback, even when they stop early because extras are missing or the context is
     * not an Activity.
     */
    public final <V> void handleAction(PassportExBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getAction()) {
            case 313:
                PassportModule.init(moduleBean.context, moduleBean.extraInfo, moduleBean.statusInfo, moduleBean.phoneNumber);
                break;
            case 218: {
                Bundle extras = moduleBean.extras;
                if (extras == null) {
                    break;
                }
                String action = extras.getString("action");
                String authCookie = moduleBean.extras.getString("token");
                int requestCode = moduleBean.extras.getInt("requestCode");
                // A missing "msg" key yields a null qyId, through the explicit default.
                String qyId = moduleBean.extras.getString("msg", null);
                Context context = moduleBean.context;
                // startActivityForResult needs an Activity, so with any other Context the request
                // is dropped and the callback is not told.
                if (!(context instanceof Activity)) {
                    break;
                }
                Activity activity = (Activity) context;
                int authAction = QrLoginHelper.parseAuthorizationAction(action);
                AuthorizationCall loginCall = new AuthorizationCall();
                loginCall.code = authAction;
                loginCall.authCookie = authCookie;
                loginCall.qyId = qyId;
                // The call replaces any earlier call held in LoginState and is also sent as the
                // INTENT_LOGINCALL extra.
                LoginState.SingletonHolder.instance.authorizationCall = loginCall;
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
                intent.putExtra("INTENT_LOGINCALL", loginCall);
                activity.startActivityForResult(intent, requestCode);
            }
            break;

            case 2180: {
                Bundle extras = moduleBean.extras;
                if (extras == null) {
                    break;
                }
                // Here the action is read as an int and used directly as the code, unlike action
                // 218, which parses it from a string.
                int action = extras.getInt("action");
                // The phone number and agent type are carried under the keys "title" and
                // "iconUrl".
                String phone = moduleBean.extras.getString("title");
                String agentType = moduleBean.extras.getString("iconUrl");
                Context context = moduleBean.context;
                if (!(context instanceof Activity)) {
                    break;
                }
                Activity activity = (Activity) context;
                AuthorizationCall loginCall = new AuthorizationCall();
                loginCall.code = action;
                loginCall.phone = phone;
                loginCall.agentType = agentType;
                LoginState.SingletonHolder.instance.authorizationCall = loginCall;
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
                intent.putExtra("INTENT_LOGINCALL", loginCall);
                // Unlike action 218, the request code is fixed here rather than read from the
                // extras.
                activity.startActivityForResult(intent, 20180816);
            }
            break;

            default:
                if (callback != null) {
                    callback.onFail(null);
                }
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        // For a PassportExBean, the action is read but null is returned in every case, and the
        // bean is then recycled.
        if (data instanceof PassportExBean) {
            PassportExBean moduleBean = (PassportExBean) data;
            try {
                if (moduleBean != null
                        && moduleBean.getModule() == 8388608) {

                    moduleBean.getAction();
                }
            } finally {
                // Recycling sits in finally, so the bean is returned to its pool even if reading
                // it throws.
                PassportExBean.recycle((PassportExBean) data);
            }
            return null;
        }
        return super.getDataFromModule(data);
    }

    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        if (data instanceof PassportExBean) {
            PassportExBean moduleBean = (PassportExBean) data;
            try {
                if (moduleBean != null
                        && moduleBean.getModule() == 8388608) {

                    handleAction(moduleBean, callback);
                } else {
                    // Beans with any other module id are rejected with onFail(null).
                    callback.onFail(null);
                }
            } finally {
                PassportExBean.recycle((PassportExBean) data);
            }
        } else {
            // Data that is not a PassportExBean goes to the parent module unchanged and is not
            // recycled here.
            super.sendDataToModule(data, callback);
        }
    }

    @Override
    public String getModuleName() {
        return "passport_extra";
    }
}
