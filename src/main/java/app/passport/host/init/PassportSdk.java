package app.passport.host.init;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.psdk.base.iface.IPBAPI;

import app.passport.bridge.LazyInitializer;
import app.passport.bridge.PassportManager;
import app.passport.bridge.PassportModule;
import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.session.SessionRegistry;
import app.passport.login2.LoginManager;
import app.userstore.UserStore;
import passport.runtime.PassportApi;
import passport.session.UserSessionManager;

/**
 * Starts the passport in a process: keeps what the host app handed in, registers the passport's
 * request service and, in the main process, the store of the signed-in user and the host's
 * sign-in listener, then loads the user saved on the device.
 */
public final class PassportSdk {

    /** Runs the host app's passport start the first time the passport is used. */
    public static LazyInitializer sharedCallback;

    private PassportSdk() {
    }

    public static void initPassportSdk(Context context, LoginParams params, LoginCallback callback, boolean inMainProc) {
        PassportApi.appContext = context.getApplicationContext();
        SessionRegistry registry = SessionRegistry.getInstance();
        if (params != null) {
            registry.regionProvider = params.regionProvider;
            registry.loginSessionProvider = params.customerServiceHandler;
            registry.sessionStub = params.sessionStub;
        }
        PassportApi.registerService(IPBAPI.class);
        PassportApi.registerService(IPassportApi.class);
        PassportModule.initialized = true;
        if (inMainProc) {
            LoginManager.getInstance().callback = callback;
            UserSessionManager manager = UserSessionManager.getInstance();
            UserStore store = new UserStore();
            manager.userListener = store;
            UserInfo saved = store.getLatestUser();
            if (saved != null) {
                manager.setCurrentUser(saved, false);
            }
        }
        PassportManager.initialized.set(true);
    }
}
