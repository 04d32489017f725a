package app.compat;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import androidx.core.content.ContextCompat;

import app.cache2.CacheEntry;
import app.fry.AppHolder;
import app.response.Response;
import app.storage.AppDirs;
import core.codec.CacheKeyUtil;
import app.net3.DeviceIdProvider;
import app.settings.SharedPrefsStorage;
import app.settings.UserConfiguration;
import lib.core.video.router.log.ExceptionReporter;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.registry.RegistryBean;

/**
 * Helpers of the router, the device ids, the theme flush and the network stack: URL parts and
 * parameters, typed parsing with defaults, the package and process names, the app version, the
 * reflected resource fields that the night-mode switch caches, and trust managers.
 */
public final class RouterUtils {

    private static final String TAG = "RouterUtils";

    // ---- reflected resource fields cached by NightModeUtils ----
    public static Field resourcesImplField;
    public static boolean resourcesImplChecked;
    public static Field themedEntriesField;
    public static boolean resourcesChecked;

    // ---- common parameters cached by CommonParams ----
    public static String cachedString;
    public static String cachedStringTwo;
    public static String cachedLabel;

    /** The app's source of device ids; IqidFetcher falls back to its own ids while it is null. */
    public static DeviceIdProvider idProvider;

    /** The router's exception reporter, handed in through QYRouterInitializer.Builder. */
    public static ExceptionReporter exceptionReporter;

    private static String cachedPackageName;
    private static String processName;

    private RouterUtils() {
    }

    // ---- registry JSON ----

