/*
 * Answers account questions from the current passport user and stored preferences: VIP checks,
 * built request URLs, privacy level, email and device switches, and the mobile app id/key pair.
 * The VIP checks read the current user's login response, some of them under the session read lock.
 * The URL builders append fixed query parameters. The key pair falls back to the SDK default
 * config when the stored JSON is missing or incomplete.
 */
package app.passport.bridge;

import android.net.Uri;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.flow.LoginManager;
import app.login.finger.FingerPrintProvider;
import app.login.finger.StringUtils;
import passport.config.SdkConfig;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.runtime.Holder;
import passport.session.UserSessionManager;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class PassportUtil extends PassportUtils {

    /**
     * True only when the tennis record has status "1", active "1", a non-zero expiry and type "7".
     * The four fields are read together while the session read lock is held.
     */
    public static boolean isTennisVip() {
        // If the login response or its tennis record is null, all four locals stay null and the
        // check below returns false.
        UserInfo mUserInfo = PassportApi.getCurrentUser();
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        String status = null;
        String active = null;
        String expireTime = null;
        String vipType = null;
        readLock.lock();
        try {
            if (mUserInfo.getLoginResponse() != null && mUserInfo.getLoginResponse().tennisVip != null) {
                status = mUserInfo.getLoginResponse().tennisVip.h;
                active = mUserInfo.getLoginResponse().tennisVip.d;
                expireTime = mUserInfo.getLoginResponse().tennisVip.j;
                vipType = mUserInfo.getLoginResponse().tennisVip.g;
            }
        } finally {
            readLock.unlock();
        }
        // Example: status "1", active "1" and expiry "0" fail isNonZeroNumber, so the result is
        // false even with type "7".
        boolean isVipValid = ("1".equals(status) && "1".equals(active) && PassportUtils.isNonZeroNumber(expireTime));
        return isVipValid && "7".equals(vipType);
    }

    /**
     * Returns false unless PassportUtils.isVipValid accepts the current user. It then matches
     * vip.g against a fixed set of type strings, and an empty type or one outside the set gives
     * false.
     */
    public static boolean isVipUser() {
        UserInfo mUserInfo = PassportApi.getCurrentUser();
        if (!PassportUtils.isVipValid(mUserInfo)) {
            return false;
        }
        String vipType = mUserInfo.getLoginResponse().vip.g;
        if (StringUtils.isEmpty(vipType)) {
            return false;
        }
        // The string switch compares exact text, so "20" matches but "020" does not.
        switch (vipType) {
            case "4":
            case "20":
            case "21":
            case "23":
            case "25":
            case "27":
            case "29":
            case "31":
            case "33":
            case "35":
            case "37":
            case "39":
            case "41":
            case "43":
            case "47":
            case "49":
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same status, active and expiry test as isTennisVip, applied to the fun record, and
     * requires type "13". Here the type is read after the lock is released.
     */
    public static boolean isFunVip() {
        UserInfo mUserInfo = PassportApi.getCurrentUser();
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        String status = null;
        String active = null;
        String expireTime = null;
        readLock.lock();
        try {
            if (mUserInfo.getLoginResponse() != null && mUserInfo.getLoginResponse().funVip != null) {
                status = mUserInfo.getLoginResponse().funVip.h;
                active = mUserInfo.getLoginResponse().funVip.d;
                expireTime = mUserInfo.getLoginResponse().funVip.j;
            }
        } finally {
            readLock.unlock();
        }
        boolean isVipValid = ("1".equals(status) && "1".equals(active) && PassportUtils.isNonZeroNumber(expireTime));
        return isVipValid && "13".equals(mUserInfo.getLoginResponse().funVip.g);
    }

    /**
     * Uses the same three-field test on the sport record and requires type "14".
     */
    public static boolean isSportVip() {
        UserInfo mUserInfo = PassportApi.getCurrentUser();
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        boolean isVipValid = false;
        String status = null;
        String active = null;
        String expireTime = null;
        readLock.lock();
        try {
            if (mUserInfo.getLoginResponse() != null && mUserInfo.getLoginResponse().sportVip != null) {
                status = mUserInfo.getLoginResponse().sportVip.h;
                active = mUserInfo.getLoginResponse().sportVip.d;
                expireTime = mUserInfo.getLoginResponse().sportVip.j;
            }
        } finally {
            readLock.unlock();
        }
        isVipValid = "1".equals(status) && "1".equals(active) && PassportUtils.isNonZeroNumber(expireTime);
        return isVipValid && "14".equals(mUserInfo.getLoginResponse().sportVip.g);
    }

    /**
     * Builds a verification-code image URL from fixed size and client parameters, the current
     * time, device ids from LoginManager, StringUtils and FingerPrintProvider, and static=1 or 0
     * from isStatic. The result is signed by LoginStatistics.signUrl.
     */
    public static String buildVcodeUrl(final boolean isStatic) {
        StringBuilder stringBuilder = new StringBuilder("https://passport.iqiyi.com/apis/register/vcode.action?");
        stringBuilder.append("width=" + 180);
        stringBuilder.append("&height=" + 50);
        stringBuilder.append("&agenttype=" + "454");
        stringBuilder.append("&ptid=" + "02023151010000000000");
        // The millisecond timestamp makes each built URL differ; two calls a millisecond apart
        // give different strings.
        stringBuilder.append("&timestamp=" + System.currentTimeMillis());
        stringBuilder.append("&QC005=" + app.passport.login2.LoginManager.getInstance().getUniqueId());
        stringBuilder.append("&static=" + (isStatic ? "1" : "0"));
        stringBuilder.append("&qyid=" + StringUtils.getQiyiId());
        stringBuilder.append("&dfp=" + FingerPrintProvider.getFingerPrint());
        stringBuilder.append("&fromSDK=" + StringUtils.urlEncode("21"));
        return LoginStatistics.signUrl(stringBuilder.toString());
    }

    /**
     * Builds a QR image Uri whose data parameter is the encoded token-login link. The width text
     * is passed through as given.
     */
    public static Uri buildQrCodeUrl(final String width, final String token, int action) {
        StringBuilder uStringBuilder = new StringBuilder("https://passport.iqiyi.com/apis/qrcode/token_login.action");
        uStringBuilder.append("?agenttype=").append("454");
        uStringBuilder.append("&Code_type=").append(0);
        uStringBuilder.append("&token=").append(token);
        // An action of 0 leaves the parameter out; for example, action 2 appends &action=2.
        if (action != 0) {
            uStringBuilder.append("&action=").append(action);
        }
        // The whole link, including its own query string, is encoded once so that it travels as a
        // single parameter value.
        final String encodedUrl = StringUtils.urlEncode(uStringBuilder.toString());
        // the salt is a signature over the shared secret followed by the encoded data
        final String signature = StringUtils.md5("YOUR_QRCODE_SALT" + encodedUrl);
        return Uri.parse("https://qrcode.iqiyipic.com/qrcoder?data=" + encodedUrl + "&salt="
                + signature + "&width=" + width);
    }

    public static int getPrivacyLevel() {
        return app.passport.login2.LoginManager.getInstance().getVerificationState();
    }

    /**
     * Outside the main process this logs and returns false without reading preferences. Otherwise
     * it returns the stored flag, which defaults to false.
     */
    public static boolean isEmailActivated() {
        if (!PassportApi.isMainProcess()) {
            LoginStatistics.logMessage("isEmailActivite", "this IPassportAction can only access in main process");
            return false;
        }
        boolean emailActivated = PassportUtils.getBooleanValue("LOGIN_MAIL_ACTIVATED", false, "com.iqiyi.passportsdk.SharedPreferences");
        return emailActivated;
    }

    public static boolean isMasterDeviceOpen() {
        PassportApi.getAppContext();
        // The flag defaults to true when it was never stored.
        boolean masterDeviceOpen = PassportUtils.getBooleanValue("OPEN_MASTER_DEVICE", true, "default_sharePreference");
        return masterDeviceOpen;
    }

    /**
     * True only when the master-device flag is on, the edit-phone flag (default false) is on, and
     * PassportUtils.isPtidInvalid returns false.
     */
    public static boolean isEditPhoneEnabled() {
        boolean masterDeviceOpen = PassportUtil.isMasterDeviceOpen();

        if (masterDeviceOpen) {
            PassportApi.getAppContext();
            boolean openEditPhone = PassportUtils.getBooleanValue("OPEN_EDIT_PHONE", false, "default_sharePreference");
            if (openEditPhone) {
                return !PassportUtils.isPtidInvalid();
            }
        }
        return false;
    }

    /**
     * Reads a JSON string holding AppId and AppKey from preferences; a parse error is logged and
     * leaves both values empty.
     */
    public static Pair<String, String> getCmccAppKeyPair() {
        String appId = "";
        String appKey = "";
        String appIdAndKey = PassportUtils.getStringValue("mobile_login_key", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!StringUtils.isEmpty(appIdAndKey)) {
            try {
                JSONObject jsonObject = new JSONObject(appIdAndKey);
                appId = PassportHelper.getJsonString(jsonObject, "AppId");
                appKey = PassportHelper.getJsonString(jsonObject, "AppKey");
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                LoginStatistics.logMessage("PassportUtil-->", "get appKey exception : " + e);
            }
        }
        // If either value is still empty, both are replaced from Holder.instance.store, so a
        // stored value is never paired with a default one. For example, stored {"AppId":"x"} with
        // no AppKey yields the default id and the default key.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            LoginStatistics.logMessage("PassportUtil-->", "cmcc appId or appKey is empty ,so use default");
            SdkConfig defaultConfig = Holder.instance.store;
            appId = defaultConfig.appId;
            appKey = defaultConfig.appKey;
        }
        return new Pair<>(appId, appKey);
    }
}
