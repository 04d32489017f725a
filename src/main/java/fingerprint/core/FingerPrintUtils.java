package fingerprint.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import app.ui.widget.TipsDialog;
import app.ui.widget.TipsProgressDialog;
import app.network.CloudConfigCallback;
import app.network.ConfigResult;
import app.network.FetchThread;
import app.network.HookInstallCallback;
import app.network.ResponseCallback;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.IntRange;
import okhttp3.internal.http.HttpMethod;
import pingback.executor.PingbackExecutors;
import pingback.executor.SenderTask;
import pingback.log.PingbackLogger;
import app.pingback.core.PingbackObserver;
import app.pingback2.RequestCallback;
import com.velreren.Protect;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import dfp.sdk.core.impl.request.EnvCollector;
import org.velreren.android.pingback.Pingback;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.parser.MessageParser;
import app.passport.parser.NicknameUpdateParser;
import net.rentarex.proxy.HttpProxy;
import passport.bind.callback.BindTokenCallback;
import passport.bind.callback.JsonDataCallback;
import passport.bind.callback.UnbindTokenCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

/**
 * Shared helpers of the app: the Kotlin library calls that the Java files make
 * (each hands on to the library), SharedPreferences access, exception logging, small IO and
 * string helpers, the shared tips dialog and the device-fingerprint state.
 */
public final class FingerPrintUtils {

    public static final String TAG = "FingerPrintUtils";
    /** The file that the preference helpers without a file name use. */
    public static final String DEFAULT_PREFS = "default_sharePreference";

    // ---- app state ----
    public static Context appContext;
    public static Context applicationContext;
    public static Application application;
    /** Whether the touch hook may still be installed (it is installed once). */
    public static boolean isEnabled = true;
    public static long startTimeMillis;
    public static int count;
    public static Object logDelegate;
    public static PingbackLogger pingbackLogger;
    public static Dialog tipsDialog;

    /** Tells the other processes that the pingback session changed. */
    public static void notifySessionUpdate(Context context) {
        try {
            context.getContentResolver().notifyChange(sessionUri(context), null);
        } catch (RuntimeException e) {
            Log.w(TAG, "session update not sent: " + e);
        }
    }

    /** The session URI of the pingback session provider (GlobalVariableProvider's authority). */
    private static android.net.Uri sessionUri(Context context) {
        return android.net.Uri.parse("content://" + context.getPackageName() + ".pingback.global/session");
    }

