package share.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

import app.net.d0_2;
import app.net.e0_2;
import app.net.k0_2;
import app.net.o0;
import app.net.p0;

import r.u.d.c$i;
import r.u.d.f.m_2;
import r.u.d.f.p_2;
import r.u.d.f.q_2;

/**
 * The QQ Open SDK's own request code (Open API calls, their retries and reports, the permission
 * check and the storage query), outlined into ShareUtils by the build and moved here: it needs
 * the SDK's internal classes, which nothing here holds, and nothing in the app calls it.
 */
public final class QqOpenApi {

    private QqOpenApi() {
    }


    /**
     * Returns true when the share must stop; the listener, if any, gets code -6 with the message
     * shown.
     */
    public static boolean checkQqPermission(String tag, r.u.e.c listener) {
        boolean isPermDenied = true;
        if (r.u.e.d.d && !TextUtils.isEmpty(((r.u.d.f.j.b) null).a.b)) {
            isPermDenied = false;
        }
        if (isPermDenied) {
            r.u.d.e.a.c(tag, "permission not granted");
            if (listener != null) {
                r.c.a.a.a.a(-6, "用户未授权，暂时无法使用QQ登录及分享等功能", "用户未授权，暂时无法使用QQ登录及分享等功能", listener);
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Sends an Open API request and retries only on socket timeouts. Every outcome, success or
     * failure, goes through the stats call with the url, start time, byte counts and a result code
     * before the method returns or throws.
     */
    public static JSONObject openApiRequest(r.u.b.c.f token, Context context, String url, Bundle params, String httpMethod)
            throws IOException, JSONException, r.u.d.f.c, r.u.d.f.d {
        String requestUrl = url;
        r.u.d.e.a.c("openSDK_LOG.HttpUtils", "OpenApi request");
        if (!q_2.b(context)) {
            throw new r.u.d.f.d("network unavailable");
        }
        String reportUrl;
        // A url that does not start with "http" (any case) is treated as a relative path and
        // appended to the base string resolved for the default host. An absolute url is used
        // unchanged for both the request and the report.
        if (!url.toLowerCase().startsWith("http")) {
            requestUrl = r.u.d.f.n_2.a().a(context, "https://openmobile.qq.com/") + url;
            reportUrl = r.u.d.f.n_2.a().a(context, "https://openmobile.qq.com/") + url;
        }
        else {
            reportUrl = requestUrl;
        }
        int attempt = 0;
        // These are plain substring tests anywhere in the url, so a matching word in the query
        // string also triggers the extra call.
        if (url.indexOf("add_share") > -1 || url.indexOf("upload_pic") > -1 || url.indexOf("add_topic") > -1
                || url.indexOf("set_user_face") > -1 || url.indexOf("add_t") > -1 || url.indexOf("add_pic_t") > -1
                || url.indexOf("add_pic_url") > -1 || url.indexOf("add_video") > -1) {
            r.u.b.b.a.a(context, token, "requireApi", url);
        }
        JSONObject result = null;
        long startTime = SystemClock.elapsedRealtime();
        int retryCount = m_2.a(context, token.a_4).a("Common_HttpRetryCount");
        r.u.d.e.a.d("OpenConfig_test",
                new StringBuilder("config 1:Common_HttpRetryCount            config_value:").append(retryCount)
                .append("   appid:").append(token.a_4).append("     url:").append(reportUrl).toString());
        // A configured count of 0 is treated as unset and becomes 3 attempts. Because this is a
        // do-while, one attempt is made even for a count below 1.
        if (retryCount == 0) {
            retryCount = 3;
        }
        r.u.d.e.a.d("OpenConfig_test",
                new StringBuilder("config 1:Common_HttpRetryCount            result_value:").append(retryCount)
                .append("   appid:").append(token.a_4).append("     url:").append(reportUrl).toString());
        long responseSize;
        int ret;
        long requestSize;
        do {
            attempt++;
            try {
                r.u.d.b.b response = openUrl(requestUrl, httpMethod, params);
                int statusCode = response.c;
                r.u.d.e.a.c("openSDK_LOG.HttpUtils", "request statusCode " + statusCode);
                // A non-200 status is reported with the status itself as the code and thrown at
                // once. Status errors are never retried.
                if (statusCode != 200) {
                    c$i.c().a(reportUrl, startTime, 0L, 0L, statusCode);
                    throw new r.u.d.f.c(statusCode);
                }
                result = q_2.d(response.a());
                // -4 is the code reported when the body parses but has no integer "ret" field.
                ret = -4;
                try {
                    ret = result.getInt("ret");
                }
                catch (JSONException ignored) {
                }
                requestSize = response.d;
                responseSize = response.e;
                break;
            }
            catch (SocketTimeoutException e) {
                e.printStackTrace();
                ret = -8;
                requestSize = 0L;
                responseSize = 0L;
                if (attempt >= retryCount) {
                    c$i.c().a(reportUrl, startTime, 0L, 0L, -8);
                    throw e;
                }
                startTime = SystemClock.elapsedRealtime();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                c$i.c().a(reportUrl, startTime, 0L, 0L, -3);
                throw e;
            }
            catch (IOException e) {
                e.printStackTrace();
                int errorCode = ShareUtils.getErrorCodeFromException(e);
                c$i.c().a(reportUrl, startTime, 0L, 0L, errorCode);
                throw e;
            }
            catch (JSONException e) {
                e.printStackTrace();
                c$i.c().a(reportUrl, startTime, 0L, 0L, -4);
                throw e;
            }
        } while (attempt < retryCount);
        c$i.c().a(reportUrl, startTime, requestSize, responseSize, ret);
        return result;
    }

    /**
     * Returns null unless storage is mounted read-write or read-only. Sizes are block count times
     * block size in bytes, multiplied as long: 1,000,000 blocks of 4096 bytes give 4,096,000,000,
     * beyond int range.
     */
    public static r.u.d.e.f getExternalStorageInfo() {
        String externalStorageState = Environment.getExternalStorageState();
        if (!"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState)) {
            return null;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        r.u.d.e.f storageInfo = new r.u.d.e.f();
        storageInfo.a = externalStorageDirectory;
        StatFs statFs = new StatFs(externalStorageDirectory.getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        storageInfo.b = blockCount * blockSize;
        storageInfo.c = availableBlocks * blockSize;
        return storageInfo;
    }

    public static void openApiRequestAsync(r.u.b.c.f token, Context context, String url, Bundle params, String httpMethod,
            r.u.e.b listener) {
        r.u.d.e.a.c("openSDK_LOG.HttpUtils", "OpenApi requestAsync");
        p_2.a(new r.u.d.f.b(token, context, url, params, httpMethod, listener));
    }

    /**
     * Performs a blocking GET or POST and returns the raw response. The caller's bundle is copied
     * first and never modified. Checked IO failures pass through rethrow, so callers can still
     * catch IOException although none is declared.
     */
    public static r.u.d.b.b openUrl(String url, String httpMethod, Bundle params) {
        try {
            Bundle requestParams;
            if (params != null) {
                requestParams = new Bundle(params);
            }
            else {
                requestParams = new Bundle();
            }
            r.u.d.b.b response;
            if (httpMethod.equalsIgnoreCase("GET")) {
                Map<String, String> map = bundleToMap(requestParams);
                Bundle logParams;
                // Credential keys are removed only from the copy that gets logged. The request map
                // built above still carries them.
                if (!(requestParams.containsKey("access_token") || requestParams.containsKey("pay_token")
                        || requestParams.containsKey("pfkey") || requestParams.containsKey("expires_in")
                        || requestParams.containsKey("openid") || requestParams.containsKey("proxy_code")
                        || requestParams.containsKey("proxy_expires_in"))) {
                    logParams = requestParams;
                }
                else {
                    // copy without credentials, only used for logging
                    logParams = new Bundle(requestParams);
                    logParams.remove("access_token");
                    logParams.remove("pay_token");
                    logParams.remove("pfkey");
                    logParams.remove("expires_in");
                    logParams.remove("openid");
                    logParams.remove("proxy_code");
                    logParams.remove("proxy_expires_in");
                }
                // Without credential keys, the converted string map is logged; otherwise the
                // stripped bundle copy is logged.
                if (logParams != requestParams) {
                    r.u.d.e.a.c("openSDK_LOG.HttpUtils",
                            new StringBuilder("-->openUrl encodedParam =").append(logParams.toString())
                            .append(" -- url = ").append(url).toString());
                }
                else {
                    r.u.d.e.a.c("openSDK_LOG.HttpUtils",
                            new StringBuilder("-->openUrl encodedParam =").append(map.toString())
                            .append(" -- url = ").append(url).toString());
                }
                response = r.u.d.b.a.b().a(url, map);
            }
            else {
                // Methods other than GET and POST (any case) fail with IOException before anything
                // is sent.
                if (!httpMethod.equalsIgnoreCase("POST")) {
                    r.u.d.e.a.b("openSDK_LOG.HttpUtils", "openUrl: http method " + httpMethod + " is not supported.");
                    throw new IOException("http method is not supported.");
                }
                Map<String, String> map = bundleToMap(requestParams);
                // byte[] values are left out of the string map by bundleToMap, so they are
                // collected here. If any are present, the POST is sent as a multipart body.
                HashMap<String, byte[]> binaryParams = new HashMap<>(0);
                if (requestParams.size() != 0) {
                    for (String key : requestParams.keySet()) {
                        Object value = requestParams.get(key);
                        if (!(value instanceof byte[])) {
                            continue;
                        }
                        binaryParams.put(key, (byte[]) value);
                    }
                }
                if (binaryParams.size() == 0) {
                    response = r.u.d.b.a.b().b(url, map);
                }
                else {
                    r.u.d.e.a.e("openSDK_LOG.HttpUtils",
                            new StringBuilder("openUrl: has binary ").append(binaryParams.size()).toString());
                    r.u.d.b.a httpService = r.u.d.b.a.b();
                    if (httpService == null) {
                        throw null;
                    }
                    if (binaryParams.size() == 0) {
                        response = httpService.b(url, map);
                    }
                    else {
                        r.u.d.e.a.c("openSDK_LOG.OpenHttpService", "post data, has byte data");
                        e0_2.a bodyBuilder = new e0_2.a();
                        HashMap<String, String> textParams = (HashMap<String, String>) map;
                        if (textParams.size() > 0) {
                            for (String key : textParams.keySet()) {
                                String value = textParams.get(key);
                                if (value != null) {
                                    bodyBuilder.a(key, value);
                                }
                            }
                        }
                        // Each non-empty array becomes one part, named and filed under its key
                        // with type "content/unknown". Empty arrays are dropped, and so are text
                        // values that are null.
                        for (String key : binaryParams.keySet()) {
                            byte[] data = binaryParams.get(key);
                            if (data != null && data.length > 0) {
                                bodyBuilder.a(key, key, o0.a(d0_2.a("content/unknown"), data));
                                r.u.d.e.a.e("openSDK_LOG.OpenHttpService", "post byte data.");
                            }
                        }
                        e0_2 body = bodyBuilder.a();
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.a(url);
                        requestBuilder.a("POST", body);
                        Request request = requestBuilder.a();
                        p0 httpResponse = ((k0_2) httpService.a_4.a(request)).a();
                        // The recorded request size is the multipart body length, cast to int.
                        response = new r.u.d.b.b(httpResponse, (int) body.contentLength());
                    }
                }
            }
            return response;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Converts a Bundle to a string map for the request. String values are kept as they are.
     * String[] values are joined with commas, so {"a", "b"} becomes "a,b". Every other type is
     * logged and left out. A null or empty bundle gives an empty map.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if (bundle != null && bundle.size() != 0) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) && !(value instanceof String[])) {
                    r.u.d.e.a.e("openSDK_LOG.HttpUtils",
                            new StringBuilder("parseBundleToMap: the type ").append(value.getClass())
                            .append(" is unsupported").toString());
                    continue;
                }
                if (value instanceof String[]) {
                    String[] values = (String[]) value;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < values.length; i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(values[i]);
                    }
                    map.put(key, builder.toString());
                    continue;
                }
                map.put(key, (String) value);
            }
        }
        return map;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
