package app.login.finger;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import account.callback.RegisterManager;
import account.common.ToastUtils2;
import account.login.fingerprint.VcodeCallback;
import app.fry.AppHolder;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;
import app.ui.page.PhoneBasePage;
import passport.runtime.PassportUtils;
import app.login.page.PassportStrings;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.SingleButtonAlert;
import app.ui.alert.TwoButtonAlert;
import app.webcontainer.debug.DebugTools;
import fingerprint.core.FingerPrintUtils;
import java.util.List;
import account.login.fingerprint.SoftFingerprintSetupListener;
import account.login.flow.LoginState;
import account.verify3.VerifyTarget;
import app.login.page.ViewIds;
import app.login.sms.BaseLiteFragment;
import app.passport.login2.UserSession;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import psdk.view.PLL;

/**
 * Helpers of the sign-in pages and the push module: the last way and region the user signed in
 * with (kept in the passport preferences), the push module's preferences, unit conversion, the
 * soft keyboard and small IO.
 */
public final class FingerLoginHelper {

    /** The passport preferences file, which the sign-in state shares with the passport code. */
    public static final String PASSPORT_PREFS = "com.iqiyi.passportsdk.SharedPreferences";
    /** The push module's preferences file. */
    public static final String PUSH_PREFS = "push_sdk";

    /** When the passport last checked the user's state, in ms. */
    public static long lastCheckTime;
    /** The way the user set out to sign in; it becomes the last login way once that succeeds. */
    public static String intentToLogin = "";

    private static final FingerLoginHelper INSTANCE = new FingerLoginHelper();

    private FingerLoginHelper() {
    }

    /** The one instance, which the web container's teardown clears. */
    public static FingerLoginHelper getInstance() {
        return INSTANCE;
    }

    // ---- sign-in state ----

    public static void setIntentToLogin(String way) {
        intentToLogin = way;
    }

    public static String getIntentToLogin() {
        return intentToLogin;
    }

    public static void setLastLoginWay(String way) {
        FingerPrintUtils.putStringPrefWithFile(AppHolder.getApplication(), "LAST_LOGIN_WAY", way, PASSPORT_PREFS, false);
    }

    public static String getLastLoginWay() {
        return FingerPrintUtils.getStringPrefWithFile(AppHolder.getApplication(), "LAST_LOGIN_WAY", "", PASSPORT_PREFS);
    }

    public static void setLastRegionCode(String code) {
        FingerPrintUtils.putStringPrefWithFile(AppHolder.getApplication(), "LAST_REGION_CODE", code, PASSPORT_PREFS, false);
    }

    public static String getLastRegionCode() {
        return FingerPrintUtils.getStringPrefWithFile(AppHolder.getApplication(), "LAST_REGION_CODE", "", PASSPORT_PREFS);
    }

    public static void setLastRegionName(String name) {
        FingerPrintUtils.putStringPrefWithFile(AppHolder.getApplication(), "LAST_REGION_NAME", name, PASSPORT_PREFS, false);
    }

