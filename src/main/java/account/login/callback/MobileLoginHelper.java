/*
 * Decides whether one-tap login by carrier number may be offered, then runs the prefetch of the
 * phone number and later the token step. The SIM operator (1, 2 and 3 for the carriers the logs
 * call mobile, unicom and telecom, -1 for none known) is kept in LoginState.loginErrorCode;
 * isMobileSdkEnable sets it, and prefetch, expiry and reporting read it back. startPrefetch clears
 * old data, posts a PrefetchRunnable on the "Passport" job queue and arms a timeout on
 * mainHandler. CommonPrefetchMobileCallback races that timer, stores the number, access code and
 * expiry, and posts the outcome. isPrefetching and the stored timestamp then let
 * isPrefetchAvailable reuse a result until it expires.
 */
package account.login.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.core.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.page.PassportStrings;
import app.login.sms.BaseLiteFragment;
import app.login.sms.SmsLoginFragment;
import app.jobs.JobManagerHolder;
import app.passport.bridge.PassportUtil;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import account.lite.ui2.LiteMobileLoginFragment;
import account.login.flow.LoginState;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import share.util.ShareUtils;

public class MobileLoginHelper {

    /**
     * True once a prefetch has stored a phone number, set through setPrefetchOver; static, so a
     * single flag is shared by the whole process.
     */
    public static boolean isPrefetching;