    /**
     * Reads a registry JSON, {"biz_id", "biz_plugin", "biz_params": {"biz_sub_id", "biz_params",
     * "biz_dynamic_params", "biz_extend_params", "biz_statistics"}}, into a bean: biz_plugin is its
     * name, and the four "k=v&..." texts fill its four extra maps in that order. Null when the
     * text is empty or no JSON.
     */
    public static RegistryBean parseRegistryBean(String registryJson) {
        if (TextUtils.isEmpty(registryJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(registryJson);
            RegistryBean bean = new RegistryBean();
            bean.bizId = json.optString("biz_id");
            bean.name = json.optString("biz_plugin");
            JSONObject params = json.optJSONObject("biz_params");
            if (params != null) {
                bean.bizSubId = params.optString("biz_sub_id");
                putQueryPairs(params.optString("biz_params"), bean.stringExtras);
                putQueryPairs(params.optString("biz_dynamic_params"), bean.intExtras);
                putQueryPairs(params.optString("biz_extend_params"), bean.booleanExtras);
                putQueryPairs(params.optString("biz_statistics"), bean.longExtras);
            }
            return bean;
        } catch (Exception e) {
            Log.w(TAG, "parseRegistryBean: " + e);
            return null;
        }
    }

    /** The registry JSON of a bean, in the form parseRegistryBean reads. */
    public static String registryBeanToJson(RegistryBean bean) {
        try {
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", bean.bizSubId == null ? "" : bean.bizSubId);
            params.put("biz_params", toQueryPairs(bean.stringExtras));
            params.put("biz_dynamic_params", toQueryPairs(bean.intExtras));
            params.put("biz_extend_params", toQueryPairs(bean.booleanExtras));
            params.put("biz_statistics", toQueryPairs(bean.longExtras));
            JSONObject json = new JSONObject();
            json.put("biz_id", bean.bizId == null ? "" : bean.bizId);
            json.put("biz_plugin", bean.name == null ? "" : bean.name);
            json.put("biz_params", params);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * The route redirect switch ("1" on, "0" off) as the app's settings keep it under
     * "route_redirect_switch"; off before the application is set.
     */
    public static String getRouteRedirectSwitch() {
        Application application = AppHolder.application;
        return application == null ? "0"
                : new SharedPrefsStorage(application).getString("route_redirect_switch", "0");
    }

    /**
     * Makes a redirecting registry open its redirect target: the biz id and sub id trade places
     * with the redirect's, which travel in biz_params as redirect_biz_id and redirect_biz_sub_id
     * (a second swap restores the original route). A bean without a redirect id is left as it is.
     */
    public static void swapRedirectFields(RegistryBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.stringExtras.get("redirect_biz_id"))) {
            return;
        }
        String bizId = bean.bizId;
        String bizSubId = bean.bizSubId;
        bean.bizId = bean.stringExtras.get("redirect_biz_id");
        bean.bizSubId = bean.stringExtras.get("redirect_biz_sub_id");
        bean.stringExtras.put("redirect_biz_id", bizId == null ? "" : bizId);
        bean.stringExtras.put("redirect_biz_sub_id", bizSubId == null ? "" : bizSubId);
    }

    /**
     * Fills a dynamic route's intent from its registry: for each mapping of the config, the
     * registry's parameter (looked up in biz_params, then the dynamic, extend and statistics
     * parameters) goes into the intent under the mapping's intent name, as its type says ("int",
     * "long", "float", "double", "boolean"; any other type as text). A parameter the registry lacks
     * is skipped; a value that doesn't parse as its type throws.
     */
    public static void applyDynamicParams(RegistryBean bean, DynamicConfig config, Intent intent) {
        if (bean == null || config == null || config.mapping == null) {
            return;
        }
        for (DynamicConfig.ParamMapping mapping : config.mapping.values()) {
            if (mapping == null || TextUtils.isEmpty(mapping.registry_param) || TextUtils.isEmpty(mapping.intent_param)) {
                continue;
            }
            String value = bean.stringExtras.get(mapping.registry_param);
            if (value == null) value = bean.intExtras.get(mapping.registry_param);
            if (value == null) value = bean.booleanExtras.get(mapping.registry_param);
            if (value == null) value = bean.longExtras.get(mapping.registry_param);
            if (value == null) {
                continue;
            }
            String type = mapping.type == null ? "" : mapping.type.toLowerCase(java.util.Locale.ROOT);
            switch (type) {
                case "int":
                    intent.putExtra(mapping.intent_param, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(mapping.intent_param, Long.parseLong(value));
                    break;
                case "float":
                    intent.putExtra(mapping.intent_param, Float.parseFloat(value));
                    break;
                case "double":
                    intent.putExtra(mapping.intent_param, Double.parseDouble(value));
                    break;
                case "boolean":
                    intent.putExtra(mapping.intent_param, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(mapping.intent_param, value);
                    break;
            }
        }
    }

    /**
     * Whether the URL asks the card (v3) API, the host named cards.* beside the iface hosts; the
     * common parameters of such requests differ (CommonParams).
     */
    public static boolean isCardV3Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.startsWith("cards.");
    }

    private static void putQueryPairs(String text, Map<String, String> into) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    private static String toQueryPairs(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** Hands the exception to the router's reporter, when one is set and enabled. */
    public static void reportException(Throwable e, String extraInfo) {
        ExceptionReporter reporter = exceptionReporter;
        if (reporter != null && reporter.isEnabled()) {
            reporter.report(e, extraInfo);
        }
    }

    // ---- app and process ----

    /**
     * Whether the user has agreed to the user agreement in the launcher's statement dialog, as the
     * app's settings record it; false before that, and before the application is set.
     */
    public static boolean isLicensed() {
        Application application = AppHolder.application;
        return application != null
                && new SharedPrefsStorage(application).getBoolean(UserConfiguration.KEY_USER_AGREED, false);
    }

    public static String getCachedPackageName(Context context) {
        if (TextUtils.isEmpty(cachedPackageName) && context != null) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    /** The name of this process, from the system's process list (or the Application on API 28+). */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) return processName;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            return processName;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                ActivityManager manager = (ActivityManager) ((Context) app).getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
                if (processes != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getProcessName", e);
        }
        return processName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    // ---- stored device ids (DeviceIds) ----

    /**
     * Keeps an id where DeviceIds.readStoredId finds it again: AES/CBC encrypted with the key and iv
     * it decrypts with, as Base64 text, in Download/.secIds/&lt;hash of key&gt;.cfg of the app's
     * external files. Nothing is kept without the storage permission or external storage.
     */
    public static void saveSecretId(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key) || value == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            File baseFile = AppDirs.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS, true);
            if (baseFile == null) {
                return;
            }
            File secDir = new File(baseFile, ".secIds");
            if (!secDir.exists() && !secDir.mkdirs()) {
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"),
                    new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));
            byte[] text = Base64.encode(cipher.doFinal(value.getBytes()), Base64.NO_WRAP);
            OutputStream out = new FileOutputStream(new File(secDir, CacheKeyUtil.hash(key) + ".cfg"));
            try {
                out.write(text);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "saveSecretId " + key + ": " + e);
        }
    }

    /** The text of a file, trimmed; "" when it can't be read. */
    public static String readFileContent(Context context, File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "readFileContent " + file + ": " + e);
            return "";
        }
    }

    // ---- device ids (IqidFetcher, AdIdProvider) ----

    /** The device's qyid, as QyContext keeps it. */
    public static String getQyid(Context context) {
        return QyContext.getQyId(context);
    }

    /** An advertising id, and whether the user asked to limit ad tracking. */
    public static final class AdvertisingId {
        public final String value;
        public final boolean limitTracking;

        public AdvertisingId(String value, boolean limitTracking) {
            this.value = value;
            this.limitTracking = limitTracking;
        }
    }

    /**
     * The device's advertising id, asked of Google Play services' advertising id service directly
     * (AdIdProvider's way when the Play services client library is absent). Blocks until the
     * service answers, at most 10 seconds, so it must not run on the main thread; throws when the
     * service is missing or silent.
     */
    public static AdvertisingId getAdvertisingId(Context context) throws Exception {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("no advertising id service");
        }
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("advertising id service did not connect");
            }
            String descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                Parcel limitData = Parcel.obtain();
                Parcel limitReply = Parcel.obtain();
                try {
                    limitData.writeInterfaceToken(descriptor);
                    limitData.writeInt(1);
                    binder.transact(2, limitData, limitReply, 0);
                    limitReply.readException();
                    return new AdvertisingId(id, limitReply.readInt() != 0);
                } finally {
                    limitData.recycle();
                    limitReply.recycle();
                }
            } finally {
                data.recycle();
                reply.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    /** The intent's string extra; null (logged) when the extras can't be read. */
    public static String getIntentStringExtraLogged(Intent intent, String key) {
        if (intent == null) return null;
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            Log.w(TAG, "getStringExtra " + key, e);
            return null;
        }
    }

    // ---- URLs ----

    /** The URL without its query and fragment. */
    public static String stripQuery(String url) {
        if (url == null) return null;
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) end = query;
        if (fragment >= 0 && fragment < end) end = fragment;
        return url.substring(0, end);
    }

    /** The query of the URL (after '?', before '#'), or "" when it has none. */
    public static String getQueryString(String url) {
        if (url == null) return "";
        int query = url.indexOf('?');
        if (query < 0) return "";
        int fragment = url.indexOf('#', query);
        return fragment < 0 ? url.substring(query + 1) : url.substring(query + 1, fragment);
    }

    /** The query parameters of the URL, decoded, in their order. */
    public static Map<String, String> getUrlParameters(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = getQueryString(url);
        if (TextUtils.isEmpty(query)) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : urlDecode(pair.substring(eq + 1));
            params.put(key, value);
        }
        return params;
    }

    public static String urlDecode(String value) {
        if (value == null) return null;
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The URL with each parameter set: an existing one is replaced, a new one appended. */
    public static String appendOrReplaceParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) return url;
        int fragmentAt = url.indexOf('#');
        String fragment = fragmentAt < 0 ? "" : url.substring(fragmentAt);
        String base = stripQuery(url);
        Map<String, String> merged = new LinkedHashMap<>();
        String query = getQueryString(url);
        if (!TextUtils.isEmpty(query)) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                merged.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            merged.put(entry.getKey(), value);
        }
        StringBuilder sb = new StringBuilder(base);
        char separator = '?';
        for (Map.Entry<String, String> entry : merged.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return sb.append(fragment).toString();
    }

    public static String getScheme2(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
    }

    public static String getHost2(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    /** The path segments of the URL ("a/b" of "scheme://host/a/b?x"). */
    public static List<String> getPathSegments2(String url) {
        if (TextUtils.isEmpty(url)) return new ArrayList<>();
        return new ArrayList<>(Uri.parse(url).getPathSegments());
    }

    public static List<String> splitPathSegments(String url) {
        return getPathSegments2(url);
    }

    /** The URL the call requests. */
    public static String getRequestUrl(okhttp3.Call call) {
        return call == null ? null : call.request().url().toString();
    }

    /** The charset that the Content-Type header names, or UTF-8 when it names none. */
    public static String getCharsetFromHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!"Content-Type".equalsIgnoreCase(entry.getKey()) || entry.getValue() == null) continue;
                for (String part : entry.getValue().split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                        return pair[1].trim();
                    }
                }
            }
        }
        return "UTF-8";
    }

    /** The value of the header, whatever the case of its name, or null. */
    private static String findHeader(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) return entry.getValue();
        }
        return null;
    }

    /**
     * The cache entry of a response: its body, headers (varyHeaders takes every value of each),
     * the time it arrived, max-age of Cache-Control in ms (0 when absent or "no-cache"/"no-store"),
     * the ETag, Content-Type and the server's Date. A response that refers to its body by url keeps
     * that url as the etag, which the cache dispatcher turns back into a url response.
     */
    public static CacheEntry.Metadata buildCacheEntry(Response response) {
        CacheEntry.Metadata entry = new CacheEntry.Metadata();
        Map<String, String> headers = response.headers == null ? Collections.<String, String>emptyMap() : response.headers;
        entry.data = response.body;
        entry.responseHeaders = headers;
        if (response.trailers != null) entry.varyHeaders = response.trailers;
        entry.cachedAt = response.receivedAt > 0 ? response.receivedAt : System.currentTimeMillis();
        String cacheControl = findHeader(headers, "Cache-Control");
        if (cacheControl != null && !cacheControl.contains("no-cache") && !cacheControl.contains("no-store")) {
            for (String directive : cacheControl.split(",")) {
                String[] pair = directive.trim().split("=", 2);
                if (pair.length == 2 && "max-age".equalsIgnoreCase(pair[0].trim())) {
                    entry.maxAge = toLongOrDefault(pair[1].trim(), 0L) * 1000L;
                }
            }
        }
        entry.staleAt = entry.cachedAt + entry.maxAge;
        entry.etag = response.url != null ? response.url : findHeader(headers, "ETag");
        entry.contentType = findHeader(headers, "Content-Type");
        String date = findHeader(headers, "Date");
        if (date != null) {
            try {
                entry.serverDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
            } catch (ParseException e) {
                entry.serverDate = 0L;
            }
        }
        entry.size = response.body != null ? response.body.length : response.contentLength;
        return entry;
    }

    /** The terminal parameters of a pingback, "key=value" pairs joined by "&"; "" without any. */
    public static String buildTerminalParams(Bundle params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(key).append('=').append(params.get(key));
        }
        return builder.toString();
    }

    // ---- typed parsing ----

    public static int toIntOrDefault(String s, int defValue) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long toLongOrDefault(String s, long defValue) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static float toFloatOrDefault(String s, float defValue) {
        try {
            return Float.parseFloat(s);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static double toDoubleOrDefault(String s, double defValue) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static String toStringOrNull(Object value) {
        return value == null ? null : value.toString();
    }

    // ---- files and caches ----

    /** Deletes the file. */
    public static void clearFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Log.w(TAG, "could not delete " + file);
        }
    }

    /** Empties a drawable cache of Resources (a Map, a LongSparseArray, or a ThemedResourceCache). */
    public static void flushDrawableCache(Object cache) {
        if (cache instanceof Map) {
            ((Map<?, ?>) cache).clear();
        } else if (cache instanceof LongSparseArray) {
            ((LongSparseArray<?>) cache).clear();
        } else if (cache != null) {
            try {
                Field entries = Class.forName("android.content.res.ThemedResourceCache").getDeclaredField("mUnthemedEntries");
                entries.setAccessible(true);
                Object unthemed = entries.get(cache);
                if (unthemed instanceof LongSparseArray) {
                    ((LongSparseArray<?>) unthemed).clear();
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not flush the drawable cache", e);
            }
        }
    }

    // ---- TLS ----

    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers == null) return null;
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }

    // ---- permission tips ----

    /**
     * Shows why a permission is asked (a title over its text) in a popup across the top of the
     * anchor's window, while the system's permission dialog is up; the caller dismisses it.
     */
    public static PopupWindow showPermissionTip(View anchor, String title, String content) {
        Context context = anchor.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF222222);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(0xFF555555);
        layout.addView(contentView);
        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.TOP, 0, 0);
        return popup;
    }

    /**
     * A stand-in for a module API that no process serves: every call does nothing and answers the
     * return type's empty value (null, 0 or false), so callers need no null check.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createApiProxy(Class<T> api) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return api.getName() + "(no module)";
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    } else if (type == char.class) {
                        return (char) 0;
                    } else if (type.isPrimitive() && type != void.class) {
                        return type == long.class ? (Object) 0L : type == float.class ? (Object) 0f
                                : type == double.class ? (Object) 0d : type == int.class ? (Object) 0
                                : type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
                    }
                    return null;
                });
    }
}