    public static String getLastRegionName() {
        return FingerPrintUtils.getStringPrefWithFile(AppHolder.getApplication(), "LAST_REGION_NAME", "", PASSPORT_PREFS);
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- codes of the sign-in flows ----

    /**
     * The SMS request type of a page action: the code login actions 1, 4 and 5 ask for type 22,
     * every other action for 0 (the same mapping as PassportHelper.getSportMergeType).
     */
    public static int mapLoginWayCode(int pageAction) {
        return (pageAction == 1) || (pageAction == 4) || (pageAction == 5) ? 22 : 0;
    }

    /** The SMS login type of a code page's action; the same mapping as mapLoginWayCode. */
    public static int toSmsType(int pageAction) {
        return mapLoginWayCode(pageAction);
    }

    /**
     * The action code the finger-login SMS pages hand on: action 33 gives 30005 when switching to
     * SMS, else 30001; action 32 gives 29999 when switching, else 30006 from the login page and
     * 30000 otherwise; any other action gives 0. The slide check of a failed request uses the
     * same codes.
     */
    public static int mapRegisterCode(int pageAction, boolean isSwitchSms, boolean isFromLogin) {
        if (pageAction == 33) {
            return isSwitchSms ? 30005 : 30001;
        }
        if (pageAction == 32) {
            return isSwitchSms ? 29999 : isFromLogin ? 30006 : 30000;
        }
        return 0;
    }

    /** Whether the last login way stored is a finger login (its way is kept as a number). */
    public static boolean isFingerLoginWay() {
        String way = getLastLoginWay();
        if (way == null || way.isEmpty()) {
            return false;
        }
        for (int i = 0; i < way.length(); i++) {
            if (!Character.isDigit(way.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Tells the pages that listen for finger setup (the security page) how it ended. */
    public static void sendFingerResultBroadcast(Context context, String result) {
        if (context == null) return;
        Intent intent = new Intent("IPassport.BroadCast.Finger.Register");
        intent.putExtra("KEY_FINGER_RESULT", result);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    // ---- dialogs of the sign-in pages ----

    /**
     * A dialog with a message, an optional title and one or two buttons. The left button is the
     * cancel one and is left out when its text is empty; each button runs its listener (if any)
     * with the button as the view, then closes the dialog. Nothing is shown for a finishing
     * activity.
     */
    public static Dialog showDialog(Activity activity, String title, String message,
                                    String leftText, final View.OnClickListener leftListener,
                                    String rightText, final View.OnClickListener rightListener,
                                    DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        boolean twoButtons = leftText != null && !leftText.isEmpty();
        BaseAlert.BaseAlertBuilder builder = twoButtons
                ? new TwoButtonAlert.TwoButtonAlertBuilder(activity)
                : new SingleButtonAlert.SingleButtonAlertBuilder(activity);
        builder.titleText = title;
        builder.messageText = message;
        builder.confirmText = rightText == null || rightText.isEmpty() ? activity.getString(PassportStrings.psdk_btn_OK) : rightText;
        builder.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (rightListener != null) {
                    rightListener.onClick(((GeneralAlertDialog) dialog).confirmButton);
                }
            }
        };
        if (twoButtons) {
            builder.setCancelButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (leftListener != null) {
                        leftListener.onClick(((GeneralAlertDialog) dialog).cancelButton);
                    }
                }
            });
        }
        builder.onDismissListener = dismissListener;
        builder.cancelable = cancelable;
        return (Dialog) builder.show();
    }

    /** A failure: the message (or the general failure text when empty) with an OK button. */
    public static Dialog showErrorDialog(Activity activity, String message, String code, String rpage,
                                         DialogInterface.OnDismissListener dismissListener) {
        if (activity == null) return null;
        String text = message == null || message.isEmpty() ? activity.getString(PassportStrings.psdk_member_sign_in_failed) : message;
        return showDialog(activity, null, text, null, null, null, null, dismissListener, false);
    }

    /** A titled failure: the title, the message and an OK button; closing it runs dismissListener. */
    public static Dialog showErrorDialog(Activity activity, String title, String message,
                                         DialogInterface.OnDismissListener dismissListener) {
        return showDialog(activity, title, message, null, null, null, null, dismissListener, false);
    }

    public static Dialog showFailDialog(Activity activity, String message, String code, String rpage,
                                        DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    public static Dialog showSimpleDialog(Activity activity, String message, String code, String rpage,
                                          DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    public static Dialog handleLoginFailure(Activity activity, String message, String code, String rpage,
                                            DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    /** A tip with an OK button; closing it runs dismissListener. */
    public static Dialog showTipsDialog(Activity activity, String message, DialogInterface.OnDismissListener dismissListener) {
        return showDialog(activity, null, message, null, null, null, null, dismissListener, false);
    }

    /** One button with its own text. */
    public static Dialog showConfirmDialog(Activity activity, String message, String buttonText, View.OnClickListener listener) {
        return showDialog(activity, null, message, null, null, buttonText, listener, null, false);
    }

    public static Dialog showAlertDialog(Activity activity, String message, String buttonText, View.OnClickListener listener) {
        return showConfirmDialog(activity, message, buttonText, listener);
    }

    /** Two buttons: left (cancel) and right (confirm). */
    public static Dialog showConfirmDialog(Activity activity, String message, String leftText, View.OnClickListener leftListener,
                                           String rightText, View.OnClickListener rightListener) {
        return showDialog(activity, null, message, leftText, leftListener, rightText, rightListener, null, false);
    }

    public static Dialog showChoiceDialog(Activity activity, String message, String leftText, View.OnClickListener leftListener,
                                          String rightText, View.OnClickListener rightListener) {
        return showConfirmDialog(activity, message, leftText, leftListener, rightText, rightListener);
    }

    public static Dialog showTwoButtonDialog(Activity activity, String message, String leftText, View.OnClickListener leftListener,
                                             String rightText, View.OnClickListener rightListener) {
        return showConfirmDialog(activity, message, leftText, leftListener, rightText, rightListener);
    }

    /** A titled dialog with two buttons: left (cancel) and right (confirm). */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, String leftText, View.OnClickListener leftListener,
                                           String rightText, View.OnClickListener rightListener) {
        return showDialog(activity, title, message, leftText, leftListener, rightText, rightListener, null, false);
    }

    public static Dialog showAlertDialog(Activity activity, String title, String message, String leftText, View.OnClickListener leftListener,
                                         String rightText, View.OnClickListener rightListener) {
        return showConfirmDialog(activity, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static Dialog createAlertDialog(Activity activity, String title, String message, String leftText, View.OnClickListener leftListener,
                                           String rightText, View.OnClickListener rightListener) {
        return showConfirmDialog(activity, title, message, leftText, leftListener, rightText, rightListener);
    }

    /** A titled dialog: the cancel text, then the confirm text and its listener; cancelable says whether back closes it. */
    public static Dialog showAlertDialog(Activity activity, String title, String message, String leftText, String rightText,
                                         View.OnClickListener rightListener, boolean cancelable) {
        return showDialog(activity, title, message, leftText, null, rightText, rightListener, null, cancelable);
    }

    public static Dialog showAlertDialog(Activity activity, String message, String code, String rpage,
                                         DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    /** Too many devices (P00950): the message, a cancel button and OK, which goes on (the listener). */
    public static Dialog showDeviceLimitDialog(Activity activity, String message, String code, String rpage,
                                               View.OnClickListener confirmListener) {
        LoginStatistics.sendPassportPingback("psprt_" + code, rpage);
        if (activity == null) return null;
        return showDialog(activity, null, message, activity.getString(PassportStrings.psdk_btn_cancel), null,
                activity.getString(PassportStrings.psdk_btn_OK), confirmListener, null, true);
    }

    public static Dialog showInfoDialog(Activity activity, String message, String code, String rpage,
                                        DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    public static Dialog showQrFailure(Activity activity, String message, String code, String rpage,
                                       DialogInterface.OnDismissListener dismissListener) {
        return showErrorDialog(activity, message, code, rpage, dismissListener);
    }

    /** A titled note with an OK button; closing it runs dismissListener. */
    public static Dialog showSuccessDialog(Activity activity, String title, String message,
                                           DialogInterface.OnDismissListener dismissListener) {
        return showDialog(activity, title, message, null, null, null, null, dismissListener, false);
    }

    /**
     * Asks to accept the protocol: the protocol text, a cancel button (notAgreeListener) and the
     * agree button, whose text is agreeTextRes (agreeListener).
     */
    public static Dialog showAgreementDialog(Activity activity, String protocolText, View.OnClickListener notAgreeListener,
                                             View.OnClickListener agreeListener, String rpage, int agreeTextRes) {
        if (activity == null) return null;
        return showDialog(activity, null, protocolText, activity.getString(PassportStrings.psdk_btn_cancel), notAgreeListener,
                activity.getString(agreeTextRes), agreeListener, null, true);
    }

    /** Closes the sign-in page once its flow is done. */
    public static void finishLoginPage(Activity activity, boolean done) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Whether the video app, whose account can sign this one in, is installed. */
    public static boolean canIqiyiLogin(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringUtils.videoPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- web pages ----

    /**
     * Called once the web debug channel is opened: lets the debug tools inspect the app's web
     * views (their contents become debuggable remotely).
     */
    public static void registerWebviewHandlers() {
        android.webkit.WebView.setWebContentsDebuggingEnabled(true);
    }

    /** Sends a step of the web page's loading (name, value) to the web debug channel when connected. */
    public static void reportWebPageInfo(String name, String value) {
        DebugTools debugTools = DebugTools.getInstance();
        if (debugTools.connected) {
            debugTools.send("webPageInfo", name + ": " + value, debugTools.sequence++);
        }
    }

    /**
     * Ends the web debug channel that a page's handshake opened (the web container's teardown calls
     * this), so pages report nothing more until one connects again.
     */
    public void clear() {
        DebugTools debugTools = DebugTools.getInstance();
        debugTools.connected = false;
        if (debugTools.socket != null) {
            debugTools.socket.close(1000, "destroy");
            debugTools.socket = null;
        }
    }

    /**
     * Downloads the gif at url into the gallery, named as the web container names the images it
     * saves ('WEBVIEW'_yyyyMMdd_HHmmss.gif), and returns the saved image's uri; "" when the
     * download (6 s to connect, 200 only) or the insert fails.
     */
    public static String saveGifToGallery(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6 * 1000);
            if (conn.getResponseCode() != 200) {
                return "";
            }
            byte[] data = readStreamBytes(conn.getInputStream());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                    new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".gif");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return "";
            }
            OutputStream out = resolver.openOutputStream(uri);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return uri.toString();
        } catch (IOException e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---- push preferences ----

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PUSH_PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return getSharedPreferences(context);
    }

    public static String getSpString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void putSpString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putSpLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /** Removes the key (the value argument is not read). */
    public static void removeSpString(Context context, String key, String unused) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    // ---- views and IO ----

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** A pixel size as sp. */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Hides the soft keyboard of the activity's focused view; clearFocus also drops its focus. */
    public static void hideSoftKeyboard(Activity activity, boolean clearFocus) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
    }

    public static byte[] readStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The path (ending in a separator) of the folder sub under the app's files folder; made when missing. */
    public static String getDirPath(Context context, String sub) {
        File dir = new File(context.getFilesDir(), sub == null ? "" : sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    // ---- the finger-login and device flows ----

    /** The answer of the passport server's calls: it is not rebuilt here (see README). */
    private static final String NO_SERVER = "the passport server is not available";

    /**
     * Sends the SMS code that lets this device join the account. The passport server is not
     * rebuilt, so the code is refused as by a server that is not there: the loading ends, the
     * countdown stops and the reason shows.
     */
    public static void joinDeviceYzm(BaseLoginActivity activity, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    /** Sends the SMS code that lets this device join the account from a new phone number. */
    public static void joinDeviceNewMobileYzm(BaseLoginActivity activity, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    /** Sends the SMS code that confirms a finger login through the app's own keystore key. */
    public static void confirmKeystoreLogin(BaseLoginActivity activity, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    /** Sends the SMS code of the finger setup that the finger check left pending (its flag). */
    public static void submitSmsCode(BaseLoginActivity activity, String pendingFlag, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    private static void answerNoServer(BaseLoginActivity activity, CountdownHandler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        if (activity != null) {
            activity.dismissLoading();
            ToastUtils2.showToast(activity, NO_SERVER);
        }
    }

    /**
     * Opens the safety inspection page (40) again for the protected operation of the page action,
     * once the second check has passed: it gets the phone, area code and the inspect flag.
     */
    public static void startInspect(NavActivity activity, String securityPhone, String phoneNumber, String areaCode,
                                    int pageAction, boolean isMdeviceChangePhone, String rpage) {
        startInspectWithEmail(activity, securityPhone, pageAction, phoneNumber, areaCode, null, isMdeviceChangePhone, rpage);
    }

    /** As startInspect, for a check that went through the account's email. */
    public static void startInspectWithEmail(NavActivity activity, String securityPhone, int pageAction, String phoneNumber,
                                             String areaCode, String email, boolean isMdeviceChangePhone, String rpage) {
        activity.dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putString("securityphone", securityPhone);
        bundle.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        activity.navigateWithData(40, bundle);
    }

    /**
     * The slide check (request code 30000) of a failed finger-login SMS request (action 32) passed:
     * the request is sent again for the finger phone with the check's token.
     */
    public static void sendLoginResult(BaseLoginActivity activity, String token) {
        String phone = PassportHelper.getFingerPhoneNum();
        String areaCode = PassportUtils.getAreaCode();
        RegisterManager.getInstance().loginWithFingerAndType(32, phone, areaCode, token,
                new VcodeCallback(activity, phone, areaCode, 32, "rpage"));
    }

    /**
     * The slide check (request code 29999) of a failed action-32 request that switched to SMS
     * passed: the request is sent again for the phone with the check's token.
     */
    public static void openVerifyPage(BaseLoginActivity activity, String phone, String token, String rpage) {
        String areaCode = PassportUtils.getAreaCode();
        RegisterManager.getInstance().loginWithFingerAndType(32, phone, areaCode, token,
                new VcodeCallback(activity, phone, areaCode, 32, false, true, rpage));
    }

    // ---- the finger-login flow's ends ----

    /**
     * Hands the finger step's outcome to the flow that waits for it (LoginState's listener):
     * an empty code means the step ended without a login, "cancel" that the user left it.
     */
    public static void notifyFingerResult(String code, String message) {
        LoginState.StateListener listener = LoginState.SingletonHolder.instance.stateListener;
        if (listener != null) {
            listener.onFailed(message, code);
        }
    }

    /** Tells the waiting listener how the sign-in page ended, then closes a finger-login activity. */
    public static void finishWithResult(Activity activity, boolean success) {
        LoginState.StateListener listener = LoginState.SingletonHolder.instance.stateListener;
        if (listener != null) {
            if (success) {
                listener.onSuccess("");
            } else {
                listener.onFailed("cancel", "cancel");
            }
        }
        finishFingerActivities(activity);
    }

    /** Closes the finger-login activity that hosted the step; other pages stay. */
    public static void finishFingerActivities(Activity activity) {
        if (activity instanceof PassportFingerLoginActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * A page that the finger step left open takes it over: its loading ends and the finger dialog
     * is no longer shown on its own.
     */
    public static void handleFingerActivityResult(Activity activity) {
        passport.finger.FingerLoginHelper.setFingerAutoShowDialog(false);
        if (activity instanceof BaseLoginActivity) {
            ((BaseLoginActivity) activity).dismissLoading();
        }
    }

    /** The finger setup failed: the reason shows and the setup can be tried again. */
    public static void showSetupError(BaseLoginActivity activity, PhoneBasePage page, CountdownHandler handler,
                                      String code, String message) {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoading();
        String text = StringUtils.isEmpty(message) ? activity.getString(PassportStrings.psdk_tips_network_fail_and_try) : message;
        passport.finger.FingerLoginHelper.reportFingerFailure(code, "0");
        showDialog(activity, null, text, activity.getString(PassportStrings.psdk_btn_cancel), null,
                activity.getString(PassportStrings.psdk_btn_open), new RetrySetupListener(activity, page, handler), null, true);
    }

    /** Tries the finger setup again after a failure, through the path the device supports. */
    public static void retryFingerSetup(BaseLoginActivity activity, PhoneBasePage page, CountdownHandler handler,
                                        String pageAction, String pageSource) {
        if (activity == null) {
            return;
        }
        if (!ToastUtils2.isFingerSupported()) {
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
            finishFingerActivities(activity);
            return;
        }
        registerFinger(activity, "", page, handler);
    }

    /** Registers the user's finger with the passport (the passport stand-in answers the request). */
    public static void registerFinger(BaseLoginActivity activity, String content, PhoneBasePage page, CountdownHandler handler) {
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        passport.finger.FingerLoginHelper.bindFingerLogin(content, 1,
                new SoftFingerprintSetupListener(activity, page, handler));
    }

    /** Registers the finger through the app's own keystore key (bind type 2). */
    public static void registerKeystoreFinger(BaseLoginActivity activity, String content, PhoneBasePage page, CountdownHandler handler) {
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        passport.finger.FingerLoginHelper.bindFingerLogin(content, 2,
                new SoftFingerprintSetupListener(activity, page, handler));
    }

    /** The finger is set: the page that asked for it (the SMS verify page) goes back, else it ends. */
    public static void backToFingerPage(BaseLoginActivity activity, PhoneBasePage page) {
        if (activity == null) {
            return;
        }
        if (page != null && activity instanceof NavActivity) {
            ((NavActivity) activity).handleBack();
        } else {
            activity.retryOrFinish();
        }
    }

    /** Finger login needs the phone first: the SMS login page opens for it. */
    public static void requestPhoneLogin(BaseLoginActivity activity, String phone, String areaCode, String rpage) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phone);
        bundle.putString("areaCode", areaCode);
        bundle.putString("rpage", rpage);
        activity.openPage36(activity, 36, true, bundle);
        finishFingerActivities(activity);
    }

    /** An SMS code request of the finger flow failed: the reason shows, then the finger pages end. */
    public static void showVcodeError(final BaseLoginActivity activity, final boolean isFromLogin, String reason,
                                      final String code, String pageSource) {
        LoginStatistics.sendPassportPingback("psprt_" + code, pageSource);
        PassportHelper.showSignInFailedDialog(activity, reason, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isFromLogin) {
                    notifyFingerResult(code, "");
                }
                finishFingerActivities(activity);
            }
        });
    }

    /**
     * The phone login page offers finger login for the phone: the finger login page opens when the
     * device and the account allow it, else the pending finger step ends here.
     */
    public static void showFingerLoginDialog(BaseLoginActivity activity, String phone) {
        if (passport.finger.FingerLoginHelper.canLoginByFinger()) {
            PassportFingerLoginActivity.launch(activity, 1002, false);
        } else {
            handleFingerActivityResult(activity);
        }
    }

    /** Starts finger login from a sign-in page (the finger login page does the check). */
    public static void startFingerLogin(BaseLoginActivity activity, boolean fromLite, boolean finishAfter) {
        if (!passport.finger.FingerLoginHelper.canLoginByFinger()) {
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
            return;
        }
        PassportFingerLoginActivity.launch(activity, 1002, false);
        if (finishAfter) {
            activity.finish();
        }
    }

    /** Before a sign-in page shows its ways, the finger state is checked once (it may end the way). */
    public static void prepareFingerLogin(Context context) {
        if (!passport.finger.FingerLoginHelper.isFingerSupported()) {
            passport.finger.FingerLoginHelper.resetFingerLoginState();
        }
    }

    /** Whether the QQ sign-in is offered: the QQ app must be on the device. */
    public static boolean isQqLoginShown(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the WeChat sign-in is offered: WeChat must be installed; a re-login page
     * (fromReLogin) offers it only when WeChat was the last way.
     */
    public static boolean canShowWxLogin(Context context, boolean fromReLogin) {
        if (!isWechatInstalled(context)) {
            return false;
        }
        return !fromReLogin || "29".equals(getLastLoginWay()) || StringUtils.isEmpty(getLastLoginWay());
    }

    /** The third-party ways the lite page offers, in order: WeChat, QQ and Sina where they can run. */
    public static void addIqiyiAuthApp(Context context, List<String> loginTypes) {
        if (canShowWxLogin(context, false)) {
            loginTypes.add("PSDK_WECHAT");
        }
        if (isQqLoginShown(context)) {
            loginTypes.add("PSDK_QQ");
        }
        loginTypes.add("PSDK_SINA");
    }

    /** The row around a lite page's protocol check box, shaken when the protocol is not accepted. */
    public static PLL getProtocolLayout(BaseLiteFragment page) {
        View root = page.getView();
        return root == null ? null : (PLL) root.findViewById(ViewIds.psdk_icon_select_check_box_pll);
    }

    /**
     * A third-party way that the lite page has no own branch for: the phone account page opens at
     * that way's page (its number), and the lite page ends.
     */
    public static void loginByPlatform(String platform, LiteAccountActivity activity, String rpage) {
        int way;
        try {
            way = Integer.parseInt(platform);
        } catch (NumberFormatException e) {
            LoginStatistics.logMessage("FingerLoginHelper-->", "unknown login way " + platform);
            return;
        }
        LoginStatistics.sendPingbackAndLog("pssdkhf-ph-other", "Passport", rpage);
        AccountUiHelper.startPhoneAccountAction(activity, way);
        activity.finish();
    }

    /**
     * The caller app's sign-in by this app ended: an authorised caller gets the login, any other
     * outcome ends the lite page with the cancel result.
     */
    public static void notifyFingerLoginResult(boolean authorized, LiteAccountActivity activity) {
        if (authorized) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            notifyFingerResult("cancel", "cancel");
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    /**
     * The phone verification of a protected operation ended: a silent check ends its page, any
     * other goes back to the page before it.
     */
    public static void onVerifyResult(BaseLoginActivity activity, boolean isSilent) {
        activity.dismissLoading();
        if (isSilent || !(activity instanceof NavActivity)) {
            activity.retryOrFinish();
        } else {
            ((NavActivity) activity).handleBack();
        }
    }

    /** The phone is bound (or changed): the session keeps it, the success shows and the page ends. */
    public static void onBindSuccess(BaseLoginActivity activity, String areaCode, String phoneNumber, boolean isBind) {
        activity.dismissLoading();
        if (!StringUtils.isEmpty(phoneNumber)) {
            UserSession.InstanceHolder.instance.phoneNumber = phoneNumber;
            UserSession.InstanceHolder.instance.areaCode = areaCode;
        }
        ToastUtils2.showToast(activity, isBind ? PassportStrings.psdk_login_success : PassportStrings.psdk_account_changephone_setsuccuss);
        LoginState.SingletonHolder.instance.bindPhoneInfo = null;
        activity.retryOrFinish();
    }

    /**
     * The verification of a protected operation goes on: with its token set, the safety
     * inspection page (40) opens again for the phone or the email.
     */
    public static void handleVerifyError(BaseLoginActivity activity, String phoneNumber, String areaCode, String email,
                                         int pageAction, VerifyTarget target) {
        activity.dismissLoading();
        if (activity instanceof NavActivity) {
            startInspectWithEmail((NavActivity) activity, UserSession.InstanceHolder.instance.securityPhone, pageAction,
                    phoneNumber, areaCode, email, false, "");
        } else {
            activity.openInspectPhone(true, phoneNumber, areaCode, pageAction);
        }
    }

    /** The main-device check of the safety inspection: it runs as the inspection of the page. */
    public static void startFingerVerify(NavActivity activity, String securityPhone, int pageAction, String phoneNumber,
                                         String areaCode, String email, boolean isSecond, String rpage, VerifyTarget target) {
        startInspectWithEmail(activity, securityPhone, pageAction, phoneNumber, areaCode, email, false, rpage);
    }

    /** A failed check of the safety inspection page: the reason shows (code shown when there is none). */
    public static void reportFailure(BaseLoginActivity activity, String message, String code, String rpage,
                                     DialogInterface.OnDismissListener dismissListener) {
        LoginStatistics.sendPassportPingback("psprt_" + code, rpage);
        PassportHelper.showSignInFailedDialog(activity, StringUtils.isEmpty(message) ? code : message, dismissListener);
    }

    /** The login-protection check (action 130) sends the SMS code of the device. */
    public static void showLoginProtectDialog(BaseLoginActivity activity, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    /** The second login-protection check (action 131) sends the SMS code of the device. */
    public static void showSecondLoginProtectDialog(BaseLoginActivity activity, String smsCode, PhoneBasePage page, CountdownHandler handler) {
        answerNoServer(activity, handler);
    }

    /** A message with three buttons: the first (green), the second, and the third (cancel). */
    public static void showThreeButtonDialog(Activity activity, String message, String firstText, View.OnClickListener firstListener,
                                             String secondText, View.OnClickListener secondListener,
                                             String thirdText, View.OnClickListener thirdListener) {
        PassportHelper.showStyledAlertDialog(activity, "", null, message, firstText, secondText, thirdText,
                firstListener, secondListener, thirdListener);
    }

    /**
     * The finger login itself (the finger login page's action 1002): it runs only where the device
     * and the account allow finger login; otherwise the waiting flow hears that it ended.
     */
    public static void startFingerLogin(BaseLoginActivity activity, String content, PhoneBasePage page, CountdownHandler handler) {
        if (!passport.finger.FingerLoginHelper.canLoginByFinger()) {
            notifyFingerResult("", "");
            finishFingerActivities(activity);
            return;
        }
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        passport.finger.FingerLoginHelper.bindFingerLogin(content, 1, new SoftFingerprintSetupListener(activity, page, handler));
    }

    /** Sets the finger up again from the start when the setup page asks for it. */
    private static final class RetrySetupListener implements View.OnClickListener {
        private final BaseLoginActivity activity;
        private final PhoneBasePage page;
        private final CountdownHandler handler;

        RetrySetupListener(BaseLoginActivity activity, PhoneBasePage page, CountdownHandler handler) {
            this.activity = activity;
            this.page = page;
            this.handler = handler;
        }

        @Override
        public void onClick(View v) {
            retryFingerSetup(activity, page, handler, "", "");
        }
    }
}
