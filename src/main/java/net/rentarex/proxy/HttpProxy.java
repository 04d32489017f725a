/*
 * Sends a PassportRequest asynchronously through the multilink Request builder and passes the
 * parsed JSON result to the request's callback. executeWithIp can rewrite the URL host from the
 * content.server system property. For GET it moves a qd_sf signature from the URL into a pass-sign
 * header, maps method, timeouts, files, body and parameters onto the builder, and enqueues the
 * request. The parser reports any response whose code is not A00000 and converts the JSON with the
 * request's converter. After a failed first attempt, a stored DNS IP can trigger a single retry;
 * sendLog and sendErrorLog forward log data to the passport module as events 315 and 316.
 */
package net.rentarex.proxy;

import android.net.Uri;
import android.os.Bundle;

import app.helpers.Helpers;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.login2.CookieHeaderCallback;
import app.login.finger.StringUtils;
import app.trace.TraceManager;
import app.passport.bridge.http.request.HttpProxyApi;
import app.passport.bridge.http.request.JsonCallback;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResponseConverter;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import multilink.request.HeaderAwareListener;
import multilink.request.Request;
import multilink.request.RequestBody2;
import app.platform.net.request.RequestTracer;
import multilink.request.multipart.MultipartBody;
import net.valnelor.JsonParser;
import com.iqiyi.passportsdk.model.PassportExBean;
import crash.CrashReporter;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public class HttpProxy implements HttpProxyApi {

    /**
     * 异步发送请求
     *
     * @param request 封装后的请求
     */
    public <T> void execute(PassportRequest request) {
        // A null ip marks a first attempt, which is what allows onError to retry once with a
        // stored address.
        executeWithIp(request, null);
    }

    /**
     * A non-empty ip means this call is the retry, so the IP is attached through RequestTag and no
     * further retry happens.
     */
    public final <T> void executeWithIp(final PassportRequest request, final String ip) {
        //json 解析
        final JsonParser<T> jsonParser = new JsonParser<T>() {

            @Override
            public T parse(String jsonString, String method) {
                //解析

                JSONObject jsonObject;
                try {
                    // Malformed text is reported and replaced by an empty object, so parse never
                    // throws; the empty object has no code and is therefore reported as an error
                    // below.
                    jsonObject = new JSONObject(jsonString);
                } catch (JSONException e) {
                    CrashReporter.report(e);
                    jsonObject = new JSONObject();
                }
                //日志
                sendLog(request.toString() + String.format("%nr_ok= %s", jsonObject.toString()));

                LoginStatistics.logMessage("PBHttpProxy", "response msg is : " + jsonObject);

                //send server interface,check error msg
                sendErrorLog(request.url, jsonObject);

                //转换器
                if (request.converter == null) {
                    // The converter is created lazily and stored on the request, so a retry of the
                    // same request reuses it.
                    request.converter = new ResponseConverter(request);
                }

                return (T) request.converter.convert(jsonObject);
            }
        };


        // The empty anonymous subclass keeps its type argument in class metadata, which is read
        // back below.
        Request.RequestBuilder<T> builder = new Request.RequestBuilder<T>() {

        };

        if (TraceManager.traceSwitch) {
            builder.tracer = new RequestTracer() {

            };
        }

        // The content.server setting sends the passport requests to that server, as it does the
        // app's other requests (stubs/server on this machine, README).
        String server = System.getProperty("content.server");
        if (server != null && !StringUtils.isEmpty(request.url)) {
            Uri host = Uri.parse(server);
            request.url = Uri.parse(request.url).buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
        }
        // The local url may lose its signature below, while request.url keeps the full string for
        // logging and retries.
        String url = request.url;

        // For GET, the qd_sf signature moves into a pass-sign header, except for requests to the
        // logging host.
        if (!StringUtils.isEmpty(url) && request.method == 0) {//get
            Uri uri = Uri.parse(url);
            if (!"log.service.example".equals(uri.getHost())) {
                String sign = uri.getQueryParameter("qd_sf");
                if (!StringUtils.isEmpty(sign)) {
                    builder.addHeader("pass-sign", sign);
                    // The URL is cut at the last "&qd_sf=" and everything after it is dropped,
                    // e.g. "/p?a=1&qd_sf=abc" becomes "/p?a=1"; if qd_sf is the first parameter,
                    // the URL stays unchanged but the header is still added.
                    int index = url.lastIndexOf("&qd_sf=");
                    if (index >= 0) {
                        url = url.substring(0, index);
                    }
                }
            }
        }

        // Only method 1 is POST; 0 and every other value are sent as GET.
        builder.method = request.method == 1 ? Request.HttpMethod.POST : Request.HttpMethod.GET;
        builder.url = url;

        // Here the type argument is the method's type variable T, so genericType receives a
        // TypeVariable and the Class branch that sets responseClass is skipped.
        Type superclass = builder.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            Type[] typeArguments = parameterized.getActualTypeArguments();
            if (typeArguments != null && typeArguments.length > 0) {
                builder.genericType = typeArguments[0];
                if (typeArguments[0] instanceof Class<?>) {
                    try {
                        builder.responseClass = (Class<T>) typeArguments[0];
                    } catch (Exception e) {
                        builder.responseClass = null;
                    }
                }
            }
        }
        builder.parser = jsonParser;
        if (request.dispatchOnMain) {
            builder.dispatchOnMain = true;
        }
        // Caching happens only when the request does not ignore the cache; every request from
        // AnnotationRequestHandler sets ignoreCache, so none of those are cached.
        builder.shouldCache = !request.ignoreCache;
        builder.allowRetry = false;
        builder.cancelled = false;
        //cmd is timeout
        int cmd = request.writeTimeout;
        // Zero or negative timeouts leave the builder's defaults in place.
        if (cmd > 0) {
            builder.writeTimeout = cmd;
        }
        cmd = request.timeout;
        // A single timeout value sets the connect timeout, the read timeout and the retry count.
        if (cmd > 0) {
            builder.connectTimeout = cmd;
            builder.readTimeout = cmd;
            builder.retryCount = cmd;
        }
        Map<String, Object> files = request.files;
        // File values become file parts named by their key, other values become form fields
        // through toString, and null values are dropped.
        if (files != null) {
            //文件上传
            MultipartBody multipartBody = new MultipartBody();
            Set<Map.Entry<String, Object>> set = files.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        //文件上传
                        String key = entry.getKey();
                        String fileName = file.getName();
                        if (multipartBody.parts == null) {
                            multipartBody.parts = new ArrayList<>();
                        }
                        multipartBody.parts.add(new MultipartBody.Part(key, fileName, file));
                    } else {
                        String key = entry.getKey();
                        String value = entry.getValue().toString();
                        if (multipartBody.formFields == null) {
                            multipartBody.formFields = new HashMap<>();
                        }
                        multipartBody.formFields.put(key, value);
                    }
                }
            }
            builder.body = new RequestBody2<>(multipartBody, "application/x-www-form-urlencoded", RequestBody2.BodyType.POST_FILE_BODY);
        }
        Map<String, String> headers = request.headers;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }


        // A non-empty body replaces any multipart body set above; a JSON content type gives a JSON
        // body, and any other type is sent form-encoded.
        if (!StringUtils.isEmpty(request.body)) {
            builder.body = "application/json".equals(request.contentType)
                    ? new RequestBody2<>(request.body, "application/json", RequestBody2.BodyType.JSON_BODY) :
                    new RequestBody2<>(request.body, "application/x-www-form-urlencoded", RequestBody2.BodyType.STRING_BODY);
        }
        Map<String, String> params = request.params;
        if (params != null) {
            // An encrypt_str parameter becomes the whole body and is removed from params. It is
            // also copied into request.body, so a retry of this same request rebuilds the body
            // through the branch above.
            String encryptBody = params.get("encrypt_str");
            if (!StringUtils.isEmpty(encryptBody)) {
                String contentType = request.contentType;
                RequestBody2 stringRequestBody = new RequestBody2<>(encryptBody, "application/x-www-form-urlencoded", RequestBody2.BodyType.STRING_BODY);
                if (!StringUtils.isEmpty(contentType) && "application/json".equals(contentType)) {
                    stringRequestBody = new RequestBody2<>(encryptBody, "application/json", RequestBody2.BodyType.JSON_BODY);
                }
                request.body = encryptBody;
                builder.body = stringRequestBody;
                params.remove("encrypt_str");
            }

            // The qd_sf parameter moves into a pass-sign header. request.headers is replaced by a
            // map holding only that header, so a retry whose params no longer contain qd_sf still
            // re-adds it through the headers loop.
            String signStr = params.get("qd_sf");
            if (!StringUtils.isEmpty(signStr)) {
                HashMap<String, String> signMap = new HashMap<>();
                signMap.put("pass-sign", signStr);
                request.headers = signMap;
                builder.addHeader("pass-sign", signStr);
                params.remove("qd_sf");
            }

            final Set<Map.Entry<String, String>> msg = params.entrySet();
            for (Map.Entry<String, String> item : msg) {
                builder.addParam(item.getKey(), item.getValue());
            }
        }
        // The retry IP travels with the built request as its interceptor.
        if (!StringUtils.isEmpty(ip)) {
            builder.interceptor = new RequestTag(this, ip);
        }

        LoginStatistics.logMessage("PBHttpProxy", Helpers.newBuilderOf("url is : ").append(request.url).toString());

        Request<T> userRequest = builder.build();
        HeaderAwareListener<T> headerListener = new HeaderAwareListener<T>() {
            @Override
            public void onHeadersResponse(T t, Map<String, List<String>> headers) {
                // A null parsed result is handled as an error with a null exception.
                if (t != null) {

                    ResultCallback<T> callback = request.callback;
                    if (callback != null) {
                        // For CookieHeaderCallback, code A00000 passes the Set-Cookie values to the
                        // listener. Any other code passes the msg field to onFailed.
                        if (callback instanceof CookieHeaderCallback) {
                            CookieHeaderCallback cookieCallback = (CookieHeaderCallback) callback;
                            // The cast assumes that, for a CookieHeaderCallback request, the
                            // converter returns a JSONObject.
                            JSONObject jsonObject = (JSONObject) t;
                            if ("A00000".equals(PassportHelper.getJsonString(jsonObject, "code"))) {
                                // The lookup uses the exact key "Set-Cookie", and cookies is null
                                // when that header is absent.
                                List<String> cookies = headers.get("Set-Cookie");
                                cookieCallback.callback.onSuccess(cookies);
                            } else {
                                String msg = PassportHelper.getJsonString(jsonObject, "msg");
                                cookieCallback.callback.onFailed(msg);
                            }
                        } else {
                            callback.onSuccess(t);
                        }
                    }
                } else {
                    onError(null);
                }

            }

            @Override
            public void onError(Exception ex) {
                //send server interface,check error msg
                sendErrorLog(request.url, ex);

                //第一次发起重试机制
                if (StringUtils.isEmpty(ip) && PassportUtils.getBooleanValue("SP_KEY_PASSPORT_RETRY", true, "default_sharePreference")) {
                    String retryIp = PassportUtils.getStringValue("KEY_DNS_IP", "", "com.iqiyi.passportsdk.SharedPreferences");
                    if (!StringUtils.isEmpty(retryIp)) {
                        LoginStatistics.logMessage("PBHttpProxy", String.format("retry ip is %1$s and url is %2$s", retryIp, request.url));
                        // Resetting the write timeout to 0 makes the retry use the builder's
                        // default write timeout.
                        request.writeTimeout = 0;
                        executeWithIp(request, retryIp);
                        // Returning here means the callback is not told about this failure; it
                        // hears only the outcome of the retry.
                        return;
                    }
                }

                ResultCallback<T> callback = request.callback;
                if (callback != null) {
                    callback.onFailed(ex);
                }
                // The SSL check only writes a local log line and does not change what the callback
                // receives.
                if (ex != null && (ex.toString().contains("SSL") || ex.toString().contains("ssl"))) {
                    LoginStatistics.logMessage("PBHttpProxy", "网络异常");
                }
                // A null exception, as from a null parsed result, is logged as "onErrorResponse".
                String text = ex != null ? ex.toString() : "onErrorResponse";
                sendLog(request.toString() + String.format("%nr_err= %s", text));


            }
        };

        userRequest.enqueue(headerListener);

    }


    /**
     * 统计
     *
     * @param msg
     */
    public final void sendLog(String msg) {

        // Event 315 carries a free-form log string to the passport module.
        PassportExBean passportExBean = PassportExBean.obtain(315);
        passportExBean.extras = new Bundle();
        passportExBean.extras.putString("log", msg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(passportExBean);

    }

    /**
     * check rsp msg，send server error msg
     *
     * @param jsonObject json
     * @param requestUrl url
     */
    private void sendErrorLog(String requestUrl, JSONObject jsonObject) {
        // An empty URL is still reported, with a prefix in the message, while responses from the
        // logging host are not reported at all.
        if (StringUtils.isEmpty(requestUrl)) {
            LoginStatistics.logMessage("PBHttpProxy", "request error, passport request url is null");
        } else {
            if (requestUrl.contains("log.service.example")) {
                return;
            }
        }

        // optString returns "" for a missing code, so {} is reported with code "", while
        // {"code":"A00000"} is not reported.
        String code = jsonObject.optString("code");
        if (!"A00000".equals(code)) {
            LoginStatistics.logMessage("abnormalPingback", "code is not A00000");
            String msg = jsonObject.optString("msg");
            String errorMsg = StringUtils.isEmpty(requestUrl) ? "passport request url is null, request error msg is : " + msg : msg;
            // sc is a fixed "200" because this path runs only after a response body has been
            // received and parsed.
            sendErrorLog(requestUrl, "", "200", code, errorMsg);
        }
    }

    /**
     * check error msg， send server error msg
     *
     * @param throwable Throwable
     * @param url       String
     */
    private void sendErrorLog(String url, Throwable throwable) {
        if (StringUtils.isEmpty(url)) {
            LoginStatistics.logMessage("PBHttpProxy", "response error, passport response url is null");
        } else {
            if (url.contains("log.service.example")) {
                return;
            }
        }
        LoginStatistics.logMessage("abnormalPingback", "onErrorResponse");
        String msg = throwable != null ? throwable.toString() : "";
        String errorMsg = StringUtils.isEmpty(url) ? "passport response url is null, response erros msg is : " + msg : msg;
        // For transport errors, sc carries the exception message and ec is empty.
        sendErrorLog(url, "", throwable != null ? throwable.getMessage() : "", "", errorMsg);
    }


    /**
     * 统计
     *
     * @param uri
     * @param fc
     * @param sc
     * @param ec
     * @param emsg
     */
    public final void sendErrorLog(String uri, String fc, String sc, String ec, String emsg) {
        // Event 316 carries the structured error fields uri, fc, sc, ec and emsg.
        PassportExBean passportExBean = PassportExBean.obtain(316);
        passportExBean.extras = new Bundle();
        passportExBean.extras.putString("uri", uri);
        passportExBean.extras.putString("fc", fc);
        passportExBean.extras.putString("sc", sc);
        passportExBean.extras.putString("ec", ec);
        passportExBean.extras.putString("emsg", emsg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(passportExBean);

    }
}
