package app.passport.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.passportsdk.bean.PassportInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import app.helpers.Helpers;
import account.common.ToastUtils2;
import passport.callback.thread.PassportCallback;
import app.modules.api.UserInfoProvider;
import passport.runtime.PassportApi;

/**
 * The encapsulation helper for qiyi passport
 */
public final class PassportManager {

    private static final String TAG = "QyPassport";

    /**
     * Single shared instance. State is held in static fields, so every caller shares the same
     * listeners and pending callback.
     */
    public static final PassportManager INSTANCE = new PassportManager();

    /**
     * Whether the user is logged in; false while the qiyi passport is not initialized.
     *
     * @see #initialized
     */
    public static boolean isInitialized() {
        // Before init this returns false without asking PassportApi.
        if (!initialized.get()) {
            Log.w(TAG, "PassportSdk is not initialized");
            return false;
        }
        return PassportApi.isLoggedIn();
    }

    /**
     * The qiyi passport login state.
     */
    public enum LoginState {
        /**
         * The login state
         */
        LOGIN,

        /**
         * The logout state
         */
        LOGOUT,
    }

    /**
     * The passport occur error exception.
     */
    public static final class PassportException extends Exception {}

    /**
     * At most one callback waits for login, and a later loginIfNeeded overwrites an earlier one.
     * It is cleared after it runs on login.
     */
    public static Function0<Unit> pendingCallback;

    /**
     * Whether login is initialized.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * CurrentUserTracker invokes this on every user change. Reassigning it redirects every such
     * notification.
     */
    public static Function2<? super UserInfo, ? super UserInfo, Unit>
        userChangeListener = UserChangeHandler.INSTANCE;

    /**
     * The listeners of qiyi passport login callback.
     */
    public static CopyOnWriteArraySet<PassportCallback> stateListeners = new CopyOnWriteArraySet<>();

    /**
     * Register user login listener
     *
     * @param onStateChanged listener
     */
    public static void addStateListener(PassportCallback onStateChanged) {
        // Kotlin's null check throws when the argument is null.
        Intrinsics.checkParameterIsNotNull(onStateChanged, "onStateChanged");
        // A duplicate add keeps a single entry. The copy-on-write set lets a listener remove
        // itself while it is being notified.
        stateListeners.add(onStateChanged);
    }

    public static void removeStateListener(PassportCallback onStateChanged) {
        Intrinsics.checkParameterIsNotNull(onStateChanged, "onStateChanged");
        stateListeners.remove(onStateChanged);
    }

    /**
     * Get the common params contain by passport sdk.
     *
     * @see PassportInfo
     *
     * @return passport information.
     */
    public static PassportInfo getPassportInfo() {

        // Each value is checked for null. A null user id, cookie, name or email throws instead of
        // building the info.
        String userId = ToastUtils2.getUserId();

        Intrinsics.checkExpressionValueIsNotNull(userId, "getUserId()");

        String authcookie = ToastUtils2.getAuthcookie();

        Intrinsics.checkExpressionValueIsNotNull(authcookie, "getAuthcookie()");

        String userName = ToastUtils2.getUserName();
        Intrinsics.checkExpressionValueIsNotNull(userName, "getUserName()");

        // The module result is cast to UserInfo, and the cast throws if it is some other type.
        Object dataFromModule = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        String userEmail = ((UserInfo) dataFromModule).getUserEmail();
        Intrinsics.checkExpressionValueIsNotNull(userEmail, "getUserInfo().userEmail");

        PassportInfo passportInfo = new PassportInfo(
            userId,
            authcookie,
            userName,
            userEmail,
            ToastUtils2.isVipAccount());
        return passportInfo;
    }

    /**
     * Pop the qiyi login page.
     * <p color="#FF6633">NOTE:</p>
     * <p style="padding: 12px;background-color:#FFCCCC;color:#003300">
     * Analysis and statistics requirements:
     * <ul>
     *      <li>Block: login_block</li>
     *      <li>Rpage: login_pop</li>
     * </ul>
     * </p>
     *
     * @see #initialized
     */
    /**
     * Pops the login page; the callback runs once the user has logged in.
     */
    public static void startLogin(Context context, Function0<Unit> callback) {
        pendingCallback = callback;
        startLogin(context);
    }

    public static void startLogin(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Before init this only logs; no page opens.
        if (!PassportManager.initialized.get()) {
            Log.w(TAG, "PassportSdk is not initialized");
            return;
        }

        LiteAccountActivity.startWithParams(context, 1, Helpers.bundleOfPairs(
            "rpage", "login_pop",
            "block", "login_block")
        );
    }

    /**
     * Make sure logged in: runs the callback at once when logged in, otherwise
     * keeps it until the next login and pops the login page.
     * <p color="#FF6633">NOTE:</p>
     * <p style="padding: 12px;background-color:#FFCCCC;color:#003300">
     * Analysis and statistics requirements:
     * <ul>
     *      <li>Block: login_block</li>
     *      <li>Rpage: login_pop</li>
     * </ul>
     * </p>
     */
    public static void loginIfNeeded(Context context, Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // isInitialized also requires a logged-in user, so initialized but logged out takes the
        // login path.
        if (isInitialized()) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            // Stored before startLogin runs, so the callback still waits even when startLogin
            // returns early.
            pendingCallback = callback;
            startLogin(context);
        }
    }

    public static void logout(boolean z, int i) {
        PassportApi.logout(z, i);
    }

    /**
     * Get device fingerprint
     * @return the cookie of the fingerprint module, or its device token when the cookie is empty
     */
    public static String getFingerprint() {
        UserInfoProvider provider = org.velreren.video.module.v2.ModuleManager.getModule("fingerprint", UserInfoProvider.class);

        String cookie = provider.getCookie();

        // Falls back to the device token when the cookie is null or empty.
        if (TextUtils.isEmpty(cookie)) {
            return provider.getDeviceToken();
        }
        return cookie;
    }
}
