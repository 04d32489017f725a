/*
 * Declares the passport module's contract: login flows started from a Context or Activity, account
 * and VIP status queries, auth-cookie handling, youth-password operations and many extra-data
 * calls. Synchronous getters return values directly. Operations that report later use Callback,
 * typed where the payload is fixed (String, JSONObject, Integer, Boolean, Void, PassportExBean)
 * and raw elsewhere. Eight methods are marked @Deprecated.
 */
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

import app.passport.bridge.login.LoginListener;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.http.request.PassportRequest;

/**
 * The passport module's calls, as PassportModuleImpl serves them under the name "passport".
 */
public interface PassportApi {
    /**
     * Callback is raw here, as in many methods of this interface, so the result's type is fixed
     * only by the implementation and the caller must cast it.
     */
    void waitForLogin(Callback callback);

    boolean isTennisVipValid();

    int getMissingInfoCount();

    void requestThirdLoginInfo(Callback<String> callback);

    String getSportVipCode();

    String getUserPhone();

    void setOnLoginSuccessListener(Callback callback);

    void clearFingerprintState();

    void initZalvofen();

    boolean isFingerprintLoginAvailable();

    String getVipCode();

    String getNewUserInfoJson();

    void ensureThirdLoginSupport();

    String getLoginHistoryText();

    String getFormattedPhone();

    String getUserAccount2();

    boolean isAccountBlocked();

    boolean isSpecialVipFlagged();

    boolean isInsecureAccount();

    void clearUserCache();

    boolean isTennisVipMonthly();

    String getTennisVipCode();

    String getVipTypeList();

    String getClientId();

    void refreshUserInfo();

    String getLastFailCode();

    long getVipDurationMillis();

    void reLogin();

    JSONObject getUserInfoJson();

    void renewAuthCookie();

    String getFunVipCode();

    boolean isSportVipMonthly();

    boolean isSportVipDefault();

    boolean isUserVerified();

    boolean isLoginPersisted();

    boolean isVipFlagU();

    boolean isVipTwo();

    void updateInsecureAccount();

    boolean isSecondVerifyTransfer();

    String getSessionExtra();

    void enableZalvofen();

    boolean isSportVipOne();

    long getAuthCookieUpdateStamp();

    boolean isVip16();

    boolean isVipFlagV();

    boolean isReThirdLogin();

    boolean isVipZeroOrTwo();

    LinkedList<String> getRecentLoginList();

    boolean isSportVipTwo();

    String getAuthCookie();

    /**
     * One of four methods with this single-boolean shape, along with getVipInfoText,
     * getVipDescription and getVipSummary; their signatures alone do not distinguish them.
     */
    String getVipInfo(boolean z);

    void setModifyPwdCall();

    void setSessionMode(int mode);

    @Deprecated
    void sendLoginStat(int type, String rpage, int loginWay, int result);

    void handleExtraByType(int type, Callback callback);

    /**
     * Takes an Activity rather than a Context, as finishLogin does; the other page-opening calls
     * accept any Context.
     */
    void logoutWithConfirm(Activity activity);

    void prefetchMobileLogin(Context context);

    void openAccountPage(Context context, int action, String rpage, String block);

    void startThirdLogin(Context context, int loginType, Callback<String> callback);

    void openLoginPage(Context context, Bundle bundle);

    void openLoginWithTransPage(Context context, Bundle bundle, Callback callback);

    void openLiteAccount(Context context, String rpage, int action, Callback<String> callback);

    void showReLoginGuide(Context context, String title, String message);

    void openAccountPageWithSource(Context context, String rpage, String block, int action, String source);

    void openLiteLogin(Context context, Callback<String> callback);

    void openLoginForMiniProgram(Context context, Callback callback, String params);

    /**
     * The only method taking LoginParams. With the deprecated addLoginListener and
     * removeLoginListener, it is one of three that use LoginListener instead of Callback.
     */
    void initLogin(Context context, LoginParams config, LoginListener listener);