    /** The main process's pingback session, or null when the provider can't be reached. */
    public static android.os.Bundle getDeBundle(Context context) {
        try {
            return context.getContentResolver().call(sessionUri(context), "getDe", null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- device fingerprint state ----
    public static String dfpCache;
    public static String token;
    public static String userAgent;
    public static long lastUpdateTime;
    public static String dfp;
    public static String expTime;
    public static String ttl;
    public static long lastTime;
    public static String smid;
    public static String channelId;
    public static byte[] keyBytes;
    public static Object requestCache;
    /** The cloud configuration of the fingerprint library, once fetched. */
    public static ConfigResult cloudConfig;
    /** The device fingerprint's cloud settings (the international ones abroad); null until fetched. */
    public static com.velreren.security.fingerprint.network.CloudConfigBean.ContentBean.DfpConfigBean dfpConfig;

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private FingerPrintUtils() {
    }

    // ==== kotlin stdlib ====

    public static IntRange intRange(int start, int endInclusive) {
        return new IntRange(start, endInclusive);
    }

    /** Compares two values in their natural order (the comparators of the upload parts use it). */
    public static <T extends Comparable<?>> int randomRangeEmptyMessage(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    // ==== threads ====

    public static void runOnNetworkThread(Runnable task) {
        NETWORK.execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // ==== SharedPreferences ====

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(TextUtils.isEmpty(fileName) ? DEFAULT_PREFS : fileName, Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return getStringPrefWithFile(context, key, defValue, DEFAULT_PREFS);
    }

    public static String getStringPrefWithFile(Context context, String key, String defValue, String fileName) {
        if (context == null || key == null) return defValue;
        return prefs(context, fileName).getString(key, defValue);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return getBooleanPrefWithFile(context, key, defValue, DEFAULT_PREFS);
    }

    public static boolean getBooleanPrefWithFile(Context context, String key, boolean defValue, String fileName) {
        if (context == null || key == null) return defValue;
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return getIntPrefWithFile(context, key, defValue, DEFAULT_PREFS);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getIntPrefWithFile(context, key, defValue, DEFAULT_PREFS);
    }

    public static int getIntPrefWithFile(Context context, String key, int defValue, String fileName) {
        if (context == null || key == null) return defValue;
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static long getLongPrefWithFile(Context context, String key, long defValue, String fileName) {
        if (context == null || key == null) return defValue;
        return prefs(context, fileName).getLong(key, defValue);
    }

    public static float getFloatPref(Context context, String key, float defValue) {
        if (context == null || key == null) return defValue;
        return prefs(context, DEFAULT_PREFS).getFloat(key, defValue);
    }

    public static void putStringPref(Context context, String key, String value, boolean commitNow) {
        putStringPrefWithFile(context, key, value, DEFAULT_PREFS, commitNow);
    }

    public static void putStringPrefWithFile(Context context, String key, String value, String fileName, boolean commitNow) {
        if (context == null || key == null) return;
        save(prefs(context, fileName).edit().putString(key, value), commitNow);
    }

    public static void putBooleanPref(Context context, String key, boolean value, boolean commitNow) {
        if (context == null || key == null) return;
        save(prefs(context, DEFAULT_PREFS).edit().putBoolean(key, value), commitNow);
    }

    public static void putBooleanPrefWithFile(Context context, String key, boolean value, String fileName) {
        if (context == null || key == null) return;
        save(prefs(context, fileName).edit().putBoolean(key, value), false);
    }

    public static void putIntPref(Context context, String key, int value, boolean commitNow) {
        if (context == null || key == null) return;
        save(prefs(context, DEFAULT_PREFS).edit().putInt(key, value), commitNow);
    }

    public static void putIntPrefWithFile(Context context, String key, int value, String fileName) {
        if (context == null || key == null) return;
        save(prefs(context, fileName).edit().putInt(key, value), false);
    }

    public static void putLongPref(Context context, String key, long value, boolean commitNow) {
        if (context == null || key == null) return;
        save(prefs(context, DEFAULT_PREFS).edit().putLong(key, value), commitNow);
    }

    public static void putLongPrefWithFile(Context context, String key, long value, String fileName) {
        if (context == null || key == null) return;
        save(prefs(context, fileName).edit().putLong(key, value), false);
    }

    public static void removePref(Context context, String key, String fileName) {
        if (context == null || key == null) return;
        save(prefs(context, fileName).edit().remove(key), false);
    }

    // ==== logging ====

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logThrowable(Throwable e) {
        logException(e);
    }

    public static void logExceptionWithTag(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void handleException(Throwable e) {
        logException(e);
    }

    public static void handleException(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void logWithTag(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void logErrorWithTag(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void logWithException(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void logError(Throwable e) {
        logException(e);
    }

    public static void printException(Throwable e) {
        logException(e);
    }

    public static void reportException(String tag, Throwable e) {
        logException(tag, e);
    }

    /** Logs the message and its stack trace under the tag. */
    public static void logWithStack(String tag, String message) {
        Log.w(tag, message, new Throwable(message));
    }

    /** Hands the error to the pingback logger when one is set, and logs it. */
    public static void logPingbackError(String type, String message, Throwable throwable, boolean once, int level) {
        PingbackLogger logger = pingbackLogger;
        if (logger != null) {
            logger.log(type, message, throwable, once, level);
        }
        Log.w(type, message, throwable);
    }

    public static void reportException(String type, String message, Throwable throwable, boolean once) {
        logPingbackError(type, message, throwable, once, 100);
    }

    /** The level's letter as logcat shows it, such as "D/". */
    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE: return "V/";
            case Log.DEBUG: return "D/";
            case Log.INFO: return "I/";
            case Log.WARN: return "W/";
            case Log.ERROR: return "E/";
            case Log.ASSERT: return "A/";
            default: return level + "/";
        }
    }

    // ==== strings, JSON, parcels ====

    public static boolean isEmptyOrNullString(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullLikeString(String s) {
        return isEmptyOrNullString(s);
    }

    public static boolean startsWithUpperCase(String s) {
        return !TextUtils.isEmpty(s) && Character.isUpperCase(s.charAt(0));
    }

    public static String urlEncode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static int optIntSafe(JSONObject json, String key, int defValue) {
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static void writeBoolean(Parcel dest, boolean value) {
        dest.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel source) {
        return source.readInt() != 0;
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes; "" for null. */
    public static String md5(String s) {
        if (s == null) return "";
        return toHex(digest().digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** Lower-case hex MD5 of the file's content; "" when it can't be read. */
    public static String computeFileMD5String(File file) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException e) {
            logException(e);
            return "";
        }
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Colours each occurrence of keyword in text. */
    public static CharSequence highlightKeyword(String text, int color, String keyword) {
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            int from = text.indexOf(keyword);
            while (from >= 0) {
                span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(keyword, from + keyword.length());
            }
        }
        return span;
    }

    // ==== IO ====

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String gunzipToString(InputStream in) throws IOException {
        return readStreamToString(new GZIPInputStream(in));
    }

    /** The file's text, or null when it is missing or can't be read. */
    public static String readFileToString(File file) {
        if (file == null || !file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readStreamToString(in);
        } catch (IOException e) {
            logException(e);
            return null;
        }
    }

    public static boolean writeStringToFile(String content, File file) {
        if (file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            logException(e);
            return false;
        }
    }

    /**
     * POSTs the parameters, form-encoded, to the URL on the network thread and hands the response
     * text to the callback: onSuccess for a 2xx answer, else onError with the HTTP code (-1 when
     * no answer came).
     */
    public static void sendRequest(final String url, final Map<String, Object> params, final ResponseCallback callback) {
        runOnNetworkThread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    StringBuilder body = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (body.length() > 0) body.append('&');
                            body.append(urlEncode(entry.getKey())).append('=')
                                    .append(urlEncode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
                        }
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (java.io.OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : readStreamToString(in);
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(text);
                    } else {
                        callback.onError(code, text);
                    }
                } catch (IOException e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    public static boolean isIpv6Address(InetSocketAddress address) {
        return address != null && address.getAddress() instanceof Inet6Address;
    }

    /** Whether an HTTP method must carry a body (POST, PUT, PATCH ...). */
    public static boolean isBodyMethod(String method) {
        return HttpMethod.requiresRequestBody(method);
    }

    /** Whether an HTTP method may carry a body (anything but GET and HEAD). */
    public static boolean isNotReadMethod(String method) {
        return HttpMethod.permitsRequestBody(method);
    }

    // ==== pingback send/filter/record helpers ====

    /** A pingback made not persistent is kept out of the main store and goes to the backup store. */
    public static boolean isExcludedPingback(Pingback pingback) {
        return pingback != null && !pingback.persistent;
    }

    /** A force-sent pingback is sent on its own, never with a timed batch, and only once. */
    public static boolean isWhitelistedPingback(Pingback pingback) {
        return pingback != null && pingback.forceSend;
    }

    /** Whether a pingback of the same URL and parameters was already sent. */
    public static boolean isDuplicate(HashSet<PingbackObserver> records, Pingback pingback) {
        return records.contains(new PingbackObserver(pingback));
    }

    /** Records a sent pingback, so that a later identical one counts as a duplicate. */
    public static void addPingbackRecord(HashSet<PingbackObserver> records, Pingback pingback) {
        records.add(new PingbackObserver(pingback));
    }

    /** Sends the pingbacks on the sender pool; the callback hears of each request's result. */
    public static void sendPingbacks(List<Pingback> pingbacks, RequestCallback callback) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return;
        }
        PingbackExecutors.getSenderExecutor().execute(new SenderTask(new ArrayList<>(pingbacks), callback));
    }

    // ==== device fingerprint requests ====

    /**
     * Fetches the fingerprint library's cloud settings once on a background thread; the answer
     * fills dfpConfig and cloudConfig.
     */
    public static void requestCloudConfig() {
        if (cloudConfig != null) {
            return;
        }
        String url = "https://" + DfpServerUrlEnum.serverHost + "/security/dfp/cloud_config";
        String appKey = appContext != null ? appContext.getPackageName() : "";
        new FetchThread(url, appKey, new CloudConfigCallback(new HookInstallCallback())).start();
    }

    /**
     * Reads the URL (GET, or POST with the key as a form field) with the app key, on the calling
     * thread: onSuccess with the text for a 2xx answer, else onError with the HTTP code (-1 when
     * no answer came).
     */
    public static void httpRequest(String url, String appKey, ResponseCallback callback, boolean post) {
        HttpURLConnection connection = null;
        try {
            String key = "app_key=" + urlEncode(appKey == null ? "" : appKey);
            String target = post ? url : url + (url.contains("?") ? "&" : "?") + key;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (java.io.OutputStream out = connection.getOutputStream()) {
                    out.write(key.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : readStreamToString(in);
            if (code >= 200 && code < 300) {
                callback.onSuccess(text);
            } else {
                callback.onError(code, text);
            }
        } catch (IOException e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The form of a fingerprint sign request: the collected device facts, the native fingerprint
     * part, the stored fingerprint and the request's flags.
     */
    public static Map<String, Object> buildFingerprintParams(Context context, boolean secure, boolean retry) {
        Map<String, Object> params = new java.util.LinkedHashMap<>();
        EnvCollector collector = new EnvCollector(context);
        collector.collect(false);
        params.put("env", collector.buildJson(false));
        params.put("native", Protect.getDFInterface6(keyBytes));
        params.put("native_version", Protect.getFPNativeVersion());
        params.put("dfp", dfp == null ? "" : dfp);
        params.put("secure", secure ? 1 : 0);
        params.put("retry", retry ? 1 : 0);
        params.put("ts", System.currentTimeMillis());
        return params;
    }

    // ==== UI ====

    /** Shows the shared waiting tip (a spinner with the text); it stays until dismissTips. */
    public static void showTipsDialog(Activity activity, String text) {
        showTipsDialogOfType(activity, 0, text, 0);
    }

    /**
     * Shows the shared tip: type 0 a spinner with the text, any other type the text alone; a
     * non-zero cancelable lets the back key close it.
     */
    @SuppressWarnings("deprecation")
    public static void showTipsDialogOfType(Activity activity, int type, String text, int cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissTips();
        Dialog dialog = type == 0 ? new TipsProgressDialog(activity, text) : new TipsDialog(activity, 0, text, false);
        dialog.setCancelable(cancelable != 0);
        // TipsProgressDialog's onCreate, which runs in show, reads tipsDialog.
        tipsDialog = dialog;
        dialog.show();
    }


    /** Dismisses the shared tips dialog; true when it was showing. */
    public static boolean dismissTips() {
        Dialog dialog = tipsDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            tipsDialog = null;
            return true;
        }
        return false;
    }

    /** The bitmap cut to the largest centred circle. */
    public static Bitmap cropCircle(Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** The resumed Activity of this process, read from the ActivityThread; null when none. */
    public static Activity getCurrentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            if (activities == null) return null;
            for (Object record : activities.values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            logException(TAG, e);
        }
        return null;
    }

    /**
     * Saves the signed-in user's profile fields on the passport server; an empty field is left
     * as it is. The callback gets "success", "P00600" (a candidate nickname is offered),
     * "P00181#message" or the server's message.
     */
    public static void updatePassportInfo(String nickname, String gender, String birthday, String province,
                                          String city, String selfIntro, ResultCallback callback) {
        PassportRequest<String> request = PassportApi.getService(IPassportExtraApi.class).updateInfo(
                PassportUtils.getCookieQencry(), nickname, gender, birthday, province, city, selfIntro);
        request.parser = new NicknameUpdateParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /** The passport profile update under the name some screens call it by. */
    public static void updateUserInfo(String nickname, String gender, String birthday, String province,
                                      String city, String selfIntro, ResultCallback callback) {
        updatePassportInfo(nickname, gender, birthday, province, city, selfIntro, callback);
    }

    /** The avatar update under the name the profile editor calls it by. */
    @SuppressWarnings("unchecked")
    public static void modifyIcon(String iconUrl, ResultCallback callback) {
        updateIcon(iconUrl, callback);
    }

    /** Whether the fingerprint sign-in offer may show its dialog by itself. */
    public static void setFingerAutoShowDialog(boolean showDialog) {
        passport.finger.FingerLoginHelper.setFingerAutoShowDialog(showDialog);
    }

    /** Sets the signed-in user's avatar; a refusal reaches onFailed as the server's message. */
    public static void updateIcon(String iconUrl, final ResultCallback<Void> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).modify_icon(
                PassportUtils.getCookieQencry(), iconUrl, "", 0, "");
        request.parser = new MessageParser();
        request.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if ("success".equals(result)) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(result);
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Binds a third-party account (type 4 QQ, 29 WeChat) to the signed-in user: true when bound,
     * false when the phone must be verified first (the token is in BindInfo.sBindToken).
     */
    public static void bindSns(int type, String openUid, String accessToken, String expire, String code,
                               ResultCallback callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).snsBind(
                PassportUtils.getCookieQencry(), String.valueOf(type), openUid, accessToken, expire, code, "");
        request.callback = new BindTokenCallback(callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Unbinds a third-party account: true when unbound, false when the phone must be verified
     * first (the token is in BindInfo.sUnBindToken).
     */
    public static void unbindSns(int type, ResultCallback<Boolean> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).snsUnBind(
                PassportUtils.getCookieQencry(), String.valueOf(type));
        request.callback = new UnbindTokenCallback(callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /** Reads a third-party account's profile (nickname, icon); the callback gets its data object. */
    public static void queryThirdPartyInfo(int type, String openUid, String accessToken, String code,
                                           ResultCallback callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).thirdExtInfo(
                PassportUtils.getCookieQencry(), String.valueOf(type), "1", openUid, accessToken, code, "");
        request.callback = new JsonDataCallback(callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
