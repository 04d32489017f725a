/*
 * Static facade over the passport login layer that hands out singletons kept in SessionRegistry
 * and UserSessionManager, running PassportModule.loadPassportInit when a needed one is still null.
 * In the main process the current user comes from UserSessionManager; in other processes the call
 * is logged, a debug toast may be posted, and the user comes from PsdkContentProvider.
 * applyUserInfo swaps in a new user, works out whether the profile or VIP data changed and whether
 * the session stayed logged in, then notifies listeners either directly or through LoginManager's
 * H5 cookie sync. Login checks, logout and insecure-account checks are delegated to LoginManager
 * or sent as PassportRequest objects through HttpProxy.
 */
package passport.runtime;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.IPBAPI;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.context.QyContext;

import app.passport.bridge.PassportModule;
import account.callback.ActionCallback;
import app.passport.helper.PassportNotifier;
import net.rentarex.proxy.AnnotationRequestHandler;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.api.LoginSessionProvider;
import app.passport.bridge.request.SessionStore;
import app.passport.bridge.http.request.HttpProxyApi;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import passport.session.LoginCompletionTask;
import passport.session.RegionProvider;
import app.passport.bridge.session.SessionRegistry;
import passport.session.SessionStub;
import passport.session.UserSessionManager;
import passport.statistics.LoginStatistics;
import app.passport.login2.CodeResultCallback;
import app.passport.login2.ForwardingCallback;
import app.passport.login2.LoginManager;
import app.passport.login2.RetryListener;
import app.passport.sdk.runtime.util.ContextHolder;
import app.login.finger.StringUtils;
import privacy.api.PrivacyApi;

/**
 * PassportAPI 门面
 */
public class PassportApi {
    /**
     * First choice in getAppContext; while null, that method falls back to other holders.
     */
    public static Context appContext;
    public static PushLogoutReceiver pushReceiver;
    /**
     * Only null-checked here: it gates the debug toast in getCurrentUser and the dialog in
     * PushLogoutReceiver.
     */
    public static PassportNotifier dialogHost;
    /**
     * Cached result of isMainProcess; null means the process name has not been compared yet.
     */
    public static Boolean mainProcess;