    void submitExtraBundle(Bundle bundle, Callback callback);

    void submitExtraBean(PassportExBean bean, Callback callback);

    void setCurrentUser(UserInfo info);

    void sendInitLoginStat(String code, String message);

    void recordPage(String page, String block, String seat, String action);

    void sendPingback(String action, String rpage, String block, String rseat, String extra);

    void modifyYouthPwd(String secret, String newSecret, Callback<String> callback);

    void refreshUserInfoByCookie(String authCookie, Callback callback);

    /**
     * Returns nothing, so any effect on the caller's TreeMap is by mutation; a TreeMap keeps its
     * keys in sorted order.
     */
    void addCommonParams(TreeMap<String, String> map);

    void getMobileInfo(Callback<JSONObject> callback);

    void switchLoginMode(Callback<String> callback, int mode);

    @Deprecated
    void addLoginListener(LoginListener listener);

    void sendRequest(PassportRequest request);

    void logoutWithBundle(boolean confirmed, Bundle bundle);

    void requestMobileLoginStatus(boolean manual, Callback callback);

    boolean isVipRenewByType(String vipType);

    boolean isVipZero();

    boolean isFeatureEnabled();

    String getVipLevelByType(String vipType);

    String getVipInfoText(boolean z);

    @Deprecated
    void finishLogin(Activity activity);

    void openLogin(Context context, Bundle bundle, Callback callback);

    void showLogoutDialog(Context context, Callback callback);

    void startTransModifyInfoPage(Bundle bundle, Callback<String> callback);

    void handleExtraBean(PassportExBean bean, Callback<String> callback);

    void logAuthCookieChange(String oldCookie, String newCookie);

    void requestExtraByKey(String key, Callback callback);

    void prefetchMobileToken(Callback<String> callback);

    @Deprecated
    void removeLoginListener(LoginListener listener);

    boolean isMobileLoginAvailable();

    boolean isVipOrTennisA00301();

    String getUserSecret();

    UserInfo getCurrentUser();

    void openVerifyLogin(Context context, Callback<String> callback);

    void handleExtraBundle(Bundle bundle, Callback callback);

    void openWebview(String title, String url);

    void fetchExtraByKey(String key, Callback<String> callback);

    void updateUserInfo(Callback<PassportExBean> callback);

    @Deprecated
    void setMobileLoginEnabled(boolean enabled);

    boolean isVipValidByType(String vipType);

    String getSessionToken();

    boolean isFidoSupported();

    int getLoginFlag();

    /**
     * Looks up the nested UserInfo.VipListBean by a type string, whereas getValidVip takes no
     * argument and returns the same bean type.
     */
    UserInfo.VipListBean getVipBean(String vipType);

    String getVipDescription(boolean z);

    void startMobileLogin(Context context, Callback callback);

    void getOptLoginKey(Bundle bundle, Callback<String> callback);

    void verifyYouthPwd(String secret, Callback<JSONObject> callback);

    void updateUserInfoSilently(Callback<PassportExBean> callback);

    boolean isAccountBound();

    void getMobileTokenCached(Context context, Callback callback);

    void submitExtraByKey(String key, Callback callback);

    void queryYouthPwdSet(Callback<Boolean> callback);

    void logout(boolean z);

    boolean hasAvatar();

    boolean isVipMonthlyByType(String vipType);

    int getUserLevel();

    boolean isVipSix();

    String getVipStatusByType(String vipType);

    void getMobileLoginInfoAsync(Context context, Callback callback);

    void checkWebviewCookie(String webviewCookie, Callback<String> callback);

    void requestUserInfo(Callback callback);

    void setUserSwitch(boolean enabled);

    boolean isLastLoginWayFingerOrSms();

    boolean isVipThreeStatus();

    String getAreaCode();