    /**
     * Checks its gates in order and returns false at the first that fails, sending a fail pingback
     * with its own reason code for most of them; true comes only when the current operator's own
     * switch (and, for operator 1, its app key pair) allows it. As a side effect it records the
     * current operator in LoginState.
     */
    public static boolean isMobileSdkEnable(Context context)
    {
        SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
        // While account switching is on, one-tap login is refused before any other check, and only
        // a log line is written, no pingback.
        if (SwitchLoginHelper.enabled) {
            LoginStatistics.logMessage("MobileLoginHelper-->", "isMobileSdkEnable return false ,because of switch account ");
            return false;
        }
        int simOperator = StringUtils.getOperatorType(context);
        boolean isPassportPluginInstalled = PassportApi.getPassportConfig().isPassportPluginInstalled();
        LoginStatistics.logMessage("MobileLoginHelper-->", "isPassportPluginInstalled " + isPassportPluginInstalled);
        boolean isMobileLoginOpen = PassportUtils.getBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN", false, "default_sharePreference");
        LoginStatistics.logMessage("MobileLoginHelper-->", "isMobileLoginOpen is " + isMobileLoginOpen);
        // The global switch defaults to false, so a missing setting turns the feature off.
        if (!isMobileLoginOpen) {
            LoginStatistics.sendMobileLoginFailPingback(0, 1, 5, "");
            return false;
        }
        if (!ShareUtils.isNetworkAvailable(context)) {
            LoginStatistics.logMessage("MobileLoginHelper-->", "network is useless");
            LoginStatistics.sendMobileLoginFailPingback(0, 1, 4, "");
            return false;
        }
        boolean isNeedJudgeDataOn = true;
        // The mobile-data check runs only when this switch is on; with it off isNeedJudgeDataOn
        // stays true and data state is ignored. With it on, the flag is set false first, so if the
        // ConnectivityManager method cannot be found or invoked, the result counts as data off and
        // the method returns false.
        if (PassportUtils.getBooleanValue("PASSPORT_MOBILE_LOGIN__DATA", false, "default_sharePreference")) {
            isNeedJudgeDataOn = false;
            try {
                final ConnectivityManager cm =
                        (ConnectivityManager) context.getApplicationContext().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                final Class cmClass = ConnectivityManager.class;
                final Class[] argClasses = new Class[0];
                final Method method =
                        cmClass.getDeclaredMethod("getMobileDataEnabled", argClasses);
                method.setAccessible(true);
                isNeedJudgeDataOn =
                        (Boolean) method.invoke(cm);
            } catch (NoSuchMethodException e) {
                FingerPrintUtils.logException(e);
            } catch (IllegalAccessException e) {
                FingerPrintUtils.logException(e);
            } catch (IllegalArgumentException e) {
                FingerPrintUtils.logException(e);
            } catch (InvocationTargetException e) {
                FingerPrintUtils.logException(e);
            }
        }
        LoginStatistics.logMessage("MobileLoginHelper-->", "isNeedJudgeDataOn is " + isNeedJudgeDataOn);
        if (!isNeedJudgeDataOn) {
            // Uses the same reason code 4 as the no-network case, so the pingback does not tell
            // the two apart.
            LoginStatistics.sendMobileLoginFailPingback(0, 1, 4, "");
            return false;
        }
        PassportUtils.getIntValue("PASSPORT_MOBILE_LOGIN_API_LEVEL", 1, "default_sharePreference");
        boolean isApiLevelSupported = true;
        LoginStatistics.logMessage("MobileLoginHelper-->", "apiLevel is " + isApiLevelSupported);
        if (!isApiLevelSupported) {
            return false;
        }
        boolean isOPPOSix = PassportUtils.getBooleanValue("PASSPORT_MOBILE_LOGIN__OPPO", false, "default_sharePreference");
        // Blocks only one combination: OPPO switch on, brand exactly "OPPO" and SDK 23 or higher.
        // Example: switch on, brand OPPO, SDK 28 gives false and the method returns; switch off
        // gives true whatever the device.
        isOPPOSix = (!isOPPOSix || !"OPPO".equals(Build.BRAND) || Build.VERSION.SDK_INT < 23);
        LoginStatistics.logMessage("MobileLoginHelper-->", "isOPPOSix is " + isOPPOSix);
        if (!isOPPOSix) {
            LoginStatistics.sendMobileLoginFailPingback(0, 1, 10, "");
            return false;
        }
        boolean isMobileOperator = false;
        boolean isUnicomOperator = false;
        boolean isTelecomOperator = false;
        boolean isCMCCLoginOpen = PassportUtils.getBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", false, "default_sharePreference");
        boolean isCUCCLoginOpen = PassportUtils.getBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", false, "default_sharePreference");
        boolean isCTCCLoginOpen = PassportUtils.getBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", false, "default_sharePreference");
        LoginStatistics.logMessage("MobileLoginHelper-->", "isCMCCLoginOpen is " + isCMCCLoginOpen + " isCUCCLoginOpen is " + isCUCCLoginOpen + " isCTCCLoginOpen is " + isCTCCLoginOpen);
        LoginStatistics.logMessage("MobileLoginHelper-->", "simOperator is : " + simOperator);
        // Stored even when the method goes on to return false; isPrefetchAvailable, startPrefetch,
        // isPrefetchTimeOver and reportSimOperator all read the operator from here.
        LoginState.SingletonHolder.instance.loginErrorCode = simOperator;
        // Operator 1 also needs a non-empty app key pair; missing keys refuse it, but the fail
        // pingback below is sent only when the switch itself is off.
        if (simOperator == 1) {
            LoginStatistics.logMessage("MobileLoginHelper-->", "get operator from imsi.(mobile)");
            Pair<String, String> cmccKey = PassportUtil.getCmccAppKeyPair();
            isMobileOperator = isCMCCLoginOpen;
            if (StringUtils.isEmpty(cmccKey.first) || StringUtils.isEmpty(cmccKey.second)) {
                LoginStatistics.logMessage("MobileLoginHelper-->", "cmcc enable false, appkey or appId is empty");
                isMobileOperator = false;
            }
            if (!isCMCCLoginOpen) {
                LoginStatistics.sendMobileLoginFailPingback(1, 1, 5, "");
            }
        } else if (simOperator == 2) {
            LoginStatistics.logMessage("MobileLoginHelper-->", "get operator from imsi.(unicom)");
            isUnicomOperator = isCUCCLoginOpen;
            if (!isUnicomOperator) {
                LoginStatistics.sendMobileLoginFailPingback(2, 1, 5, "");
            }
        } else if (simOperator == 3) {
            LoginStatistics.logMessage("MobileLoginHelper-->", "get operator from imsi.(telecom)");
            isTelecomOperator = isCTCCLoginOpen;
            if (!isTelecomOperator) {
                LoginStatistics.sendMobileLoginFailPingback(3, 1, 5, "");
            }
        }
        LoginStatistics.logMessage("MobileLoginHelper-->", "isMobileOperator is " + isMobileOperator + " isUnicomOperator is " + isUnicomOperator + " isTelecomOperator is " + isTelecomOperator);

        // Any operator other than 1, 2 or 3 leaves all three flags false, so -1 returns false
        // without a pingback.
        return (isMobileOperator || isUnicomOperator || isTelecomOperator);
    }


