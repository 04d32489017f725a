package app.login.finger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.fry.AppHolder;
import app.webcontainer.debug.DebugTools;
import fingerprint.core.FingerPrintUtils;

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

    private FingerLoginHelper() {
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

    // ---- web pages ----

    /** Sends a step of the web page's loading (name, value) to the web debug channel when connected. */
    public static void reportWebPageInfo(String name, String value) {
        DebugTools debugTools = DebugTools.getInstance();
        if (debugTools.connected) {
            debugTools.send("webPageInfo", name + ": " + value, debugTools.sequence++);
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
}
