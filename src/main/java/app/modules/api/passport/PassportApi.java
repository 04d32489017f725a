package app.modules.api.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.http.request.PassportRequest;

/**
 * Many methods repeat PassportLegacyApi with identical signatures, such as reset,
 * checkAsyncDefault, requestByCodeAsync and isSetForKey. The two interfaces are unrelated by
 * inheritance, so one class implementing both satisfies each shared method with a single body.
 */
public interface PassportApi {
    void loadCallback(Callback<Void> callback);

    boolean isAnonymous();

    int getLoginState();

    void clearCacheAsync(Callback<Void> callback);

    String getAvatarUrl();

    String getToken();

    void resetSessionAsync(Callback<Void> callback);

    void clearCache();

    void clearSession();

    boolean isPending();

    String getTicket();

    String getDeviceId();

    void clearTicket();

    String getQueryResult();

    String getQyid();

    String getEmail();

    boolean isEmailBound();

    boolean isBound();

    boolean isVip();

    void resetAll();

    boolean isRetryable();

    String getUid();

    String getLocalNick();

    String getPhoneNumber();

    void resetPassword();

    String getBindPhoneNumber();

    long getLoginTime();

    void startRegister();

    JSONObject getUserJson();

    /**
     * Deprecated, like the other onLegacy and setLegacy members. Calls to it draw compiler
     * deprecation warnings.
     */
    @Deprecated
    void onLegacyClear();

    String getSecret();

    boolean isLocked();

    boolean isSessionValid();

    boolean isDeviceBound();

    boolean isYoung();

    boolean isUidValid();

    boolean isNameSet();

    @Deprecated
    void onLegacyReset();

    boolean isVerified();

    String getNickname();

    void onLegacyQuit();

    boolean isSynced();

    long getLastLoginTime();

    boolean isPhoneVerified();

    boolean hasBindPhone();

    boolean isSupportFingerprint();

    boolean isSilentLogin();

    LinkedList<String> getLoginHistory();

    boolean isLoginExpired();

    String getAuthCookie();

    String getSignedToken(boolean type);

    void reset();

    void setRequestCode(int requestCode);

    void notifyLoginResult(int type, String value, int first, int second);

    void requestByCodeAsync(int requestCode, Callback<String> callback);

    void bindActivity(Activity activity);

    /**
     * This overloads the no-argument startLogin(). Which one runs is decided by the argument list
     * at compile time.
     */
    void startLogin(Context context);

    void openLoginPage(Context context, int requestCode, String title, String data);

    void requestWithContextCode(Context context, int requestCode, Callback<String> callback);

    void launchWithBundle(Context context, Bundle bundle);

    /**
     * The raw Callback type leaves the result type unchecked. Callers and implementations must
     * agree on it outside the compiler, as with fetchWithTag and sendBundleAsync.
     */
    void launchWithCallback(Context context, Bundle bundle, Callback callback);

    void queryWithCode(Context context, String auth, int type, Callback<String> callback);

    void startAuthPage(Context context, String first, String second);

    void dispatchAction(Context context, String action, String mode, int requestCode, String data);

    void fetchWithContext(Context context, Callback<JSONObject> callback);

    void fetchWithTag(Context context, Callback callback, String callerDomain);

    void loginWithParams(Context context, LoginParams params, LoginCallback callback);

    void loginWithBundleAsync(Bundle bundle, Callback<PassportExBean> callback);

    void handleExBeanAsync(PassportExBean bean, Callback<String> callback);

    void setCurrentUser(UserInfo userInfo);

    void putPair(String key, String value);

    void saveLoginInfo(String first, String second, String third, String fourth);

    void saveAccountInfo(String first, String second, String third, String fourth, String fifth);

    void verifyAsync(String first, String second, Callback<String> callback);

    void loadByNameAsync(String name, Callback<PassportExBean> callback);

    void putParams(TreeMap<String, String> params);

    void checkAsyncDefault(Callback<String> callback);

    void fetchWithRetry(Callback<String> callback, int timeout);

    void addListener(LoginCallback callback);

    void sendRequest(PassportRequest request);

    void notifyLoginChanged(boolean loggedIn, Bundle bundle);

    void logoutAsync(boolean flag, Callback<Void> callback);

    boolean isSetForKey(String key);

    boolean hasLocalAccount();

    boolean isGuest();

    String getConfig(String key);

    String getPidFor(boolean flag);

    void unbindActivity(Activity activity);

    void sendBundleAsync(Context context, Bundle bundle, Callback callback);

    void fetchJsonWithContext(Context context, Callback<JSONObject> callback);

    void registerWithBundleAsync(Bundle bundle, Callback<PassportExBean> callback);

    void updateExBeanAsync(PassportExBean bean, Callback<Void> callback);

    void setPairAlt(String name, String value);

    void checkByNameAsync(String name, Callback<String> callback);

    void queryAsyncDefault(Callback<String> callback);

    void removeListener(LoginCallback callback);

    boolean isInitialized();

    boolean isThirdPartyLogin();

    String getVipLevel();

    UserInfo getCurrentUser();

    void removeTokenWithContext(Context context, Callback<String> callback);