    /**
     * Looks the service up by the class's fully qualified name, the same key registerService uses,
     * and casts it unchecked to T; the map is filled by loadPassportInit when still null, and an
     * unregistered name yields null.
     */
    public static <T> T getService(Class<T> serviceClass) {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.services == null) PassportModule.loadPassportInit();
        return (T) registry.services.get(serviceClass.getName());
    }

    /*取UserInfo对象，这里new出来给出去*/
    public static UserInfo copyUserInfo() {
        UserInfo userInfo = new UserInfo(getCurrentUser());
        return userInfo;
    }

    /**
     * Same lazy pattern as getService: loadPassportInit runs only while the registry has no
     * LoginSessionProvider.
     */
    public static LoginSessionProvider getPassportConfig() {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.loginSessionProvider == null) PassportModule.loadPassportInit();
        return registry.loginSessionProvider;
    }

    public static IPBAPI getPassportApi() {
        return getService(IPBAPI.class);
    }

    /**
     * Unlike the other getters this creates an HttpProxy directly instead of running
     * loadPassportInit; checkInsecureAccount casts the result back to HttpProxy.
     */
    public static HttpProxyApi getTaskRunner() {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.httpProxy == null) registry.httpProxy = new HttpProxy();
        return registry.httpProxy;
    }

    /**
     * Returns the registry's RegionProvider, running loadPassportInit first if it is null.
     */
    public static RegionProvider getConfig() {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.regionProvider == null) PassportModule.loadPassportInit();
        return registry.regionProvider;
    }

    /**
     * Goes through getCurrentUser, so outside the main process it reads the user returned by
     * PsdkContentProvider.
     */
    public static boolean isLoggedIn() {
        return getCurrentUser().getUserStatus() == UserInfo.UserStatus.LOGIN;
    }

    /**
     * Whether an SMS code goes to the signed-in user's own phone without sending the number: only
     * when signed in and not switching accounts, as LoginManager's SMS request decides.
     */
    public static boolean isNoPhoneSmsSupported() {
        return isLoggedIn() && !app.login.finger.SwitchLoginHelper.enabled;
    }

    /**
     * Main process means the process name equals the package name, e.g. package "pkg" with process
     * "pkg:remote" gives false; computed once and cached in mainProcess.
     */
    public static boolean isMainProcess() {
        if (mainProcess == null) {
            mainProcess = getAppContext().getPackageName().equals(PrivacyApi.getCurrentProcessName(getAppContext()));
        }
        return mainProcess;
    }

    /**
     * No lazy initialisation here, so this returns null until something sets the registry's
     * sessionStore.
     */
    public static SessionStore getSessionStore() {
        return SessionRegistry.getInstance().sessionStore;
    }

    /**
     * Returns the registry's SessionStub, running loadPassportInit first if it is null.
     */
    public static SessionStub getPassportSettings() {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.sessionStub == null) PassportModule.loadPassportInit();
        return registry.sessionStub;
    }

    /**
     * A null userListener on the manager is taken as the sign that init has not run yet.
     */
    public static UserInfo getCurrentUser() {
        if (isMainProcess()) {
            UserSessionManager manager = UserSessionManager.getInstance();
            if (manager.userListener == null) PassportModule.loadPassportInit();
            // With no user yet, an empty UserInfo with an empty LoginResponse is stored and
            // returned, so callers in the main process never receive null and can read the
            // response without a null check.
            if (manager.currentUser == null) {
                manager.currentUser = new UserInfo();
                manager.currentUser.setLoginResponse(new UserInfo.LoginResponse());
            }
            return manager.currentUser;
        }
        // Outside the main process the call is logged every time; the toast is added only in debug
        // mode with dialogHost set, and is posted to the main handler.
        LoginStatistics.logMessage("PB--->", "非主进程中非法调用登录API");
        if (LoginStatistics.isDebugMode() && dialogHost != null) {
            StringUtils.mainHandler.post(new IllegalCallNotifier());
        }
        // Returns the result of PsdkContentProvider.a().
        return PsdkContentProvider.a();
    }

    /*获取用户信息*/
    public static void getUserInfo(String str, boolean z, String str2, boolean z2, ActionCallback actionCallback) {
        // Passes every argument straight to LoginManager.getUserInfo.
        LoginManager.getInstance().getUserInfo(str, z, str2, z2, actionCallback);
    }

    /**
     * Fallback order: this class's field, then ToastUtils2's, then ContextHolder (filled once if
     * empty), and QyContext.getAppContext() last, with a log.
     */
    public static Context getAppContext() {
        Context context = appContext;
        if (context != null) return context;
        Context context2 = ToastUtils2.appContext;
        if (context2 != null) return context2;
        // ContextHolder.getSystemContext2 runs only while the holder is empty, so later calls skip
        // it.
        if (ContextHolder.appContext == null) ContextHolder.getSystemContext2();
        Context context3 = ContextHolder.appContext;
        if (context3 != null) return context3;
        // Reached only when all three holders are null; the log records that before the last
        // fallback.
        LoginStatistics.logMessage("PB--->", "context is null");
        return QyContext.getAppContext();
    }

    /*更新用户信息*/
    public static void saveUserInfo(final UserInfo userInfo) {
        // Same as applyUserInfo with the extra flag false and no RetryListener.
        applyUserInfo(userInfo, false, null);
    }


    /**
     * Replaces the current user with newUserInfo and tells listeners whether visible data changed;
     * ishuabu is passed only to syncH5Cookie.
     */
    public static void applyUserInfo(final UserInfo newUserInfo, final boolean ishuabu, final RetryListener retryListener) {
        UserSessionManager userSessionManager = UserSessionManager.getInstance();
        // The old user is kept so listeners get both old and new after setCurrentUser replaces it.
        UserInfo oldUser = userSessionManager.currentUser;
        // The old cookie is read before the swap and later passed to syncH5Cookie; it is null when
        // there is no user or no login response.
        String str = userSessionManager.currentUser != null && userSessionManager.currentUser.getLoginResponse() != null ? userSessionManager.currentUser.getLoginResponse().cookie_qencry : null;
        // z is true only when both old and new users are LOGIN, e.g. a profile refresh; a login or
        // logout leaves it false.
        boolean z = userSessionManager.currentUser.getUserStatus() == UserInfo.UserStatus.LOGIN && newUserInfo.getUserStatus() == UserInfo.UserStatus.LOGIN;
        // A nonzero ugcLiveRecord survives an incoming 0: old 3, new 0 makes new 3, while old 0,
        // new 5 stays 5.
        if (newUserInfo.getLoginResponse() != null && userSessionManager.currentUser.getLoginResponse() != null && newUserInfo.getLoginResponse().ugcLiveRecord != userSessionManager.currentUser.getLoginResponse().ugcLiveRecord && newUserInfo.getLoginResponse().ugcLiveRecord == 0 && userSessionManager.currentUser.getLoginResponse().ugcLiveRecord != 0) {
            newUserInfo.getLoginResponse().ugcLiveRecord = userSessionManager.currentUser.getLoginResponse().ugcLiveRecord;
        }
        /*比较各项是否改变*/
        boolean z2 = (newUserInfo.getLoginResponse() == null && userSessionManager.currentUser.getLoginResponse() == null) || (newUserInfo.getLoginResponse() == null && userSessionManager.currentUser.getLoginResponse() != null) || (userSessionManager.currentUser.getLoginResponse() == null && newUserInfo.getLoginResponse() != null) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().cookie_qencry) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().cookie_qencry) : !newUserInfo.getLoginResponse().cookie_qencry.equals(userSessionManager.currentUser.getLoginResponse().cookie_qencry)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().uname) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().uname) : !newUserInfo.getLoginResponse().uname.equals(userSessionManager.currentUser.getLoginResponse().uname)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().icon) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().icon) : !newUserInfo.getLoginResponse().icon.equals(userSessionManager.currentUser.getLoginResponse().icon)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().gender) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().gender) : !newUserInfo.getLoginResponse().gender.equals(userSessionManager.currentUser.getLoginResponse().gender)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().phone) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().phone) : !newUserInfo.getLoginResponse().phone.equals(userSessionManager.currentUser.getLoginResponse().phone)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().bind_type) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().bind_type) : !newUserInfo.getLoginResponse().bind_type.equals(userSessionManager.currentUser.getLoginResponse().bind_type)) || (StringUtils.isEmpty(newUserInfo.getLoginResponse().pendantInfo) ? !StringUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().pendantInfo) : !newUserInfo.getLoginResponse().pendantInfo.equals(userSessionManager.currentUser.getLoginResponse().pendantInfo));
        // z2 from the line above is true when either login response is null, both null included,
        // or when cookie, name, icon, gender, phone, bind type or pendant differ; null and empty
        // strings count as equal, so old "" and new null is no change. Each later block runs only
        // while z2 is still false.
        if (!z2) {
            // For the main VIP record, either side being null, both null included, marks a change;
            // otherwise fields d, g, h, i and j are compared with the same empty-equals-null rule.
            z2 = (newUserInfo.getLoginResponse().vip == null && userSessionManager.currentUser.getLoginResponse().vip != null) || (userSessionManager.currentUser.getLoginResponse().vip == null && newUserInfo.getLoginResponse().vip != null) || (userSessionManager.currentUser.getLoginResponse().vip == null && newUserInfo.getLoginResponse().vip == null) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().vip.d) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().vip.d) : !newUserInfo.getLoginResponse().vip.d.equals(userSessionManager.currentUser.getLoginResponse().vip.d)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().vip.g) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().vip.g) : !newUserInfo.getLoginResponse().vip.g.equals(userSessionManager.currentUser.getLoginResponse().vip.g)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().vip.h) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().vip.h) : !newUserInfo.getLoginResponse().vip.h.equals(userSessionManager.currentUser.getLoginResponse().vip.h)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().vip.i) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().vip.i) : !newUserInfo.getLoginResponse().vip.i.equals(userSessionManager.currentUser.getLoginResponse().vip.i)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().vip.j) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().vip.j) : !newUserInfo.getLoginResponse().vip.j.equals(userSessionManager.currentUser.getLoginResponse().vip.j));
        }
        if (!z2) {
            // The tennisVip record is checked the same way as the main VIP record.
            z2 = (newUserInfo.getLoginResponse().tennisVip == null && userSessionManager.currentUser.getLoginResponse().tennisVip != null) || (userSessionManager.currentUser.getLoginResponse().tennisVip == null && newUserInfo.getLoginResponse().tennisVip != null) || (userSessionManager.currentUser.getLoginResponse().tennisVip == null && newUserInfo.getLoginResponse().tennisVip == null) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().tennisVip.d) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().tennisVip.d) : !newUserInfo.getLoginResponse().tennisVip.d.equals(userSessionManager.currentUser.getLoginResponse().tennisVip.d)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().tennisVip.g) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().tennisVip.g) : !newUserInfo.getLoginResponse().tennisVip.g.equals(userSessionManager.currentUser.getLoginResponse().tennisVip.g)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().tennisVip.h) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().tennisVip.h) : !newUserInfo.getLoginResponse().tennisVip.h.equals(userSessionManager.currentUser.getLoginResponse().tennisVip.h)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().tennisVip.i) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().tennisVip.i) : !newUserInfo.getLoginResponse().tennisVip.i.equals(userSessionManager.currentUser.getLoginResponse().tennisVip.i)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().tennisVip.j) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().tennisVip.j) : !newUserInfo.getLoginResponse().tennisVip.j.equals(userSessionManager.currentUser.getLoginResponse().tennisVip.j));
        }
        if (!z2) {
            // The funVip record is checked the same way as the main VIP record.
            z2 = (newUserInfo.getLoginResponse().funVip == null && userSessionManager.currentUser.getLoginResponse().funVip != null) || (userSessionManager.currentUser.getLoginResponse().funVip == null && newUserInfo.getLoginResponse().funVip != null) || (userSessionManager.currentUser.getLoginResponse().funVip == null && newUserInfo.getLoginResponse().funVip == null) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().funVip.d) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().funVip.d) : !newUserInfo.getLoginResponse().funVip.d.equals(userSessionManager.currentUser.getLoginResponse().funVip.d)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().funVip.g) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().funVip.g) : !newUserInfo.getLoginResponse().funVip.g.equals(userSessionManager.currentUser.getLoginResponse().funVip.g)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().funVip.h) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().funVip.h) : !newUserInfo.getLoginResponse().funVip.h.equals(userSessionManager.currentUser.getLoginResponse().funVip.h)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().funVip.i) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().funVip.i) : !newUserInfo.getLoginResponse().funVip.i.equals(userSessionManager.currentUser.getLoginResponse().funVip.i)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().funVip.j) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().funVip.j) : !newUserInfo.getLoginResponse().funVip.j.equals(userSessionManager.currentUser.getLoginResponse().funVip.j));
        }
        if (!z2) {
            // The sportVip record is checked the same way as the main VIP record.
            z2 = (newUserInfo.getLoginResponse().sportVip == null && userSessionManager.currentUser.getLoginResponse().sportVip != null) || (userSessionManager.currentUser.getLoginResponse().sportVip == null && newUserInfo.getLoginResponse().sportVip != null) || (userSessionManager.currentUser.getLoginResponse().sportVip == null && newUserInfo.getLoginResponse().sportVip == null) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().sportVip.d) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().sportVip.d) : !newUserInfo.getLoginResponse().sportVip.d.equals(userSessionManager.currentUser.getLoginResponse().sportVip.d)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().sportVip.g) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().sportVip.g) : !newUserInfo.getLoginResponse().sportVip.g.equals(userSessionManager.currentUser.getLoginResponse().sportVip.g)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().sportVip.h) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().sportVip.h) : !newUserInfo.getLoginResponse().sportVip.h.equals(userSessionManager.currentUser.getLoginResponse().sportVip.h)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().sportVip.i) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().sportVip.i) : !newUserInfo.getLoginResponse().sportVip.i.equals(userSessionManager.currentUser.getLoginResponse().sportVip.i)) || (TextUtils.isEmpty(newUserInfo.getLoginResponse().sportVip.j) ? !TextUtils.isEmpty(userSessionManager.currentUser.getLoginResponse().sportVip.j) : !newUserInfo.getLoginResponse().sportVip.j.equals(userSessionManager.currentUser.getLoginResponse().sportVip.j));
        }
        // Last check is the VIP list: both null is no change; one null or a different size is a
        // change; otherwise items are compared in order with equals, so [A, B] against [B, A]
        // counts as changed.
        if (!z2) {
            List<UserInfo.VipListBean> list = userSessionManager.currentUser.getLoginResponse().mVipList;
            List<UserInfo.VipListBean> list2 = newUserInfo.getLoginResponse().mVipList;
            if (list != null || list2 != null) {
                if (list2 == null || list == null || list.size() != list2.size()) {
                    z2 = true;
                } else {
                    int size = list.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        } else if (!list.get(i).equals(list2.get(i))) {
                            z2 = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        // The new user is stored before any notification, so listeners already read it as current.
        userSessionManager.setCurrentUser(newUserInfo, true);
        // For a user that is not logged in, listeners are notified at once with new user, old
        // user, z2, z and the retry listener.
        if (newUserInfo.getUserStatus() != UserInfo.UserStatus.LOGIN) {
            userSessionManager.notifyUserChanged(userSessionManager.currentUser, oldUser, z2, z, retryListener);
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        // For a logged-in user the same notification arguments go into a LoginCompletionTask given
        // to syncH5Cookie, together with the old cookie, instead of notifying here.
        loginManager.syncH5Cookie(str, newUserInfo, ishuabu, new LoginCompletionTask(userSessionManager, oldUser, z2, z, retryListener));
    }

    /**
     * The interface is stored under its fully qualified name as a dynamic proxy whose calls go to
     * AnnotationRequestHandler; registering the same name again replaces the old entry, and a
     * non-interface class makes Proxy.newProxyInstance throw IllegalArgumentException.
     */
    public static void registerService(Class serviceClass) { /*API注册*/
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry.services == null) registry.services = new HashMap<>();
        registry.services.put(serviceClass.getName(), Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new AnnotationRequestHandler()));
    }

    /**
     * Shorthand for getUserInfo with both flags false and an empty second string.
     */
    public static void requestLogin(String str, ActionCallback actionCallback) {
        getUserInfo(str, false, "", false, actionCallback);
    }

    /**
     * Receives push broadcasts and may open a dialog for a logged-in user; the Activity argument
     * is not kept.
     */
    public static class PushLogoutReceiver extends BroadcastReceiver {
        public PushLogoutReceiver(Activity activity) {
        }

        @Override 
        public void onReceive(Context context, Intent intent) {
            // Only intents whose pec_type extra equals "passport" are handled; any other type is
            // ignored without logging.
            String extra = StringUtils.getStringExtraSafe(intent, "pec_type");
            if (!StringUtils.isEmpty(extra) && "passport".equals(extra)) {
                String extra2 = StringUtils.getStringExtraSafe(intent, "pec_body");
                LoginStatistics.logMessage("PB--->", "receive logout push msg, intent to show dialog and logout, body is : " + extra2);
                // A logged-out user gets no dialog, only a log line.
                if (!PassportApi.isLoggedIn()) {
                    LoginStatistics.logMessage("PB--->", "current is not login ,so not show PushLogoutMsgReceiver");
                    return;
                }
                // The dialog opens only with a non-empty body and dialogHost set; the log line
                // below is written when either is missing.
                if (!TextUtils.isEmpty(extra2) && PassportApi.dialogHost != null) {
                    MsgDialogActivity.startWithBody(null, extra2);
                    return;
                }
                LoginStatistics.logMessage("PB--->", "receive logout push msg, but body is null");
            }
        }
    }

    /**
     * Always logs out with LOGOUT status and the third argument false.
     */
    public static void logout(boolean z, int i) {
        LoginManager.getInstance().logout2(z, UserInfo.UserStatus.LOGOUT, false, i);
    }

    /**
     * Same as logout but passes z2 as LoginManager.logout2's third argument.
     */
    public static void logoutWithFlag(boolean z, boolean z2, int i) {
        LoginManager.getInstance().logout2(z, UserInfo.UserStatus.LOGOUT, z2, i);
    }

    /**
     * Does nothing when not logged in, so actionCallback is never called in that case.
     */
    public static void checkInsecureAccount(boolean z, ActionCallback actionCallback) {
        LoginManager loginManager = LoginManager.getInstance();
        if (isLoggedIn()) {
            // Builds an auth request from the current cookie and the "insecure_account" label; the
            // result goes to a CodeResultCallback holding z and actionCallback.
            PassportRequest request = getPassportApi().authTask(PassportUtils.getCookieQencry(), "insecure_account");
            request.requestType = 2;
            request.callback = new CodeResultCallback(loginManager, z, actionCallback);
            ((HttpProxy) getTaskRunner()).execute(request);
        }
    }

    /**
     * A null actionCallback is allowed when logged out; the logged-in path passes it on to
     * ForwardingCallback.
     */
    public static void checkLogin(ActionCallback actionCallback) {
        LoginManager loginManager = LoginManager.getInstance();
        // A failed server logout is retried before the login check.
        loginManager.retryLogoutFromSaved();
        // Logged out fails at once with two empty strings; logged in fetches user info with the
        // current cookie and lets ForwardingCallback pass the result on.
        if (!isLoggedIn()) {
            if (actionCallback != null) {
                actionCallback.onFailed("", "");
            }
        } else {
            loginManager.getUserInfo(PassportUtils.getCookieQencry(), false, "", false, new ForwardingCallback(loginManager, actionCallback));
        }
    }
}
