/*
 * Static helpers for the login and passport screens: readers of intent extras and bundles that
 * tolerate null and failure, checks for phone numbers, emails and digit strings, number and
 * version parsing, keyboard and styled-text helpers for views, and device, package, preference and
 * theme queries. Most text checks go through isEmpty, which also treats the text "null" in any
 * letter case as empty, so that rule reaches phone checks, URL encoding, version comparison and
 * package lookups. Login-flow methods share state through the UserSession and LoginState
 * singletons: initLoginEnv stores a fresh session id and marks the flow active, and clearState
 * ends it. Most failures are caught and logged through FingerPrintUtils, and the caller gets a
 * default value instead of an exception.
 */
package app.login.finger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.velreren.context.QyContext;

import passport.util.CacheKeyUtil;
import privacy.api.PrivacyApi;
import app.device.DeviceDetails;
import app.display.OrientationCompat;
import passport.session.CustomerServiceHandler;
import app.passport.helper.PassportHelper;
import zalvofen.sign.SignChecker;
import app.main.common.theme.ColorConfig;
import app.passport.bridge.theme.ConfigHolder;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import account.login.flow.LoginState;
import zalvofen.PackageNames;
import passport.statistics.LoginStatistics;
import app.passport.login2.UserSession;
import app.helpers.Helpers;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import app.identity.IntentRedirect;
import app.compat.RouterUtils;
import app.theme.NightModeUtils;

public class StringUtils {
    /**
     * Built by replacing '|' with '.', so "com|qiyi|video" becomes "com.velreren.video". Checks use
     * equals, so the pad package never counts as the video package.
     */
    public static final String tvPackage = "tv|pps|mobile".replace('|', '.');
    public static final String videoPackage = "com|qiyi|video".replace('|', '.');
    public static final String padPackage = "com|qiyi|video|pad".replace('|', '.');
    /**
     * Created when the class loads and bound to the main looper, so anything posted to it runs on
     * the UI thread, whichever thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delegates to RouterUtils.isLicensed and only adds a log entry when the answer is false; the
     * result is passed through unchanged.
     */
    public static boolean isProtocolAgreed() {
        boolean isLicensed =  RouterUtils.isLicensed();
        if(!isLicensed)
            LoginStatistics.logMessage("PBUtils", "isProtocolAgreed result is false");
        return isLicensed;
    }