    void checkWithBundle(Bundle bundle, Callback<String> callback);

    void setPairSync(String name, String value);

    void queryByNameAsync(String name, Callback<String> callback);

    void enableAsyncDefault(Callback<String> callback);

    void setAutoLogin(boolean enabled);

    boolean isVipType(String type);

    String getAccountName();

    boolean isProtocolAccepted();

    int getAccountType();

    UserInfo.VipListBean getVipBean(String type);

    String getNameFor(boolean flag);

    void flushWithContext(Context context, Callback<String> callback);

    void verifyWithBundle(Bundle bundle, Callback<String> callback);

    void flushByNameAsync(String name, Callback<Void> callback);

    void refreshAsyncDefault(Callback<String> callback);

    boolean isVipExpired();

    void checkWithContext(Context context, Callback<String> callback);

    void enableByNameAsync(String name, Callback<Void> callback);

    void deleteAsyncDefault(Callback<String> callback);

    void setSilent(boolean silent);

    boolean isTokenValid();

    boolean isFeatureEnabled(String feature);

    int getUserLevel();

    boolean isCacheValid();

    String getExtraValue(String key);

    void deleteWithContext(Context context, Callback<String> callback);

    void deleteByNameAsync(String name, Callback<Void> callback);

    void loadAsyncDefault(Callback<String> callback);

    @Deprecated
    void setLegacyMode(boolean enabled);

    boolean isActive();

    boolean isNewUser();

    String getAreaCode();

    String getLocalValue(String key);

    String getUserNameFor(boolean flag);

    void getByNameAsync(String name, Callback<String> callback);

    void getAsyncDefault(Callback<String> callback);

    boolean isFirstLogin();

    @Deprecated
    boolean isLegacyUser();

    String getAgentType();

    int getRequestCode();

    String getUserId();

    String getUserName();

    String getCookie();

    void setQuery(String mode);

    void ticketAsync(String ticket, Callback<String> callback);

    void flushAsyncDefault(Callback<String> callback);

    UserInfo getCachedUser();

    String getLoginSource();

    /**
     * This overloads checkAsync(Callback). Adding the locale argument selects this variant.
     */
    void checkAsync(String locale, Callback<String> callback);

    /**
     * This overloads bindAsyncDefault(String, Callback). This variant reports an Integer, the
     * other a String.
     */
    void bindAsyncDefault(Callback<Integer> callback);

    boolean isQuickLogin();

    boolean matchesUser(String userId);

    void onLegacyStop();

    boolean isAccountLinked();

    boolean isLogin();

    void setSecret(String secret);

    void bindAsyncDefault(String code, Callback<String> callback);

    void checkAsync(Callback<String> callback);

    boolean isEmailVerified();

    JSONObject getLoginJson();

    boolean isBlocked();

    String getTokenFor(String key);

    void fetchJsonByName(String name, Callback<JSONObject> callback);

    boolean isLoggingIn();

    String getLoginType();

    UserInfo.VipListBean getCurrentVip();

    @Deprecated
    void onLegacyExit();

    void onLegacyNotify(String msg);

    void verifyByNameAsync(String name, Callback<String> callback);

    void updateAsync(Callback<Void> callback);

    String getRegion();

    long getUserCreateTime();

    void renameAsync(String name, Callback<String> callback);

    void uidAsync(Callback<JSONObject> callback);

    boolean isCurrentUser(String userId);

    boolean isDeviceTrusted();

    boolean isPasswordSet();

    String signValue(String value);

    void fetchNamedAsync(String name, Callback<UserInfo.LoginResponse> callback);

    void bindAsync(Callback<Integer> callback);

    boolean isMobileLogin();

    String getUserTag();

    boolean isAutoRenew();

    void onLegacyLogin();

    @Deprecated
    void setLegacyToken(String token);

    void modifyByName(String name, Callback<Void> callback);

    void openAsync(Callback<JSONObject> callback);

    int getVipType();

    String getUserField(String key);

    void clearAsync(Callback<Void> callback);

    boolean isLoginSync();

    void setUserName(String name);

    void modifyAsync(Callback<String> callback);

    String getPid();

    void startLogin();

    void setAgentType(String agentType);

    void syncAsync(Callback<Void> callback);

    boolean isSdkReady();

    void reloadAsync(Callback<Void> callback);

    boolean isMainAccount();

    boolean hasVip(String type);

    boolean isNeedVerify();

    String getDisplayName();

    void enableAsync(Callback<String> callback);

    void initSdk();

    String getAuthCode();

    void fetchJsonAsync(Callback<JSONObject> callback);

    boolean isHistorySynced();

    String getUserAccount();

    void fetchBindInfoAsync(Callback<UserBindInfo> callback);

    boolean isThirdPartyBound();

    void onLegacyRelease();

    void watchAsync(Callback<PassportExBean> callback);

    Bundle getLoginBundle();

    void unwatchAsync(Callback<PassportExBean> callback);

    boolean isRestricted();

    void refreshUser();

    void checkLoginAsync(Callback<Boolean> callback);

    boolean isLoginPageShown();

    boolean isVipValid();

    void showLoginPage();

    long getTokenExpireTime();
}