    /**
     * Clears the in-memory flag, both expiries and the access code; the stored timestamp is left
     * as is, because setPrefetchOver(false) does not write it.
     */
    public static void resetPrefetch() {
        setPrefetchOver(false);
        UserSession.InstanceHolder.instance.setUnicomExpires(0);
        UserSession.InstanceHolder.instance.setTelecomExpires(0);
        UserSession.InstanceHolder.instance.setAccessCode(null);
    }


    /**
     * A prefetched number can be reused only when a prefetch has stored one, it has not expired,
     * the SIM operator still matches the recorded one, and that operator is not -1. Order matters:
     * isPrefetchTimeOver resets state on expiry, and a SIM change records the new operator before
     * resetting.
     */
    public static boolean isPrefetchAvailable() {

        if (isPrefetching) {
            if (isPrefetchTimeOver()) {
                LoginStatistics.logMessage("LoginFlow", "prefech time over");
                return false;
            }

            int lastSimOperator = LoginState.SingletonHolder.instance.loginErrorCode;
            int simOperator = StringUtils.getOperatorType(PassportApi.getAppContext());
            LoginStatistics.logMessage("MobileLoginHelper-->", "lastSimOperator is: " + lastSimOperator + "simOperator is : " + simOperator);
            if (simOperator != lastSimOperator) {
                LoginStatistics.logMessage("LoginFlow", "prefech sim change");

                // Recording the new operator here lets the next startPrefetch target the SIM now
                // present.
                LoginState.SingletonHolder.instance.loginErrorCode = simOperator;
                resetPrefetch();
                return false;
            }
            // Reached only when current and recorded operators are equal, so this catches a device
            // with no known operator on both reads.
            if (lastSimOperator == -1) {
                LoginStatistics.logMessage("MobileLoginHelper-->", "lastSimOperator is OPERATOR_DEFAULT_OTHER, so return false ");
                return false;
            }


            return true;


        }


        return false;
    }