    /**
     * Reading an extra can unparcel the intent's bundle, which may throw a RuntimeException; the
     * exception is logged and the default returned. A null intent also gives the default. The
     * other getXxxExtraSafe methods below follow the same pattern, with null as their fallback.
     */
    public static int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        try {
            return intent != null?intent.getIntExtra(key, defaultValue):defaultValue;
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
            return defaultValue;
        }
    }

    public static boolean getBooleanExtraSafe(Intent intent, String key, boolean defaultValue) {
        try {
            return intent != null?intent.getBooleanExtra(key, defaultValue):defaultValue;
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
            return defaultValue;
        }
    }

    public static String getStringExtraSafe(Intent intent, String key) {
        try {
            return intent != null?intent.getStringExtra(key):null;
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
            return null;
        }
    }

    public static Bundle getBundleExtraSafe(Intent intent, String key) {
        try {
            return intent != null?intent.getBundleExtra(key):null;
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
            return null;
        }
    }

    public static Parcelable getParcelableExtraSafe(Intent intent, String key) {
        try {
            return intent != null?intent.getParcelableExtra(key):null;
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
            return null;
        }
    }

    /**
     * The Bundle readers work like the intent readers: a null bundle or a RuntimeException gives
     * the default. Unlike the intent readers, they do not log the exception.
     */
    public static int getIntSafe(Bundle bundle, String key, int defaultValue) {
        try {
            return bundle != null?bundle.getInt(key, defaultValue):defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanSafe(Bundle bundle, String key) {
        try {
            return bundle != null?bundle.getBoolean(key):false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean getBooleanWithDefault(Bundle bundle, String key, boolean defaultValue) {
        try {
            return bundle != null?bundle.getBoolean(key, defaultValue):defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String getStringSafe(Bundle bundle, String key) {
        try {
            return bundle != null?bundle.getString(key):null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The seed is the device id, the current time in milliseconds and a SecureRandom int joined as
     * text, then hashed with CacheKeyUtil.hash. The result goes into the shared UserSession, so
     * every later request in the flow reads the same id until this runs again.
     */
    public static void generateSessionId() {
        Random rand = new SecureRandom();

        String sessionId = CacheKeyUtil.hash(getQiyiId() + System.currentTimeMillis() + rand.nextInt());

        UserSession.InstanceHolder.instance.sessionId = sessionId;
    }

    public static String getDeviceInfo() {
        return QyContext.getDeviceId(PassportApi.getAppContext());
    }

    public static String getQiyiId() {
        return QyContext.getQiyiId(PassportApi.getAppContext());
    }

    /**
     * Returns "" instead of null when the package lookup fails, so callers can concatenate the
     * result directly, as getClientInfo does.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FingerPrintUtils.logException(e);
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }

        return "";
    }

    /**
     * Reads the label resource id from the package's ApplicationInfo and resolves it through the
     * context's resources. If the label id is 0 or missing, getString throws
     * Resources.NotFoundException, which is a RuntimeException, so the method logs it and returns
     * "".
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                int labelRes = packageInfo.applicationInfo.labelRes;
                return context.getResources().getString(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            FingerPrintUtils.logException(e);
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }

        return "";
    }

    /**
     * Removes the "+86 " prefix from the stored security phone before passing it to
     * LoginStatistics.rsaEncrypt, so "+86 " plus the digits and the bare digits give the same
     * input.
     */
    public static String getEncryptedPhone() {
        String phone = UserSession.InstanceHolder.instance.getSecurityPhone().replace("+86 ", "");
        return LoginStatistics.rsaEncrypt(phone);
    }

    public static String getDeviceName() {
        return urlEncode(DeviceDetails.getDeviceName());
    }

    /**
     * A permission result of 0 is PackageManager.PERMISSION_GRANTED. The adapter name is used only
     * when reading is requested, the permission is granted and a default adapter exists.
     * Otherwise, including on a caught exception, the fallback is getDeviceName, which is
     * URL-encoded; an adapter name is returned as it is, without encoding.
     */
    public static String getBluetoothName(boolean readBluetooth) {
        String name = null;
        if (readBluetooth) {
            try {
                if (androidx.core.content.ContextCompat.checkSelfPermission(PassportApi.getAppContext(), "android.permission.BLUETOOTH") == 0) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        name = adapter.getName();
                    }
                }
            } catch (NullPointerException e) {
                FingerPrintUtils.logException(e);
            } catch (SecurityException e) {
                FingerPrintUtils.logException(e);
            } catch (UndeclaredThrowableException e) {
                FingerPrintUtils.logException(e);
            }
        }

        return isEmpty(name) ? getDeviceName() : name;
    }

    /**
     * SystemProperties is a hidden platform class, so it is reached by reflection. Because
     * get(String, String) is static, the receiver passed to invoke is ignored. Any reflection
     * failure is logged and defaultValue returned, so a missing property and a failed lookup give
     * the same result.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getMethod("get", new Class[]{String.class, String.class});
            Object value = getMethod.invoke(propertiesClass, new Object[]{key, defaultValue});
            return (String)value;
        } catch (ClassNotFoundException e) {
            FingerPrintUtils.logException(e);
        } catch (NoSuchMethodException e) {
            FingerPrintUtils.logException(e);
        } catch (SecurityException e) {
            FingerPrintUtils.logException(e);
        } catch (IllegalAccessException e) {
            FingerPrintUtils.logException(e);
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logException(e);
        } catch (InvocationTargetException e) {
            FingerPrintUtils.logException(e);
        }

        return defaultValue;
    }

    /**
     * The literal text "null" in any case counts as empty, for example "NULL". Every check in this
     * class that starts with isEmpty rejects that text as well.
     */
    public static boolean isEmpty(String text) {
        return text == null || "".equals(text) || "null".equalsIgnoreCase(text);
    }

    public static boolean isEmail(String email) {
        if(isEmpty(email)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            return pattern.matcher(email).matches();
        }
    }

    /**
     * The pattern [0-9]* would also accept "", so the isEmpty test is what makes empty input
     * false. Only ASCII digits pass, so "-5", "1.0" and " 12" are all false.
     */
    public static boolean isNumeric(String text) {
        if(isEmpty(text)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(text).matches();
        }
    }

    /**
     * For area code "86", the number must have exactly 11 characters. It then only needs to be all
     * digits when debug mode is on, when the strict-check preference is off (the default), or when
     * it starts with "111". Otherwise it must match the regex stored in preferences, or the
     * built-in pattern if none is stored. Every other area code, including an empty one, needs
     * only digits.
     */
    public static boolean isValidPhoneNumber(String areaCode, String phoneNum) {

        if(!isEmpty(areaCode) && "86".equals(areaCode)) {
            if(isEmpty(phoneNum)) {
                return false;
            } else if(phoneNum.length() != 11) {
                return false;
            } else if(LoginStatistics.isDebugMode()) {
                return isNumeric(phoneNum);
            } else if(!PassportUtils.getBooleanValue("psdk_open_strict_phone_check", false, "default_sharePreference")) {
                return isNumeric(phoneNum);
            } else if(phoneNum.startsWith("111")) {
                return isNumeric(phoneNum);
            } else {
                String regex = PassportUtils.getStringValue("psdk_phone_regular_expression", "", "default_sharePreference");
                if(isEmpty(regex)) {
                    // Built-in fallback: an allowed three-digit prefix followed by exactly eight
                    // more digits, which gives 11 digits in total.
                    regex = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[1,3,5,8,9])\\d{8}$";
                }

                Pattern pattern = Pattern.compile(regex);
                return pattern.matcher(phoneNum).matches();
            }
        }
        return isNumeric(phoneNum);
    }

    /**
     * Simpler than isValidPhoneNumber and uses no preferences: "86" needs 11 digits, "886" needs
     * 10, and any other non-empty area code accepts any non-empty string of digits. An empty area
     * code or number is always false.
     */
    public static boolean isValidPhone(String areaCode, String phoneNum) {
        if(!isEmpty(areaCode) && !isEmpty(phoneNum)) {
            if(!isNumeric(phoneNum)) {
                return false;
            } else if("86".equals(areaCode)) {
                return phoneNum.length() == 11;
            } else if("886".equals(areaCode)) {
                return phoneNum.length() == 10;
            } else {
                return phoneNum.length() != 0;
            }
        } else {
            return false;
        }
    }

    /**
     * Because isNumeric is false on empty input, an empty or null phone counts as not valid here.
     */
    public static  boolean isNotValidPhone(String phone) {
        return !isNumeric(phone);
    }

    /**
     * Accepts only an Integer or a parseable String; a Long, Double or "1.5" leaves the default.
     * For example, "42" gives 42, and "abc" is swallowed silently and gives defaultValue.
     */
    public static int toIntSafe(Object value, int defaultValue) {
        if(value instanceof Integer) {
            defaultValue = ((Integer)value).intValue();
        } else if(value instanceof String && !isEmpty((String)value)) {
            try {
                defaultValue = Integer.parseInt((String)value);
            } catch (NumberFormatException e) {

            }

        }

        return defaultValue;
    }

    /**
     * Any object is turned into text with String.valueOf, so Integer 5 gives 5L, but Double 5.0
     * becomes "5.0", fails to parse and gives the default with a log entry.
     */
    public static long toLongSafe(Object value, long defaultValue) {
        if(value == null) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(String.valueOf(value));
            } catch (NumberFormatException e) {
                FingerPrintUtils.logException(e);
                return defaultValue;
            }
        }
    }

    /**
     * Returns 0 for empty input, the text "null", or anything Long.parseLong rejects. This makes a
     * genuine 0 indistinguishable from a failure.
     */
    public static long parseLongSafe(String text) {
        Long result = Long.valueOf(0L);
        if(!isEmpty(text)) {
            try {
                result = Long.parseLong(text);
            } catch (NumberFormatException e) {
                ;
            }
        }

        return result.longValue();
    }

    public static boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * Rounds half up toward positive infinity: 5 gives 3 and 4 gives 2, while -3 gives -1 because
     * ceil(-1.5) is -1.
     */
    public static int ceilHalf(int val) {
        return (int)Math.ceil(val / 2.0);
    }

    public static String getQyAppKey() {
        return QyContext.getAppKey();
    }

    public static String getPackageNameSafe() {
        return PassportApi.getAppContext() == null?"":PassportApi.getAppContext().getPackageName();
    }

    public static String getQyDeviceId() {
        return QyContext.getQiyiId(PassportApi.getAppContext());
    }

    public static String getQyChannel() {
        return QyContext.getChannel();
    }

    public static String getQyUserToken() {
        return QyContext.getMkey();
    }

    /**
     * The package checks compare the whole package name with equals. A host whose name only starts
     * with one of these constants does not match.
     */
    public static boolean isTvPackage(Context context) {
        String packageName = context.getPackageName();
        return tvPackage.equals(packageName);
    }

    public static boolean isVideoPackage(Context context) {
        String packageName = context.getPackageName();
        return videoPackage.equals(packageName);
    }

    public static boolean isPadPackage(Context context) {
        String packageName = context.getPackageName();
        return padPackage.equals(packageName);
    }

    /**
     * Does nothing for a null view or a missing input service. Focus is requested first because
     * showSoftInput needs the view to hold focus to take effect.
     */
    public static void showKeyboard(View view) {
        if(view == null) {
            ;
        } else {
            view.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            if(inputManager == null) {
                ;
            } else {
                inputManager.showSoftInput(view, 0);
            }
        }
    }

    /**
     * The keyboard is shown for the activity's current focus, which is normally the view after
     * requestFocus. A null activity skips the keyboard but still requests focus; a null view
     * throws.
     */
    public static void focusAndShowKeyboard(View view, Activity activity) {
        view.requestFocus();
        if(activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService("input_method");
            if(inputManager != null) {
                inputManager.showSoftInput(activity.getCurrentFocus(), 0);
            }
        }

    }

    /**
     * Uses the window token of whichever view has focus. With no focused view there is no token to
     * hide from, and nothing happens.
     */
    public static void hideKeyboardForActivity(Activity activity) {
        if(activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService("input_method");
            if(inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    public static void hideKeyboardForView(View view) {
        if(view == null) {
            ;
        } else {
            InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            if(inputManager == null) {
                ;
            } else {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Examples: "a" gives "a?x=1"; "a?" and "a?b=2&" take the parameter as is; "a?b=2" gives
     * "a?b=2&x=1". A null url throws, and the parameter is not encoded.
     */
    public static String appendParam(String url, String param) {
        if(url.contains("?")) {
            return url.endsWith("?") || url.endsWith("&")?Helpers.concatTwo(url, param):Helpers.concatStrings3(url, "&", param);
        } else {
            return Helpers.concatStrings3(url, "?", param);
        }
    }

    /**
     * For instance "#FF0000" parses to opaque red. An empty value uses def without logging, while
     * malformed text such as "red1" throws IllegalArgumentException, which is logged before def is
     * returned. getColor below uses 0 as def.
     */
    public static int parseColorOrDefault(String color, int def) {
        try {
            return !StringUtils.isEmpty(color) ? Color.parseColor(color):def;
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logException(e);
        }

        return def;
    }

    public static int getColor(String color) {
        return parseColorOrDefault(color, 0);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
     * density 2.75 is 27.5 + 0.5, which truncates to 28. Without an app context the system display
     * density is used.
     */
    public static int dpToPxDefault(float dp) {
        return (int)(dp * (PassportApi.getAppContext() != null?PassportApi.getAppContext().getResources().getDisplayMetrics().density:Resources.getSystem().getDisplayMetrics().density) + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return context == null?dpToPxDefault(dp):(int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int parseVersionSegment(String s) {
        return ShareUtils.parseIntSafe(s);
    }

    public static String getDeviceUid(Context context) {
        return PrivacyApi.getCurrentProcessName(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * isDestroyed is an API 17 call; a finishing activity already counts as not alive, even before
     * it is destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Parts are compared exactly and not trimmed, so for the list "a, b" the item "b" is not found
     * because the part is " b". An empty list or item gives false.
     */
    public static boolean containsCommaSeparated(String list, String item) {
        if(!isEmpty(list) && !isEmpty(item)) {
            String[] parts = list.split(",");

            for(int index = 0; index < parts.length; ++index) {
                String part = parts[index];
                if(item.equals(part)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isStringEqual(String first, String second) {
        if(first == null && second == null) {
            return true;
        } else {
            return first == null || second == null?false:first.equals(second);
        }
    }

    /**
     * Segments are compared numerically from left to right, so "1.10" is greater than "1.9". When
     * one version is a prefix of the other, the longer one wins: "1.2" against "1.2.0" gives -1.
     * If only one version is empty, the non-empty one is greater.
     */
    public static int compareVersions(String version1, String version2) {
        if(isEmpty(version1) && isEmpty(version2)) {
            return -1;
        } else {
            if(!isEmpty(version1) || !isEmpty(version2)) {
                if(!isEmpty(version1) && isEmpty(version2)) {
                    return 1;
                }

                if(isEmpty(version1)) {
                    return -1;
                }
            }

            String[] parts1 = version1.split("\\.");
            String[] parts2 = version2.split("\\.");

            try {
                int index = 0;

                while(index < parts1.length && index < parts2.length) {
                    int segment1 = ShareUtils.parseIntSafe(parts1[index]);
                    int segment2 = ShareUtils.parseIntSafe(parts2[index]);
                    if(segment1 < segment2) {
                        return -1;
                    }

                    if(segment1 > segment2) {
                        return 1;
                    }

                    ++index;
                }

                if(parts1.length > index) {
                    return 1;
                } else {
                    return parts2.length > index?-1:0;
                }
            } catch (NumberFormatException e) {
                DebugLog2.infoObject("PBUtils", e);
                // Falls back to plain string order, where "1.10" sorts before "1.9".
                return version1.compareTo(version2);
            }
        }
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, so 0x0A becomes "0a"
     * and not "a". The result is 32 characters long. If MD5 or UTF-8 is unavailable, the input
     * text is returned unchanged, and null input throws.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();

            for(int index = 0; index < bytes.length; ++index) {
                byte b = bytes[index];
                int value = b & 255;
                if(Integer.toHexString(value).length() == 1) {
                    builder.append("0");
                    builder.append(Integer.toHexString(value));
                } else {
                    builder.append(Integer.toHexString(value));
                }
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            FingerPrintUtils.logException(e);
        } catch (UnsupportedEncodingException e) {
            FingerPrintUtils.logException(e);
        }

        return text;
    }

    public static boolean isNetworkAvailable(Context context) {
        return ShareUtils.isNetworkAvailable(context);
    }

    /**
     * 86400000 is one day in milliseconds. Adding each moment's zone offset before dividing gives
     * a local day number. For example, 23:00 and 01:00 the next day are only two hours apart but
     * have different day numbers, so the result is false. The first test rejects any pair a full
     * day or more apart.
     */
    public static boolean isSameDay(long time1, long time2) {
        TimeZone timeZone = TimeZone.getDefault();
        return Math.abs(time1 - time2) < 86400000L && (time1 + (long)timeZone.getOffset(time1)) / 86400000L == (time2 + (long)timeZone.getOffset(time2)) / 86400000L;
    }

    public static void setHtmlText(TextView textView, String html, int linkColor) {
        if(textView == null) {
            ;
        } else {
            Spanned spanned = Html.fromHtml(html);
            SpannableString text = new SpannableString(spanned);
            // Each URLSpan is removed and replaced by a WebLinkSpan plus a colour span over the
            // same range, so clicks go through the passport config instead of the default URL
            // handler.
            URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
            if(spans != null) {
                for(int index = 0; index < spans.length; ++index) {
                    URLSpan span = spans[index];
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    String url = span.getURL();
                    text.removeSpan(span);
                    text.setSpan(new StringUtils.WebLinkSpan(url), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(linkColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(text);
            // A highlight colour of 0 is transparent, so a tapped link does not flash a
            // background.
            textView.setHighlightColor(0);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without
            // this line the WebLinkSpans would never run.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // Groups the SIM operator code into 1, 2 or 3; -1 in airplane mode or for unknown codes
    public static int getOperatorType(Context context) {
        // A setting of 1 means airplane mode is on, and the SIM is not read at all.
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int airplaneMode = Settings.System.getInt(resolver, "airplane_mode_on", 0);
        if(airplaneMode == 1) {
            return -1;
        } else {
            String operator = "";

            try {
                String text;
                if(isEmpty(operator)) {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
                    if(telephonyManager != null) {
                        text = telephonyManager.getSimOperator();
                        operator = text;
                    }
                }

                text = "PBUtils";
                StringBuilder message = new StringBuilder();
                message.append("getSimOperator is : ");
                message.append(operator);
                LoginStatistics.logMessage(text, message.toString());
                // Each case label is the String hashCode of one operator code, and equals confirms
                // the match in case of a hash collision. The code is first mapped to an
                // intermediate type from 0 to 9, and the type is then grouped. For example,
                // "46001" gives type 4 and so group 2. Unknown codes keep type -1 and end with -1.
                if(!isEmpty(operator)) {
                    byte type = -1;
                    switch(operator.hashCode()) {
                        case 49679470:
                            if(operator.equals("46000")) {
                                type = 0;
                            }
                            break;
                        case 49679471:
                            if(operator.equals("46001")) {
                                type = 4;
                            }
                            break;
                        case 49679472:
                            if(operator.equals("46002")) {
                                type = 1;
                            }
                            break;
                        case 49679473:
                            if(operator.equals("46003")) {
                                type = 7;
                            }
                            break;
                        case 49679474:
                            if(operator.equals("46004")) {
                                type = 3;
                            }
                            break;
                        case 49679475:
                            if(operator.equals("46005")) {
                                type = 8;
                            }
                            break;
                        case 49679476:
                            if(operator.equals("46006")) {
                                type = 5;
                            }
                            break;
                        case 49679477:
                            if(operator.equals("46007")) {
                                type = 2;
                            }
                            break;
                        case 49679479:
                            if(operator.equals("46009")) {
                                type = 6;
                            }
                            break;
                        case 49679502:
                            if(operator.equals("46011")) {
                                type = 9;
                            }
                    }

                    switch(type) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            return 1;
                        case 4:
                        case 5:
                        case 6:
                            return 2;
                        case 7:
                        case 8:
                        case 9:
                            return 3;
                    }
                }
            } catch (Exception e) {
                // A failure while reading the SIM, for instance a SecurityException, is only
                // logged, and the method then falls through to -1.
                LoginStatistics.logMessage("PBUtils", e.getMessage());
            }

            return -1;
        }
    }

    /**
     * Treats the presence of the EMUI version property as the test. isMiui does the same with the
     * MIUI property.
     */
    public static boolean isEmui() {
        return !isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    /**
     * Uses the one-argument get, reached through getDeclaredMethod and setAccessible. Any
     * reflection failure is logged and leaves the result false.
     */
    public static boolean isEmuiViaReflection() {
        boolean result = false;

        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getDeclaredMethod("get", new Class[]{String.class});
            getMethod.setAccessible(true);
            result = !isEmpty((String)getMethod.invoke(null, new Object[]{"ro.build.version.emui"}));
        } catch (ClassNotFoundException e) {
            FingerPrintUtils.logException(e);
        } catch (SecurityException e) {
            FingerPrintUtils.logException(e);
        } catch (NoSuchMethodException e) {
            FingerPrintUtils.logException(e);
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logException(e);
        } catch (IllegalAccessException e) {
            FingerPrintUtils.logException(e);
        } catch (InvocationTargetException e) {
            FingerPrintUtils.logException(e);
        }

        return result;
    }

    public static boolean isMiui() {
        return !isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * A null context is replaced by the app context. For the video package the answer is always
     * false. Otherwise the night bits of the configuration's uiMode decide, following the system
     * dark setting.
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            context = PassportApi.getAppContext();
        }
        if (isVideoPackage(context)) {
            NightModeUtils.isNightModeActive(context);
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True only when all of these hold: the user is logged in, the guide is enabled in the
     * session, and the avatar or nickname is still missing. The day limit must also be positive,
     * and more time must have passed since the stored modify time than the limit allows. For
     * example, with a limit of 7 days and a last change 8 days ago the result is true. A limit of
     * 0 always gives false.
     */
    public static boolean isGuideNeeded() {

        if(PassportApi.isLoggedIn()) {
            if(UserSession.InstanceHolder.instance.guideEnabled) {
                if(PassportHelper.needsIcon() || PassportHelper.needsNick()) {
                    Long guideModifyTimestamp = PassportUtils.getLongValue("GUIDE_MODIFY_TIME_AND_TIMES", 0L, "com.iqiyi.passportsdk.SharedPreferences");
                    Long curTimestamp = System.currentTimeMillis();
                    int guideExpireDuration = PassportUtils.getIntValue("GUIDE_USER_INFO_LIMIT_DAYS", 0, "com.iqiyi.passportsdk.SharedPreferences");
                    boolean durationExpired = guideExpireDuration > 0 && (curTimestamp - guideModifyTimestamp) > guideExpireDuration * 24 * 60 * 60 * 1000L;

                    return durationExpired;
                }
            }
        }
        return false;
    }

    public static void applyStatusBarStyle(Activity activity) {
        OrientationCompat.setOrientationCompat(activity, 1);
    }

    /**
     * The theme helpers below pick their first resource when the current device colour config is a
     * ColorConfig, and the second one otherwise.
     */
    public static boolean isCustomLoader() {
        return ConfigHolder.DeviceColors.current instanceof ColorConfig;
    }

    public static void setImageResourceByTheme(ImageView imageView, int customResId, int defaultResId) {
        if(imageView == null) {
            ;
        } else {
            if(isCustomLoader()) {
                imageView.setImageResource(customResId);
            } else {
                imageView.setImageResource(defaultResId);
            }
        }
    }

    public static void setCheckBoxBackground(CheckBox checkBox, int color1, int color2) {
        if(checkBox == null) {

        } else {
            if(isCustomLoader()) {
                checkBox.setBackgroundResource(color1);
            } else {
                checkBox.setBackgroundResource(color2);
            }
        }
    }

    /**
     * Returns "" for empty input or the text "null". URLEncoder encodes form-style, so a space
     * becomes "+" and "&" becomes "%26".
     */
    public static String urlEncode(String text) {
        if(isEmpty(text)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                FingerPrintUtils.logException(e);
                return "";
            }
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return ShareUtils.canResolveActivity(context, intent);
    }

    public static void handleIntent(Intent intent) {
        IntentRedirect.getRedirectTarget(intent);
    }

    /**
     * Looks up the session's caller key in the authorized list. The caller's agentType must
     * appear, as an exact entry, in the comma-separated list from
     * PassportHelper.getPackageList(2). An unknown caller or an empty agentType gives false.
     */
    public static boolean isCallerInfoMatched() {
        String callerKey = UserSession.InstanceHolder.instance.callerKey;
        CallerInfo callerInfo = SignChecker.getAuthorizedList().get(callerKey);
        String packageList = PassportHelper.getPackageList(2);
        return callerInfo == null?false:(isEmpty(callerInfo.agentType)?false:containsCommaSeparated(packageList, callerInfo.agentType));
    }

    /**
     * Stores the link target from an HTML anchor. A click opens it through the passport config's
     * action handler instead of the system browser.
     */
    public static class WebLinkSpan extends ClickableSpan {
        public String url;

        public WebLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // The handler receives a bundle with action "webview", a null title and the url.
            // getPassportConfig must return a CustomerServiceHandler, or the cast throws
            // ClassCastException on click.
            Bundle bundle = Helpers.bundleOfPairs("action", "webview", "title", null);
            bundle.putString("url", this.url);

            ((CustomerServiceHandler)PassportApi.getPassportConfig()).handleAction(bundle);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super is not called, so the span drops the default link colour as well as the
            // underline. In setHtmlText the colour comes from the ForegroundColorSpan laid over
            // the same range.
            paint.setUnderlineText(false);
        }
    }

    public static String getSearchModule() {
        return "21";
    }

    /**
     * Empty names and a null context give false without a lookup. NameNotFoundException is the
     * normal "not installed" answer; it is logged under the PBUtils tag and gives false. The
     * install checks below pass fixed package names to this method.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if(isEmpty(packageName)) {
            return false;
        } else if(context == null) {
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                return packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                FingerPrintUtils.logExceptionWithTag("PBUtils", e);
                return false;
            }
        }
    }

    /**
     * Returns "" for anything that is not purely ASCII digits, so "12a" and "-3" both become "".
     */
    public static String getNumericOrEmpty(String text) {
        if(isEmpty(text)) {
            return "";
        } else {
            return isNumeric(text)?text:"";
        }
    }

    // Replaces the four middle digits with the mask; numbers shorter than six digits stay whole
    public static String formatMaskedPhone(String countryCode, String phoneNumber, String mask) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            if(!StringUtils.isEmpty(countryCode)) {
                Helpers.appendThreeStrings(builder, "+", countryCode, " ");
            }
            int length = phoneNumber.length();
            if(length < 6) {
                return builder.append(phoneNumber).toString();
            } else {
                // The four masked characters sit in the middle, and any extra character goes to
                // the end. For 11 digits, maskStart is (11-4)/2 = 3, so characters 0-2 stay, 3-6
                // are masked and 7-10 stay. For 6 digits, one character stays on each side. A
                // country code adds "+", the code and a space in front.
                int maskStart = (length - 4) / 2;
                String visibleStart = phoneNumber.substring(0, maskStart);
                String visibleEnd = phoneNumber.substring(maskStart + 4, length);
                return Helpers.appendThreeStringsAndGet(builder, visibleStart, mask, visibleEnd);
            }
        }
    }

    /** The zalvofen page is skipped when the passport preferences say so (false by default). */
    public static boolean skipZalvofenPage() {
        return PassportUtils.getBooleanValue("psdk_skip_zalvofen_page", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /** Ends the login flow that the closing activity was running. */
    public static void clearState(Activity activity) {
        LoginState state = LoginState.SingletonHolder.instance;
        state.loginFlowActive = false;
        state.pageSwitched = false;
        hideKeyboardForActivity(activity);
    }

    /** Starts a login flow: a fresh session id and an active flow. */
    public static void initLoginEnv() {
        generateSessionId();
        LoginState.SingletonHolder.instance.loginFlowActive = true;
    }

    /**
     * Only delegates to initLoginEnv, so both entry points produce the same new session id and
     * active flow.
     */
    public static void init() {
        initLoginEnv();
    }

    public static boolean isLightTheme() {
        return !isDarkMode(null);
    }

    /** A light (white) status bar font goes with the dark theme. */
    public static boolean isLightStatusBar() {
        return isDarkMode(null);
    }

    public static boolean isSinaInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    /** Weibo's own app is not there to sign in through. */
    public static boolean isNotAvailable(Context context) {
        return !isSinaInstalled(context);
    }

    public static boolean isMainAppInstalled(Context context) {
        return isPackageInstalled(context, PackageNames.APP_PACKAGE);
    }

    public static boolean isIqiyiAvailable(Context context) {
        return isMainAppInstalled(context);
    }

    public static boolean isIqiyiUnavailable() {
        return !isMainAppInstalled(PassportApi.getAppContext());
    }

    public static boolean isQqAvailable(Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    /** The local SDKs are forced when the passport preferences say so (false by default). */
    public static boolean useLocalSdk(Context context) {
        return context != null && PassportUtils.getBooleanValue("psdk_use_local_sdk", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /** SMS help is offered where the host is the main app or the main app is installed. */
    public static boolean isSmsHelpAvailable(Context context) {
        return isMainAppInstalled(context);
    }

    /** An account name rather than a phone number: an email or text that is not all digits. */
    public static boolean isAccountFormat(String text) {
        return !isEmpty(text) && (isEmail(text) || !isNumeric(text));
    }

    /** The profile editor that opens next edits the nickname and the avatar. */
    public static void prepareEditInfo(Activity activity) {
        UserSession.InstanceHolder.instance.editInfoType = "all";
    }

    /** Forgets the outcome of an earlier verification before a new one starts. */
    public static void clearVerifyState(Activity activity) {
        LoginState state = LoginState.SingletonHolder.instance;
        state.verificationState = 0;
        state.smsVerifyActive = false;
    }

    /** Drops the device details kept from the last device query. */
    public static void clearCache(Activity activity) {
        LoginState state = LoginState.SingletonHolder.instance;
        state.masterDevice = null;
        state.deviceNotice = null;
    }

    /** Forgets the cached mobile login key before a new one is requested. */
    public static void reset() {
        PassportUtils.putStringValue("psdk_mobile_login_key", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /** Client info sent with a QR token: package, version and device. */
    public static String getClientInfo(Context context) {
        // The parts are joined with "|", so the result has the form package|version|device. The
        // device name is URL-encoded, so a space in it becomes "+". A missing app context gives an
        // empty package part.
        return getPackageNameSafe() + "|" + getVersionName(context) + "|" + getDeviceName();
    }

    /**
     * A null view is ignored. Text and colour are set together, so the colour always applies to
     * the new text.
     */
    public static void setColoredText(TextView textView, String text, int color) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setTextColor(color);
    }

    /** Whether a verify-code dialog is showing over the activity. */
    public static boolean checkVerifyCodeDialogIsShowing(Activity activity) {
        if (!(activity instanceof androidx.fragment.app.FragmentActivity)) {
            return false;
        }
        // Only fragments added directly to the activity's support FragmentManager are checked. A
        // dialog added as a child of another fragment is not seen here.
        for (androidx.fragment.app.Fragment fragment
                : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.account.safety.VerifyCodeDialog) {
                android.app.Dialog dialog = ((app.account.safety.VerifyCodeDialog) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
