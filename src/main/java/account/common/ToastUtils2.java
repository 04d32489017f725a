package account.common;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.mdevice.IMdeviceApi;

import org.velreren.context.QyContext;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import account.callback.ActionCallback;
import app.login.finger.SwitchLoginHelper;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.bridge.login.LoginListener;
import passport.login.callback.OptKeyListener;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Small helpers of the sign-in screens: toasts, the signed-in user's values, error-code
 * pingbacks, the passport's common request parameters, the token wrapping of the app-to-app
 * sign-in and the fingerprint key. The calls that need the passport server answer as a server
 * that is not there: the passport server is not rebuilt here (see README), so nobody is signed
 * into a real account through them.
 */
public final class ToastUtils2 {

    /** The application context, kept by the sign-in activity. */
    public static Context appContext;

    /** 0 when the one-key login is submitted, 1 when it is left with back. */
    public static int loginAction;

    private static final String KEY_ALIAS = "passport_finger_key";
    private static final String NO_SERVER = "the passport server is not available";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ToastUtils2() {
    }

    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    // ---- toasts ----

    public static void showToast(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes) {
        if (context == null) return;
        showToast(context, context.getString(textRes));
    }

    public static void showToastRes(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showText(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    public static void showTextToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastMessage(Context context, String text) {
        showToast(context, text);
    }

    /** The server's error code as a toast; empty codes show nothing. */
    public static void showFormatToast(String prefix, String code) {
        showToast(PassportApi.getAppContext(), prefix + code);
    }

    /** A hint for the control anchor (such as an unticked agreement box), as a toast near it. */
    public static void showToast(Activity activity, View anchor, int textRes) {
        if (activity == null || activity.isFinishing()) return;
        Toast toast = Toast.makeText(activity, textRes, Toast.LENGTH_SHORT);
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] - anchor.getHeight());
        }
        toast.show();
    }

    /** Sets the view's visibility while its activity is alive. */
    public static void show(Activity activity, View view, int visibility) {
        if (activity == null || activity.isFinishing() || view == null) return;
        view.setVisibility(visibility);
    }

    public static void showToastType(int action) {
        loginAction = action;
    }

    public static void setLoginAction(int action) {
        loginAction = action;
    }

    // ---- error-code pingbacks: rpage plus the codes ----

    public static void showToast(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void showMessage(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void logEvent(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void reportFailure(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void sendFailurePingback(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void recordErrorCodes(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void reportErrorCodes(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void sendErrorPingback(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void sendFailPingback(String rpage, String[] codes) {
        LoginStatistics.sendPsprtPingback(rpage, codes);
    }

    public static void sendErrorPingback(String rpage, String code) {
        LoginStatistics.sendPsprtPingback(rpage, code);
    }

    public static void log(String rpage, String code) {
        LoginStatistics.sendPsprtPingback(rpage == null ? "" : rpage, code);
    }

    public static void sendShowPingback(String block, String rpage, String rseat) {
        LoginStatistics.sendPingback("21", rpage, block, rseat, "");
    }

    /** A login reply's failure goes to the listener and to the pingback of the action. */
    public static void reportError(String action, int loginType, String code, String msg, LoginListener listener) {
        LoginStatistics.sendPsprtPingback(action, String.valueOf(loginType), code);
        if (listener != null) listener.onFailed(code, msg);
    }

    // ---- the signed-in user ----

    public static boolean isLoggedIn() {
        return PassportApi.isLoggedIn();
    }

    public static String getUserId() {
        return PassportUtils.getUserId2();
    }

    public static String getUserName() {
        return PassportUtils.getUserName();
    }

    public static String getAuthcookie() {
        return PassportUtils.getCookieQencry();
    }

    public static String getUserIconUrl() {
        return PassportUtils.getIcon();
    }

    public static boolean isVipAccount() {
        return PassportUtils.isVip();
    }

    /** The file name of the user's signature picture. */
    public static String getUserFileName() {
        return getUserId() + ".jpg";
    }

    public static List<PsdkLoginInfoBean> getLoginInfoList() {
        return SwitchLoginHelper.Companion.loadList();
    }

    public static boolean isMdeviceEnabled() {
        return PassportApi.getService(IMdeviceApi.class) != null;
    }

    // ---- texts ----

    /** A password digit: 0 to 9. */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** A password symbol: a printable ASCII character that is neither a letter nor a digit. */
    public static boolean isSymbol(char c) {
        return c > ' ' && c < 127 && !isDigit(c) && !Character.isLetter(c);
    }

    /** 0 for no password, 1 weak, 2 medium, 3 strong: by length and the kinds of characters. */
    public static int computeStrength(String password) {
        if (password == null || password.isEmpty()) return 0;
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        if (password.length() < 8 || kinds < 2) return 1;
        return kinds == 2 ? 2 : 3;
    }

    public static int getPasswordStrength(String password) {
        return computeStrength(password);
    }

    /** 138****1234 style. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** ab****@mail.com style. */
    public static String maskEmail(String email) {
        if (email == null) return "";
        int at = email.indexOf('@');
        if (at <= 0) return email;
        String name = email.substring(0, at);
        String shown = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return shown + "****" + email.substring(at);
    }

    public static String md5(byte[] bytes) {
        try {
            return PassportUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- common request parameters ----

    /** The parameters every passport request carries. */
    public static void addCommonParams(Map<String, String> params) {
        Context context = PassportApi.getAppContext();
        params.put("agenttype", "454");
        params.put("ptid", "02023151010000000000");
        params.put("device_id", context == null ? "" : QyContext.getQiyiId(context));
    }

    public static void fillCommonParams(Map<String, String> params) {
        addCommonParams(params);
    }

    /** The url with the common parameters in its query. */
    public static String buildUrl(String url) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        addCommonParams(params);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    // ---- app-to-app sign-in: values travel wrapped with the request's number ----

    public static long newRequestId() {
        return RANDOM.nextLong() & Long.MAX_VALUE;
    }

    public static long generateLoginKey() {
        return newRequestId();
    }

    /** Wraps text with a key: its bytes xor the key's bytes, as Base64; decrypt undoes it. */
    public static String encrypt(String text, long key) {
        if (text == null) return null;
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String decrypt(String wrapped, long key) {
        if (wrapped == null) return null;
        try {
            return new String(xor(Base64.decode(wrapped, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] bytes, long key) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ (key >>> (8 * (i % 8))));
        }
        return out;
    }

    public static String buildZalvofenToken(String optKey, long requestId) {
        return encrypt(optKey, requestId);
    }

    public static String getLoginName(String name, long requestId) {
        return encrypt(name, requestId);
    }

    public static String decode(String wrapped, long requestId) {
        return decrypt(wrapped, requestId);
    }

    public static String decodeToken(String wrapped, long requestId) {
        return decrypt(wrapped, requestId);
    }

    public static String toUserToken(String wrapped, long loginKey) {
        return decrypt(wrapped, loginKey);
    }

    // ---- fingerprint key ----

    public static String getKeyAlias() {
        return KEY_ALIAS;
    }

    public static KeyStore getKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            return null;
        }
    }

    public static KeyStore.PrivateKeyEntry getPrivateKeyEntry() {
        KeyStore keyStore = getKeyStore();
        if (keyStore == null) return null;
        try {
            KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
            return entry instanceof KeyStore.PrivateKeyEntry ? (KeyStore.PrivateKeyEntry) entry : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The challenge signed with the fingerprint key, as Base64; null without the key. */
    public static String signChallenge(String challenge) {
        KeyStore.PrivateKeyEntry entry = getPrivateKeyEntry();
        if (entry == null || challenge == null) return null;
        try {
            Signature signature = Signature.getInstance("SHA256with" + KeyProperties.KEY_ALGORITHM_EC + "DSA");
            signature.initSign(entry.getPrivateKey());
            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The device has a fingerprint reader with an enrolled finger. */
    public static boolean isFingerSupported() {
        Context context = PassportApi.getAppContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        try {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- calls of the passport server (not rebuilt: each answers that it is not there) ----

    public static void optLogin(boolean showLoading, String optKey, String source, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    public static void loginLastByAuth(boolean showLoading, String token, String source, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    /** Switches the signed-in account to the one the token names. */
    public static void refreshAuthByToken(boolean showLoading, String token, String authCookie, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    public static void requestAuthorization(String packageName, String packageSign, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    public static void requestSignAuth(String packageName, String packageSign, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    /** The youth-mode appeal's check of the real name and identity card number. */
    public static void verifyRealName(String processId, String realName, String idNumber, account.callback.DataCallback<org.json.JSONObject> callback) {
        callback.onFailed("", NO_SERVER);
    }

    public static void requestOptKey(int type, OptKeyListener listener) {
        listener.onFailure();
    }

    public static void requestToken(int type, OptKeyListener listener) {
        listener.onFailure();
    }

    public static void showToastWithCallback(Context context, String token, String fingerPrint, ResultCallback<String> callback) {
        callback.onFailed(NO_SERVER);
    }

    public static void completeLogin(String token, LoginListener listener) {
        listener.onFailed("", NO_SERVER);
    }

    public static void xmLogin(String uid, String token, LoginListener listener) {
        listener.onFailed("", NO_SERVER);
    }

    public static void requestWithCallback(String openId, String accessToken, LoginListener listener) {
        listener.onFailed("", NO_SERVER);
    }

    public static void saveToken(int loginType, String token, String uid, String areaCode, String phone,
                                 String userName, LoginListener listener) {
        listener.onFailed("", NO_SERVER);
    }
}
