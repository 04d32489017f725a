/*
 * Static helpers that decide whether fingerprint sign-in may run, keep its local flags, and ask
 * the server to bind or delete a finger. Device support is checked in a fixed order: API level,
 * permission, hardware, enrolled prints, then a secure lock screen. Each failing step clears the
 * stored login state and reports a failure code. reportFingerFailure sends a pingback for most
 * codes but records each code only once in preferences. Flags live in two stores: the shared SDK
 * preferences file holds the device-wide registration flag and login state, and a per-user file
 * named from the current user id holds the per-account availability flag. isFingerLoginEnabled,
 * and so startFingerLogin and canLoginByFinger, return false in the code as shown.
 */
package passport.finger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import account.callback.ActionCallback;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.ui.page.PhoneBasePage;
import account.callback.RegisterManager;
import account.callback.SimpleResultCallback;
import account.callback.NoOpCallback;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import kotlin.ResultKt;

public class FingerLoginHelper {

    public static long fingerCheckTime;

    /**
     * Logs the disabled state and returns false whatever checkVersion is; startFingerLogin, and
     * through it canLoginByFinger, depend on this answer.
     */
    public static boolean isFingerLoginEnabled(boolean checkVersion) {
        LoginStatistics.logMessage("FingerSDKLoginHelper-->", "figner login enable is false");
        return false;
    }