    public static void reportSimOperator() {
        LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 2, 0, "");
    }


    /**
     * Reads the operator and the access code stored by the last prefetch now, on the caller's
     * thread, then queues the token step with them on the "Passport" job queue.
     */
    public static void prefetchMobile(Context activity, final Callback<String> callback) {

        final int simOperator = LoginState.SingletonHolder.instance.loginErrorCode;
        final String accessCode = UserSession.InstanceHolder.instance.getAccessCode();

        MobileTokenFetcher fetcher;
        fetcher = new MobileTokenFetcher();
        JobManagerHolder.post(new MobileLoginRunnable(fetcher, activity, simOperator, accessCode, callback), "Passport");
    }


    /**
     * With a valid prefetch the one-tap page opens at once; otherwise loading is shown and a
     * prefetch runs with a 3000 ms limit, opening the same page on success and, on failure or
     * timeout, showing a toast and the SMS page.
     */
    public static void loginLite(final LiteAccountActivity liteActivity, BaseLiteFragment fragment) {
        if (isPrefetchAvailable()) {
            StringUtils.hideKeyboardForActivity(liteActivity);
            LiteMobileLoginFragment.start(liteActivity);
            liteActivity.dismissLoading();
            return;
        }
        liteActivity.showLoading(liteActivity.getString(PassportStrings.psdk_on_loading), true);
        startPrefetch(liteActivity, 3000L, new Callback<String>() {

            @Override
            public void onFail(Object object) {
                LoginStatistics.logMessage("MobileLoginHelper-->", "lite prefetch phone fail");
                ToastUtils2.showToast(liteActivity, PassportStrings.psdk_mobile_login_failed);
                final LiteAccountActivity activity = liteActivity;
                // Skips opening the SMS page when the user already came from it.
                if (!(fragment instanceof SmsLoginFragment)) {
                    activity.dismissLoading();
                    SmsLoginFragment.show(activity);
                }
                activity.dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                final LiteAccountActivity activity = liteActivity;
                StringUtils.hideKeyboardForActivity(activity);
                LiteMobileLoginFragment.start(activity);
                activity.dismissLoading();
            }
        });
    }

    /**
     * Returns true, and resets prefetch state, when the stored result is too old. Elapsed time
     * counts from the timestamp written by setPrefetchOver(true); with none stored it defaults to
     * 0, so the check is over. Operator 1 allows 86,400,000 ms (24 hours); 2 and 3 allow three
     * quarters of the carrier expiry times 1000: expires 3600 gives 3600 × 1000 × 0.75 = 2,700,000
     * ms, 45 minutes. After a reset the expiry is 0, so any elapsed time counts as over.
     */
    public static boolean isPrefetchTimeOver() {
        long value = PassportUtils.getLongValue("IS_PREFETCH_MOBILE_PHONE_OVER", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        long currentTime = System.currentTimeMillis();
        long div = currentTime - value;

        // operators other than the three known ones always count as timed out
        boolean result = true;
        int simOperator = LoginState.SingletonHolder.instance.loginErrorCode;
        if (simOperator == 1) {
            result = (div) > 3600L * 1000 * 24;
        } else if (simOperator == 2) {
            result = (div) > UserSession.InstanceHolder.instance.getUnicomExpires() * 1000 * 0.75f;
        } else if (simOperator == 3) {
            result = (div) > UserSession.InstanceHolder.instance.getTelecomExpires() * 1000 * 0.75f;
        }

        if (result) {
            resetPrefetch();
        }


        return result;
    }

    /**
     * True marks a prefetch as holding a result: it sets isPrefetching and stamps the current time
     * for isPrefetchTimeOver; false only clears the flag.
     */
    public static void setPrefetchOver(boolean isOver) {
        isPrefetching = isOver;

        if (isOver) {
            PassportUtils.putLongValue("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }
    }


    /**
     * Starts a fresh prefetch. State is reset first so an old number or access code cannot be
     * reused while this one runs. The same PrefetchFailRunnable is both the timer posted on
     * mainHandler after timeOut ms and the handle CommonPrefetchMobileCallback removes when the
     * SDK answers inside the window.
     */
    public static void startPrefetch(final Context activity, long timeOut, final Callback<String> callback) {
        LoginStatistics.sendLoginStagePingback("quick_getphone");
        resetPrefetch();

        final int simOperator = LoginState.SingletonHolder.instance.loginErrorCode;
        final long startTime = System.currentTimeMillis();
        final PrefetchFailRunnable timeOutRunnable = new PrefetchFailRunnable(simOperator, callback);

        final CommonPrefetchMobileCallback commonCallback = new CommonPrefetchMobileCallback(simOperator, startTime, timeOut, timeOutRunnable, callback);

        MobileTokenFetcher fetcher;
        fetcher = new MobileTokenFetcher();
        JobManagerHolder.post(new PrefetchRunnable(fetcher, activity, simOperator, commonCallback), "Passport");


        // Armed after the job is posted; if the SDK answers later than timeOut, this timer reports
        // the failure and the late result is only stored.
        StringUtils.mainHandler.postDelayed(timeOutRunnable, timeOut);
    }

    /**
     * A null callback is ignored, which lets late results pass null to mean that nobody is
     * waiting.
     */
    public static void postFailure(final Callback callback) {
        if (callback != null) {
            CallbackFailRunnable runnable = new CallbackFailRunnable(callback);
            StringUtils.mainHandler.post(runnable);
        }
    }

    /**
     * Sends a pingback of the given type with reason 0 when the result code is "103000" or "0",
     * else 1, plus the raw code. Operators 1 and 2 read "resultCode", operator 3 reads "result";
     * any other operator sends an empty code and reason 1.
     */
    public static void reportResult(JSONObject jsonObject, int simOperator, int Callbacktype) {
        String code = "";
        if (simOperator == 1) {
            code = PassportHelper.getJsonString(jsonObject, "resultCode");
        } else if (simOperator == 2) {
            code = PassportHelper.getJsonString(jsonObject, "resultCode");
        } else if (simOperator == 3) {
            code = PassportHelper.getJsonString(jsonObject, "result");
        }

        boolean flag = false;
        if ("103000".equals(code) || "0".equals(code)) {
            flag = true;
        }

        LoginStatistics.sendMobileLoginFailPingback(simOperator, Callbacktype, flag ? 0 : 1, code);
    }

    /**
     * Runs on mainHandler when the prefetch window ends without being removed: posts the failure
     * to the caller and sends reason 8 for the operator.
     */
    public static class PrefetchFailRunnable implements Runnable {
        public int simOperator;
        public Callback callback;

        public PrefetchFailRunnable(int simOperator, Callback callback) {
            this.simOperator = simOperator;
            this.callback = callback;
        }

        @Override
        public void run() {
            postFailure(callback);
            LoginStatistics.sendMobileLoginFailPingback(simOperator, 1, 8, "");
            LoginStatistics.logMessage("MobileLoginHelper-->", "PrefetchFailRunnable callback");
        }
    }

    /**
     * Receives the raw SDK answer of one prefetch. timeOutFlag is the window length in ms,
     * measured from startTime; inside the window it cancels the timer and reports to the caller,
     * outside it leaves the caller to the timer.
     */
    public static class CommonPrefetchMobileCallback extends Callback<JSONObject> {

        public int simOperator;
        public PrefetchFailRunnable timeOutRunnable;
        public long startTime;
        public Callback<String> callback;
        public long timeOutFlag;

        public CommonPrefetchMobileCallback(int simOperator, long startTime, long timeOutFlag, PrefetchFailRunnable timeOutRunnable, Callback<String> callback) {
            this.simOperator = simOperator;
            this.timeOutRunnable = timeOutRunnable;
            this.startTime = startTime;
            this.callback = callback;
            this.timeOutFlag = timeOutFlag;
        }

        /**
         * Reports the result, then reads the number and, for operators 2 and 3, the access code
         * and expiry from that operator's own layout and stores them; callback may be null when
         * only storing. A null response counts as failure.
         */
        public final void handleResult(int simOperator, JSONObject jsonObject, Callback<String> callback) {

            reportResult(jsonObject, simOperator, 1);

            if (jsonObject == null) {
                postFailure(callback);
                return;
            }


            String securityPhone = "";

            // Operator 1 takes the number from the top level and stores no access code or expiry.
            if (simOperator == 1) {
                String code = PassportHelper.getJsonString(jsonObject, "resultCode");
                securityPhone = PassportHelper.getJsonString(jsonObject, "securityphone");
                handleMobileNumber(securityPhone, callback);
            } else if (simOperator == 2) {
                JSONObject dataObj = PassportHelper.getJsonObject(jsonObject, "resultData");

                securityPhone = PassportHelper.getJsonString(dataObj, "mobile");
                String accessCode = PassportHelper.getJsonString(dataObj, "accessCode");
                // The expiry feeds isPrefetchTimeOver, which allows three quarters of it.
                int timeout = PassportHelper.getJsonInt(dataObj, "expires");

                UserSession.InstanceHolder.instance.setAccessCode(accessCode);
                UserSession.InstanceHolder.instance.setUnicomExpires(timeout);
                handleMobileNumber(securityPhone, callback);
            } else if (simOperator == 3) {
                JSONObject dataObj = PassportHelper.getJsonObject(jsonObject, "data");
                String code = PassportHelper.getJsonString(dataObj, "result");
                securityPhone = PassportHelper.getJsonString(dataObj, "number");
                String accessCode = PassportHelper.getJsonString(dataObj, "accessCode");
                int timeout = PassportHelper.getJsonInt(dataObj, "expiredTime");
                UserSession.InstanceHolder.instance.setAccessCode(accessCode);

                UserSession.InstanceHolder.instance.setTelecomExpires(timeout);
                handleMobileNumber(securityPhone, callback);
            }


        }

        @Override
        public void onFail(Object object) {
            // Past the window the timer owns the failure, so nothing is posted here.
            if (System.currentTimeMillis() - startTime > timeOutFlag) {
                //has timeout
            } else {
                if (callback != null) {
                    StringUtils.mainHandler.removeCallbacks(timeOutRunnable);
                    handleResult(simOperator, null, callback);
                    LoginStatistics.logMessage("MobileLoginHelper-->", "CommonPrefetchMobileCallback onFail");
                }
            }
            LoginStatistics.logMessage("MobileLoginHelper-->", "CommonPrefetchMobileCallback onFail end");

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            LoginStatistics.sendLoginStagePingback("psprt_plugnew");

            LoginStatistics.logMessage("MobileLoginHelper-->", "CommonPrefetchMobileCallback is : " + jsonObject);

            // Late results, or ones with no caller, still go through handleResult with a null
            // callback so isPrefetchAvailable can reuse them next time.
            if (System.currentTimeMillis() - startTime <= timeOutFlag && callback != null) {
                StringUtils.mainHandler.removeCallbacks(timeOutRunnable);
                LoginStatistics.logMessage("MobileLoginHelper-->", "CommonPrefetchMobileCallback onSuccess");
                handleResult(simOperator, jsonObject, callback);
            } else {
                // timed out or nobody waiting: only store the result
                handleResult(simOperator, jsonObject, null);
                LoginStatistics.logMessage("MobileLoginHelper-->", "CommonPrefetchMobileCallback onSuccess end");
            }
        }

        /**
         * A non-empty number marks the prefetch as done with a timestamp and keeps it twice in
         * LoginState: raw, and with "+86 " in front for display, so "X" becomes "+86 X"; the
         * caller gets the raw one. An empty number clears both copies and posts failure.
         */
        public final void handleMobileNumber(String securityPhone, Callback<String> callback) {

            if (!StringUtils.isEmpty(securityPhone)) {
                LoginStatistics.sendLoginStagePingback("quick_getphoneok");

                setPrefetchOver(true);
                LoginState.SingletonHolder.instance.securityPhoneCode = securityPhone;
                LoginState.SingletonHolder.instance.setSecurityPhone("+86 " + securityPhone);


                if (callback != null) {
                    CallbackSuccessRunnable runnable = new CallbackSuccessRunnable(callback, securityPhone);
                    StringUtils.mainHandler.post(runnable);
                }
            } else {
                LoginStatistics.sendLoginStagePingback("quick_getphonefail");

                setPrefetchOver(false);
                LoginState.SingletonHolder.instance.setSecurityPhone(null);
                LoginState.SingletonHolder.instance.securityPhoneCode = null;

                postFailure(callback);
            }
        }
    }
}
