/*
 * Brings up the passport SDK. init works out whether it runs in the app's main process by
 * comparing the package name with the process name, which it looks up when none is given. It
 * initializes the SDK in either case, and only in the main process registers services and installs
 * handlers on shared static hooks. loadPassportInit creates the SDK initializer by reflection
 * once, stores it in PassportSdk.sharedCallback, then calls ensureInitialized.
 */
package app.passport.bridge;

import android.content.Context;

import com.iqiyi.passportsdk.mdevice.IMdeviceApi;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import app.account.ui.AccountDispatcher;
import app.account.ui.AccountPageBase;
import app.account.ui.ReLoginHandler;
import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.login.LoginParams;
import passport.runtime.PassportApi;
import app.login.finger.StringUtils;
import app.passport.host.init.PassportSdk;
import account.flow.AccountServiceImpl;
import privacy.api.PrivacyApi;
import fingerprint.core.FingerPrintUtils;

public final class PassportModule extends PassportApi {

    /**
     * ensureInitialized calls sharedCallback.init only while this is false. It is volatile, so a
     * write on one thread is visible to the others.
     */
    public static volatile boolean initialized = false;

    public static void init(Context context
            , LoginParams params
            , LoginCallback aidlInterface
            , String currentProcName
    ) {

        if (StringUtils.isEmpty(currentProcName)) {
            currentProcName = PrivacyApi.getCurrentProcessName(context);
        }

        // For example, package "com.example" and process "com.example:push" are not equal, so in
        // that process only the SDK init below runs.
        boolean inMainProc = context.getPackageName().equals(currentProcName);

        PassportSdk.initPassportSdk(context, params, aidlInterface, inMainProc);

        // The registrations and static assignments below happen only in the main process; other
        // processes leave those hooks unset.
        if (inMainProc) {

            registerService(IMdeviceApi.class);

            registerService(IPassportExtraApi.class);

            dialogHost = new ReLoginHandler();

            AccountPageBase.callback = new DefaultCommunicationHook();

            AccountDispatcher.instance = new AccountServiceImpl();

            app.user.session.UserSessionManager.InstanceHolder.instance.sessionProvider = new passport.runtime.ServiceFactory();

            // PassportManager's state listeners hear of each change of the signed-in user.
            new CurrentUserTracker();
        }
    }

    /**
     * Synchronized so that two threads cannot run init at the same moment. It needs sharedCallback
     * to be set first, as loadPassportInit does.
     */
    public static synchronized void ensureInitialized() {
        if (!initialized) {
            PassportSdk.sharedCallback.init();
        }
    }

    public static void loadPassportInit() {
        // The initializer is created only on the first call; later calls reuse the stored one and
        // go straight to ensureInitialized.
        if (PassportSdk.sharedCallback == null) {
            LazyInitializer PassportInitializer = null;
            try {
                PassportInitializer = (LazyInitializer) Class.forName("com.iqiyi.passportsdk.PassportInit").newInstance();
            } catch (IllegalAccessException e) {
                FingerPrintUtils.logException(e);
            } catch (InstantiationException e2) {
                FingerPrintUtils.logException(e2);
            } catch (ClassNotFoundException e3) {
                FingerPrintUtils.logException(e3);
            }
            // Any of the three caught reflection failures leaves PassportInitializer null, and the
            // call ends here with a RuntimeException naming the current thread.
            if (PassportInitializer == null) {
                throw new RuntimeException(new StringBuilder("can't find com.iqiyi.passportsdk.PassportInit [Thread is] ").append(Thread.currentThread()).toString());
            }
            PassportSdk.sharedCallback = PassportInitializer;
        }
        ensureInitialized();
    }
}