    /** Whether a fingerprint is registered for login on this device (setFingerAlreadyRegistered). */
    public static boolean isFingerAlreadyRegistered() {
        return PassportUtils.getBooleanValue("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Writes the device-wide flag. Only a true value also sets the per-user availability flag, so
     * clearing this flag leaves the per-user one to the caller; unbindFinger clears both.
     */
    public static void setFingerAlreadyRegistered(boolean isRegister) {
        PassportUtils.putBooleanValue("KEY_FINGER_ALREADY_REGISTER", isRegister, "com.iqiyi.passportsdk.SharedPreferences");
        if(isRegister){
            PassportUtils.putBooleanValue("KEY_FINGER_IS_AVAILED_WITH_UID", true, PassportHelper.getSpName(PassportHelper.getAccountUserId()));
        }
    }

    /**
     * Runs the enable check only for its log entry, ignores its result, and returns false on every
     * call.
     */
    public static boolean startFingerLogin() {
        isFingerLoginEnabled(true);
        return false;
    }

    /**
     * Runs the device-support check, then install-age tracking, then a fresh pingback and a state
     * reset; nothing here turns finger login on.
     */
    public static void initFingerLogin() {
        if (!isFingerSupported()) {
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "phone not support finger");
            return;
        }
        // The first time this runs the stored time is 0, so the current time is saved and nothing
        // is reported.
        long lastInstallTime = PassportUtils.getLongValue("PSDK_FINGER_LAST_INSTALLED_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        if (lastInstallTime == 0L) {
            PassportUtils.putLongValue("PSDK_FINGER_LAST_INSTALLED_TIME", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        } else if (System.currentTimeMillis() - lastInstallTime > 604800000L) {
            // 604800000 ms is 7 days, so once the first-seen time is older than that, reason "2"
            // is reported. The saved time is never moved forward, so every later run reaches this
            // call, and reportFingerFailure's per-reason flag keeps it to one record.
            reportFingerFailure("2", "0");
        }
        LoginStatistics.sendFingerprintPingback(0, "");
        // Runs after every passed support check, so the fido and keystore login flags and the
        // check time are cleared on each init.
        resetFingerLoginState();
        LoginStatistics.logMessage("FingerSDKLoginHelper-->", "finger_login_disable bacause of passport plugin not installed");
    }

    /**
     * Deleting the finger on the server needs the auth cookie; without one, only the local flags
     * are cleared.
     */
    public static void unbindFinger() {
        RegisterManager registerManager = RegisterManager.getInstance();
        String authCookie = PassportUtils.getCookieQencry();
        // 请求服务端删除指纹
        if (!StringUtils.isEmpty(authCookie)) {
            PassportRequest request = PassportApi.getPassportApi().delFinger(authCookie);
            request.callback = new NoOpCallback(registerManager);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        }
        // These flags are cleared whether or not a request was sent. The per-user flag needs its
        // own write below because setFingerAlreadyRegistered(false) touches only the device-wide
        // key.
        setFingerAlreadyRegistered(false);
        PassportUtils.putBooleanValue("KEY_FINGER_IS_AVAILED_WITH_UID", false, PassportHelper.getSpName(PassportHelper.getAccountUserId()));
    }

    /**
     * 判断当前账户是否可以允许指纹登录
     * */
    public static boolean canLoginByFinger() {
        // 首先判断该账户是否绑定过指纹
        if(!PassportUtils.getBooleanValue("KEY_FINGER_IS_AVAILED_WITH_UID", true, PassportHelper.getSpName(PassportHelper.getAccountUserId()))){
            // The per-user flag defaults to true, so an account with no stored value passes this
            // step; only an explicit false, as unbindFinger writes, stops it here.
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "user already checked finger failed, so cant login by finger");
            return false;
        }

        //第一步判断当前是否有可用指纹
        if(!PassportUtils.getBooleanValue("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences")){
            // The device-wide flag defaults to false, so a finger must first have been registered
            // through setFingerAlreadyRegistered(true).
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "current finger is not useful, cant login by finger");
            return false;
        }

        // startFingerLogin returns false as shown, so any call that gets this far returns false.
        if(!startFingerLogin()){
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "requestFingerLogin not enable ");
            return false;
        }
        return true;
    }

    /**
     * Clears both finger login mode flags and zeroes the stored check time; initFingerLogin calls
     * it, and so does each failing step of isFingerSupported.
     */
    public static void resetFingerLoginState() {
        PassportUtils.putBooleanValue("fido_login", false, "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putBooleanValue("keystore_login", false, "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putLongValue("check_finger_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerAutoShowDialog(boolean showDialog) {
        PassportUtils.putBooleanValue("FINGER_AUTO_SHOW_DIALOG", showDialog, "com.iqiyi.passportsdk.SharedPreferences");
    }


    /**
     * 判断机器本身是否支持指纹登录 - 包含了版本+权限+硬件支持
     * */
    @SuppressLint("MissingPermission")
    public static boolean isFingerSupported()
    {
        //首先根据版本判断
        if (Build.VERSION.SDK_INT < 23)
        {
            // FingerprintManager and KeyguardManager.isDeviceSecure both need API 23, so older
            // devices stop here before either one is touched.
            resetFingerLoginState();
            reportFingerFailure("0", "0");
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "finger_login_disable because of version < 6.0");
            return false;
        }
        Context context = PassportApi.getAppContext();

        //第二步，检查是否有指纹权限
        int permissionCheckState = androidx.core.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT);
        // This runtime check is what allows the fingerprint calls below to run under the
        // suppressed lint warning; without the permission, the method stops with reason "5".
        if (permissionCheckState != PackageManager.PERMISSION_GRANTED)
        {
            resetFingerLoginState();
            reportFingerFailure("5", "0");
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "finger_login_disable because of no permission");
            return false;
        }

        //第三步，判断是否有指纹硬件以及是否录入指纹
        boolean hasFingerHardware = false;
        boolean hasEnrolledFingerprints = false;
        FingerprintManager mFpManager;
        // Each manager call is wrapped on its own, so a RuntimeException from one call leaves only
        // its flag false, and the other call is still made.
        mFpManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (mFpManager != null) {
            try {
                hasFingerHardware = mFpManager.isHardwareDetected();
            } catch (RuntimeException e) {
                ResultKt.createFailure(e);
            }
        }
        if (mFpManager != null) {
            try {
                hasEnrolledFingerprints = mFpManager.hasEnrolledFingerprints();
            } catch (RuntimeException e) {
                ResultKt.createFailure(e);
            }
        }

        //如果失败的阶段是硬件不存在
        if(!hasFingerHardware){
            // Only one reason is reported: "3" when the hardware is absent, otherwise "7" when the
            // hardware exists but no print is enrolled.
            reportFingerFailure("3", "0");
        }
        // 如果硬件没有指纹
        else if(!hasEnrolledFingerprints){
            reportFingerFailure("7", "0");
        }

        if (!hasFingerHardware || !hasEnrolledFingerprints) {
            resetFingerLoginState();
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "finger_login_disable because of phone not has finger hardware or not has a finger");
            return false;
        }

        //判断是否设置了锁屏密码
        boolean isDeviceSecure = false;
        // The catch turns a NullPointerException from the keyguard lookup into an insecure result
        // rather than a crash.
        try {
            KeyguardManager keyguardManager = (KeyguardManager) PassportApi
                    .getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                isDeviceSecure = keyguardManager.isDeviceSecure();
            }
        } catch (NullPointerException e) {
            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->",
                    "isDeviceSecure : " + e.getMessage());
            isDeviceSecure = false;
        }
        if (!isDeviceSecure){
            // A device without a secure lock screen fails with reason "111" even when a print is
            // enrolled.
            reportFingerFailure("111", "0");
            LoginStatistics.logMessage("FingerSDKLoginHelper-->", "device is not secure because of don't has lock screen secret code");
            resetFingerLoginState();
            return false;
        }
        return true;
    }

    /**
     * Runs startFingerLogin and returns false on every call.
     */
    public static boolean verifyFingerLogin() {
        startFingerLogin();
        StringUtils.isEmpty(PassportUtils.getPhone());
        return false;
    }

    /**
     * setFinger is 1 when fingerBindType is 2. For any other type it is 1 if RegisterManager
     * reports finger enabled, else 2; for example, type 0 with finger disabled gives 2. The auth
     * cookie is sent as read, with no empty check, unlike in unbindFinger.
     */
    public static void bindFingerLogin(String content, int fingerBindType, ActionCallback callback) {
        int finger = RegisterManager.getInstance().isFingerEnabled() ? 1 : 2;
        int setFinger = 1;
        if (fingerBindType != 2) {
            setFinger = finger;
        }
        RegisterManager registerManager = RegisterManager.getInstance();
        String authCookie = PassportUtils.getCookieQencry();
        PassportRequest request = PassportApi.getPassportApi().setLoginFinger(authCookie, setFinger, content, fingerBindType);
        // The caller's ActionCallback is carried inside this callback, so the caller learns the
        // outcome through it.
        request.callback = new SimpleResultCallback(registerManager, callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }


    public static void reportFingerFailure(String failReason, String userStatusCode){
        if(TextUtils.isEmpty(failReason)){
              return;
        }
        // Every reason except "2" sends a type-3 pingback, and this happens on each call, before
        // the once-only check below.
        if(!"2".equals(failReason)) {
            LoginStatistics.sendFingerprintPingback(3, "");
        }

        // 每种失败原因只记录一次
        String hasSendKey = "psdk_finger_has_send_" + failReason;
        // The key is built per reason string, so "3" and "7" each get one record ever. Because the
        // flag is written straight after this check, a second call with the same reason returns
        // here.
        if(PassportUtils.getBooleanValue(hasSendKey, false, "com.iqiyi.passportsdk.SharedPreferences")){
            return;
        }
        PassportUtils.putBooleanValue(hasSendKey, true, "com.iqiyi.passportsdk.SharedPreferences");

        String url = "http://msg.example/v5/yhy/ffail" +
                "?" +
                "pu=" + PassportUtils.getUserId2() +
                "&os=" + StringUtils.getOsVersion() +  //系统类型和版本
                "&agenttype=" + "YOUR_AGENT_TYPE" + //应用ID
                "&appver=" + StringUtils.getVersionName(PassportApi.getAppContext()) +//APP版本信息
                "&qyid=" + StringUtils.getQiyiId() +
                "&device_type=" + StringUtils.getDeviceName() +
                "&freason=" + failReason +
                "&usc=" + userStatusCode;
    }

    /**
     * A finger sign-in failed: the loading ends and the reason (or the general failure text) shows
     * in a dialog on the sign-in page.
     */
    public static void showFailureMessage(BaseLoginActivity activity, PhoneBasePage page, CountdownHandler handler,
                                          String code, String message) {
        // An activity that is no longer alive gets nothing, not even a dismissed loading.
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoading();
        // The full class name is needed because this class has the same simple name. The dialog
        // gets the message and the code, plus an empty string and null.
        app.login.finger.FingerLoginHelper.showErrorDialog(activity, message, code, "", null);
    }

    public static void showFailureDialog(BaseLoginActivity activity, PhoneBasePage page, CountdownHandler handler,
                                         String code, String message) {
        // Behaves the same as showFailureMessage; page and handler are passed on unchanged.
        showFailureMessage(activity, page, handler, code, message);
    }

    /** Reports the failed finger step with its code, then shows the failure when asked to. */
    public static void reportFailure(BaseLoginActivity activity, String code, String message, boolean showDialog,
                                     PhoneBasePage page, CountdownHandler handler) {
        // The report always carries user status "0" and is recorded once per code, while the
        // dialog below is shown on each call that asks for it.
        reportFingerFailure(code, "0");
        if (showDialog) {
            showFailureMessage(activity, page, handler, code, message);
        } else if (activity != null) {
            // Without a dialog, only the loading is ended, and only when an activity was given.
            activity.dismissLoading();
        }
    }
}
