/*
 * Synchronous HTTP helpers that share one static OkHttpClient, whose DNS, connect time-out and
 * event listener come from an Ipv6AwareDns instance. One of the ipv6HttpInit overloads must run
 * first: until okHttpClient is set, each request method returns its failure value (-1, an empty
 * string or an empty JSONObject) without touching the network. Most request methods build a
 * Request, tag the thread's traffic through TrafficStats, run it with a blocking execute, and turn
 * the reply into a Message, string, status code or JSONObject. performPostRequest and
 * performPostJsonRequest build on the string-returning POST methods, while performGetRequest runs
 * its own retry loop. appendParams, getParamsQuery and sign build query strings and MD5 signatures
 * from parameter maps.
 */
package com.iqiyi.hcim.utils.http;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import java.util.concurrent.TimeUnit;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.dns.ipv6.Ipv6AwareDns;
import net.dalvenia.ConfigCallback;
import net.dalvenia.ConfigRequester;
import net.dalvenia.Ipv6Config;
import net.dalvenia.PrefsStorage;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHttpIpv6Utils {

    public static final String TAG = "ImHttpIpv6Utils";
    public static final String UTF_8 = "UTF-8";
    /**
     * Base value for the TrafficStats thread tag set before each tagged request.
     */
    public static final int THREAD_ID = 999999;

    /**
     * Shared with okHttpClient: ipv6HttpInit sets both, and the client takes its DNS, connect
     * time-out and event listener from this object.
     */
    public static Ipv6AwareDns okHttpIPv6Manager;
    /**
     * Checked for null by every request method, so an uninitialised client fails fast instead of
     * throwing.
     */
    public static OkHttpClient okHttpClient;

    /**
     * Content type used for the JSON body that doPostJsonRequest sends.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns a one-entry Bundle that maps the header name to its value.
     */
    public static Bundle createHeader(String header, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(header, value);
        return bundle;
    }

    /**
     * The Message carries the HTTP status in what and the body text in obj, even for non-2xx
     * replies. An empty URL, a missing client or an IOException give what = -1 with the reason or
     * exception message in obj.
     */
    public static Message doGetRequest(String strUrl) {
        Message msg = new Message();
        if (TextUtils.isEmpty(strUrl)) {
            msg.what = -1;
            msg.obj = "Url is null.";
            return msg;
        }

        if (okHttpClient == null) {
            msg.what = -1;
            msg.obj = "okhttpclient not init.";
            return msg;
        }
        L.i("ipv6HttpUtils performGetRequest, Url: " + strUrl);
        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        Request request = builder.build();

        // Tags sockets opened by this thread so TrafficStats can attribute the traffic to it.
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        Call call;
        try {
            call = okHttpClient.newCall(request);

            // execute blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response response = call.execute();
            msg.what = response.code();
            msg.obj = response.body().string();

            response.body().close();
            return msg;
        } catch (IOException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e.getMessage();
            return msg;
        }
    }

    /**
     * Collapses every failure into "": an empty URL, a missing client, a non-2xx status or an
     * IOException. Callers therefore cannot tell a failure apart from a successful empty body.
     */
    public static String doGetRequestForString(String strUrl) {
        if (TextUtils.isEmpty(strUrl)) {
            return "";
        }

        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return "";
        }
        L.i("ipv6HttpUtils performGetRequest, Url: " + strUrl);
        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        Request request = builder.build();

        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        try {
            Call call = okHttpClient.newCall(request);

            Response response = call.execute();
            String strResponse = response.body().string();
            // The success flag is read before the body is closed, and the returned text has
            // already been buffered by string().
            boolean isSuccess = response.isSuccessful();

            response.body().close();

            if (isSuccess) {
                L.i("ipv6HttpUtils performGetRequest, Res: " + strResponse);
                return strResponse;
            } else {
                L.i("ipv6HttpUtils response failed, Res: " + strResponse);
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uploads the file as a multipart form part named "file". The Message gets the status code and
     * the HTTP reason phrase, not the body. On IOException, what keeps Message's default of 0 and
     * obj holds the exception text.
     */
    public static Message doPostFile(String localPath, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart(
                "file",
                file.getName(),
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), file
                )
        );
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.header("content-type", "multipart/form-data");
        builder1.url(localPath);
        builder1.method("POST", requestBody);
        Request request = builder1.build();
        Message message = new Message();
        // The request is already built by this point, so a missing client is only detected after
        // the multipart body has been assembled.
        if (okHttpClient == null) {
            message.what = -1;
            message.obj = "okhttpclient not init.";
            return message;
        }

        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            if (response != null) {
                String strResponse = response.message();
                int status = response.code();

                L.d("doPostFile", status + " | " + strResponse);

                message.what = status;
                message.obj = strResponse;

                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            message.obj = e.getMessage();
        }
        return message;
    }

    /**
     * Sends jsonStr as an application/json POST and returns the body of a 2xx reply, or ""
     * otherwise. Both the URL and the JSON text must be non-empty.
     */
    public static String doPostJsonRequest(String strUrl, Bundle urlParams, String jsonStr) {
        if (TextUtils.isEmpty(strUrl) || TextUtils.isEmpty(jsonStr)) {
            return "";
        }

        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return "";
        }
        RequestBody body = null;

        // Adds "?" and the encoded query. If encoding throws, strUrl is left unchanged because the
        // assignment never happens.
        if (urlParams != null) {
            try {
                strUrl = strUrl + "?" + getParamsQuery(urlParams);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        body = RequestBody.create(JSON, jsonStr);
        L.i("ipv6HttpUtils doPostRequestForString, Url: " + strUrl + "\nPARAMS: " + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        builder.method("POST", body);
        Request request = builder.build();

        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            String strResponse = response.body().string();
            boolean isSuccess = response.isSuccessful();
            response.body().close();
            if (isSuccess) {
                L.i("ipv6HttpUtils doPostRequestForString, Res: " + strResponse);
                return strResponse;
            } else {
                L.i("ipv6HttpUtils response failed, Res: " + strResponse);
                return "";
            }
        } catch (IOException e) {
            L.d(TAG, "okhttp exception: " + e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns only the HTTP status, or -1 for bad input, a missing client or an IOException. The
     * body is closed without being read.
     */
    public static int doPostRequestCode(String strUrl, RequestBody body) {
        if (TextUtils.isEmpty(strUrl) || null == body) {
            return -1;
        }

        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return -1;
        }

        L.i("ipv6HttpUtils doPostRequestCode, Url: " + strUrl + "\nPARAMS: " + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        builder.method("POST", body);
        Request request = builder.build();

        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            int code = response.code();
            response.body().close();
            L.i("ipv6HttpUtils doPostRequestCode, Res code: " + code);

            return code;
        } catch (IOException e) {
            L.d(TAG, "okhttp exception: " + e);
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Generic POST that returns the body of a 2xx reply and "" in every other case.
     * performPostRequest calls it for each attempt.
     */
    public static String doPostRequestForString(String strUrl, RequestBody body) {
        if (TextUtils.isEmpty(strUrl) || null == body) {
            return "";
        }

        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return "";
        }

        L.i("ipv6HttpUtils doPostRequestForString, Url: " + strUrl + "\nPARAMS: " + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        builder.method("POST", body);
        Request request = builder.build();

        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            String strResponse = response.body().string();
            boolean isSuccess = response.isSuccessful();

            response.body().close();

            if (isSuccess) {
                L.i("ipv6HttpUtils doPostRequestForString, Res: " + strResponse);
                return strResponse;
            } else {
                L.i("ipv6HttpUtils response failed, Res: " + strResponse);
                return "";
            }

        } catch (IOException e) {
            L.d(TAG, "okhttp exception: " + e);
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A null urlParams is treated as invalid input and yields an empty JSONObject; an empty Bundle
     * is accepted.
     */
    public static JSONObject performGetRequest(String strUrl, Bundle urlParams, boolean isRetry) {
        if (TextUtils.isEmpty(strUrl) || urlParams == null) {
            return new JSONObject();
        }
        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return new JSONObject();
        }

        String fullUrl = appendParams(strUrl, urlParams);
        L.i("ipv6HttpUtils performGetRequest, Url: " + fullUrl);
        Request.Builder builder = new Request.Builder();
        builder.url(fullUrl);
        Request request = builder.build();

        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());

        JSONObject jsonObject = null;

        // With isRetry the same request is tried up to three times. The loop ends early once a
        // response parses into a JSONObject, so a non-2xx status, an IOException or unparsable
        // JSON each use up one attempt.
        int tryCount = (isRetry) ? 3 : 1;
        while (tryCount > 0 && jsonObject == null) {
            --tryCount;
            try {
                Call call = okHttpClient.newCall(request);
                Response response = call.execute();
                String strResponse = response.body().string();
                if (response.isSuccessful()) {
                    L.i("ipv6HttpUtils performGetRequest, Res: " + strResponse);
                    jsonObject = new JSONObject(strResponse);
                } else {
                    L.i("ipv6HttpUtils response failed, Res: " + strResponse);
                }

                response.body().close();
            } catch (IOException e) {
                L.d(TAG, "okhttp exception: " + e);
                e.printStackTrace();
            } catch (JSONException e) {
                L.d(TAG, "response to json failed : " + e);
                e.printStackTrace();
            }
        }
        // Callers always get a non-null object; an empty one means every attempt failed.
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * No retries here. Any failure inside doPostJsonRequest returns "", and new JSONObject("")
     * then throws, so the catch turns every failure into an empty JSONObject.
     */
    public static JSONObject performPostJsonRequest(String strUrl, Bundle urlParams, String jsonStr) {
        L.i("ipv6HttpUtils performPostJsonRequest, Url: " + strUrl + "\nPARAMS: " + String.valueOf(urlParams) + "\nJSON: " + jsonStr);
        String strResponse = doPostJsonRequest(strUrl, urlParams, jsonStr);
        L.i("ipv6HttpUtils performPostJsonRequest, Res: " + strResponse);
        JSONObject json = null;
        try {
            json = new JSONObject(strResponse);
        } catch (Throwable e) {
            L.w(e);
            json = new JSONObject();
        }
        return json;
    }

    /**
     * Each attempt goes through doPostRequestForString, which repeats the input and client checks
     * and the traffic tagging.
     */
    public static JSONObject performPostRequest(String strUrl, RequestBody body, boolean isRetry) {
        if (TextUtils.isEmpty(strUrl) || body == null) {
            return new JSONObject();
        }
        if (okHttpClient == null) {
            L.d(TAG, "okhttpclient not init.");
            return new JSONObject();
        }

        JSONObject jsonObject = null;

        int tryCount = (isRetry) ? 3 : 1;
        while (tryCount > 0 && jsonObject == null) {
            --tryCount;

            // The counter is already decremented, so the continue below still uses up one of the
            // three (or one) attempts.
            String strResponse = doPostRequestForString(strUrl, body);

            if (TextUtils.isEmpty(strResponse)) {
                continue;
            }
            try {
                jsonObject = new JSONObject(strResponse);
            } catch (JSONException e) {
                L.d(TAG, "response to json failed : " + e);
                e.printStackTrace();
            }
        }
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * The ConfigRequester given to Ipv6AwareDns only logs the URL it receives and never calls the
     * callback.
     */
    public static void ipv6HttpInit(Context ctx) {
        PrefsStorage mStore = new PrefsStorage(ctx);
        ConfigRequester configRequester = new ConfigRequester() {
            @Override
            public void requestConfig(String url, ConfigCallback cb) {
                L.d(TAG, url);
            }
        };
        okHttpIPv6Manager = new Ipv6AwareDns(ctx, mStore, configRequester, null);
        // Ask for the IPv6 config before the client is built
        Ipv6Config config = okHttpIPv6Manager.config;
        // The requester is read back from the manager's config and may be null, in which case no
        // config request is made.
        ConfigRequester requester = config.requester;
        if (requester != null) {
            requester.requestConfig("https://iface2.example/fusion/3.0/https/ipv6", config);
        }
        // Building the client last lets it pick up whatever connTimeout the config holds at this
        // point.
        ipv6HttpInit(okHttpIPv6Manager);
    }

    /**
     * A null manager leaves both static fields as they were, so a first call with null keeps
     * request methods returning their "not init" results.
     */
    public static void ipv6HttpInit(Ipv6AwareDns ipv6Manager) {
        if (ipv6Manager == null) {
            return;
        }

        okHttpIPv6Manager = ipv6Manager;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(okHttpIPv6Manager);
        Ipv6AwareDns manager = okHttpIPv6Manager;
        // connTimeout (the config's IPv6 connect time-out) is read once here, so later changes to
        // the config do not reach the built client; 0 keeps OkHttp's own time-out.
        if (manager.config.connTimeout > 0) {
            builder.connectTimeout(manager.config.connTimeout, TimeUnit.MILLISECONDS);
        }
        // The manager's event listener receives OkHttp call events, such as connection attempts,
        // for every request made with this client.
        builder.eventListener(manager.eventListener);
        okHttpClient = builder.build();
    }

    /**
     * Returns strUrl unchanged when either argument is null. A "?" is inserted only when there are
     * parameters and the URL does not already end with one, so an empty Bundle leaves the URL
     * untouched because getParamsQuery returns "".
     */
    public static String appendParams(String strUrl, Bundle urlParams) {
        if (urlParams == null || strUrl == null) {
            return strUrl;
        }

        if (!urlParams.isEmpty() && !strUrl.endsWith("?")) {
            strUrl = strUrl + "?";
        }

        try {
            strUrl = strUrl + getParamsQuery(urlParams);
        } catch (UnsupportedEncodingException e) {
            L.w(e);
        }
        return strUrl;
    }

    /**
     * Builds "k1=v1&k2=v2" with keys and values URL-encoded as UTF-8, in the Bundle's key
     * iteration order, which is not sorted. A null value becomes an empty value: {k: null, x:
     * "a&b"} yields "k=&x=a%26b" in that iteration order.
     */
    public static String getParamsQuery(Bundle params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean hasParam = false;
        for (String key : params.keySet()) {
            // The flag keeps "&" between pairs only, never before the first pair.
            if (hasParam) {
                query.append("&");
            } else {
                hasParam = true;
            }
            query.append(URLEncoder.encode(key, UTF_8)).append("=");

            Object objVal = params.get(key);
            if (null == objVal) {
                objVal = "";
            }
            query.append(URLEncoder.encode(objVal.toString(), UTF_8));
        }
        return query.toString();
    }

    /**
     * Sorts the keys through a TreeMap copy, so the caller's map is not modified, and drops any
     * existing "sign" entry so a signed map can be re-signed. It then hashes "key=value|...|"
     * followed by the secret. For example, {b: "2", a: "1", sign: "x"} with secret "s" gives MD5
     * of "a=1|b=2|s".
     */
    public static String sign(Map<String, String> params, String secret) {
        Map<String, String> treeMap = new TreeMap<>(params);

        treeMap.remove("sign");

        StringBuilder buffer = new StringBuilder();

        Set<String> keys = treeMap.keySet();
        for (String key : keys) {
            // Null values are written as empty strings. Keys and values are not URL-encoded, so
            // the server must rebuild the same raw string to verify the signature.
            buffer.append(key).append("=").append(treeMap.get(key) == null ? "" : treeMap.get(key)).append("|");
        }

        buffer.append(secret);
        return EncoderUtils.encodeMD5(buffer.toString());
    }
}