    /**
     * Java strings are immutable, so any added parameters can only come back in the returned
     * String; the url argument itself is unchanged.
     */
    String appendUrlParams(String url);

    String getVipSummary(boolean z);

    void setYouthPwd(String secret, Callback<String> callback);

    void queryUserPhone(Callback callback);

    boolean checkVipFlagU();

    boolean isFunVipZeroOrTwo();

    String getAgentType();

    int getRequestCode();

    String getUserId();

    String getUserName();

    String getLoginInfo();

    void setPageSource(String pageSource);

    void crossBridgeLogin(String token, Callback<String> callback);

    void queryAppealStatus(Callback<JSONObject> callback);

    UserInfo getSavedUserInfo();

    String getSportVipLevel();

    void verifyLogin(String token, Callback callback);

    void requestAuthDataWrapped(Callback callback);

    boolean isFunVipTwo();

    boolean canSubscribe(String key);

    void refreshAuthCookie();

    boolean isVipTypeThree();

    boolean isLogin();

    void jumpToVip(String source);

    void checkExtraByKey(String key, Callback<String> callback);

    void verifyStrangeLogin(Callback callback);

    boolean isVipType14();

    JSONObject getLastLoginInfo();

    boolean isFunVipMonthly();

    String getVipNameByType(String vipType);

    void startFingerVerify(String token, Callback<String> callback);

    boolean isTennisVipTwo();

    String getMainVipCode();

    UserInfo.VipListBean getValidVip();

    void clearRequestCache();

    void upgradeAuthCookie(String token);

    void updateExtraByKey(String key, Callback callback);

    void fetchExtra(Callback<String> callback);

    String getPendantUrl();

    long getValidVipTime();

    void subscribeWx(String key, Callback<String> callback);

    void loadExtra(Callback callback);

    boolean isVipOfType(String vipType);

    boolean isProfileComplete();

    boolean isVipThree();

    String getWebviewCookie(String url);

    void handleExtraByKey(String key, Callback callback);

    void startFingerLogin(Callback<String> callback);

    boolean isFunVipDefault();

    String getGender();

    boolean isVipDefault();

    void cancelFingerCheck();

    @Deprecated
    void setLoginInfo(String info);

    void queryExtraByKey(String key, Callback callback);

    void prepareFingerLogin(Callback callback);

    int getOtherLoginWay();

    String getVipCodeByType(String vipType);

    /**
     * Delivers an Integer through a callback, whereas getLoginFlag returns an int directly.
     */
    void checkLoginStatus(Callback<Integer> callback);

    boolean isDegrade();

    void cancelScanAuth(String token);

    @Deprecated
    void checkVipStatus(Callback callback);

    String getSelfIntro();

    void initExtra();

    void addLoginLog(String record);

    /**
     * Callback<Void> has no payload beyond null, so the call itself is all a listener receives.
     */
    void setOnceSuccessListener(Callback<Void> callback);

    boolean isSportVipZeroOrTwo();

    void getAtokenAndPhone(Callback callback);

    boolean isThirdLoginReady();

    boolean hasExtra(String key);

    boolean isVipType7();

    String getPlatformId();

    void requestExtra(Callback<String> callback);

    void onAppStart();

    String getBirthday();

    void requestLoginData(Callback<String> callback);

    boolean isLoginProtected();

    String getUserAccount();

    void requestAuthData(Callback<String> callback);

    boolean hasNickname();

    void onAppExit();

    void updateExtra(Callback<String> callback);

    /**
     * Returns a mutable android.os.Bundle rather than the String or JSONObject forms used by most
     * other getters here.
     */
    Bundle getCmccConfig();

    void queryExtra(Callback callback);

    boolean isNicknameAuditing();

    void clearLoginState();

    void requestUserData(Callback<String> callback);

    boolean isVip58();

    boolean hasVip58();

    @Deprecated
    void syncLoginState();

    long getJoinTime();
}
