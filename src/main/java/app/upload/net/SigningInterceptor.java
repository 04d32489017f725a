/*
 * Rewrites each outgoing request in two steps. First it appends auth query parameters taken from
 * EnvironmentInfo and the business. Then it signs a sorted set of "key=value" pairs and appends
 * the result as sign. For GET the signed set holds every query parameter; for other methods it
 * holds only app_key and ts; method and uri are signed in both cases. The key from getSpecKey is
 * appended to the signed text but is not itself sent as a parameter.
 */
package app.upload.net;

import android.os.Build;
import android.os.Bundle;

import app.business.info.AppInfo;
import app.business.info.ProductInfo;
import qyuploader.config.EnvironmentInfo;
import app.logging2.Codec;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Adds the auth parameters and a signature to the request URL,
 * and a running request number as the "e_id" header.
 */
public final class SigningInterceptor implements Interceptor {
    /**
     * Static and atomic, so numbering is shared across every instance and thread; the first
     * request sent gets 1.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Business key used to look up app info, the auth token and the signing key.
     */
    public final String business;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        RealInterceptorChain realInterceptorChain= (RealInterceptorChain) chain;

        Request rawRequest = realInterceptorChain.request();

        String appKey = business;
        Bundle authParam = new Bundle();
        authParam.putString("ptid", EnvironmentInfo.ptid);
        authParam.putString("qyid", EnvironmentInfo.platform);
        authParam.putString("dfp", EnvironmentInfo.dfp);
        authParam.putString("agenttype", EnvironmentInfo.agentType);
        authParam.putString("phone_type", "android");
        authParam.putString("phone_version", Build.MODEL);
        AppInfo appInfo = EnvironmentInfo.appInfos.get(appKey);
        String appVersion;
        // When the business has no appInfos entry, or the entry has no version, app_version is
        // stored as null and later sent as an empty string.
        if (appInfo == null || (appVersion = appInfo.appVersion) == null) {
            ProductInfo productInfo = EnvironmentInfo.productInfos.get(appKey);
            appVersion = null;
        }
        authParam.putString("app_version", appVersion);
        authParam.putString("sdk_version", "4.2.12");
        authParam.putString("ts", String.valueOf(System.currentTimeMillis()));
        // app_key is the business only when it is a key of appInfos, otherwise "calvilin".
        if (!EnvironmentInfo.appInfos.containsKey(appKey)) {
            appKey = null;
        }
        authParam.putString("app_key", appKey == null ? "calvilin" : appKey);
        // A business found in appInfos sends its token as auth_cookie; any other sends it as
        // access_token.
        String tokenKey = EnvironmentInfo.appInfos.containsKey(business) ? "auth_cookie" : "access_token";
        authParam.putString(tokenKey, EnvironmentInfo.getAuthToken(business));

        HttpUrl.Builder rawUrlBuilder = rawRequest.url().newBuilder();
        // Each entry becomes a query parameter, with a null value turned into an empty string.
        for (String key : authParam.keySet()) {
            Object value = authParam.get(key);
            String appendedQValue = value==null? "" : value.toString();
            rawUrlBuilder.addQueryParameter(key, appendedQValue);
        }
        HttpUrl urlWithAuthParams = rawUrlBuilder.build();
        // A second builder is taken from the URL that already has the auth parameters, so sign is
        // appended after them and is not part of the signed set.
        HttpUrl.Builder parametersBuilder = urlWithAuthParams.newBuilder();

        String method = rawRequest.method();
        Map<String, String> extractedParams = new LinkedHashMap<>();
        String upperMethod = method.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull(upperMethod, "(this as java.lang.String).toUpperCase()");
        extractedParams.put("method", upperMethod);
        List<String> pathSegments = urlWithAuthParams.pathSegments();
        // The path segments are joined with "/" and prefixed by "/", so segments v1, upload, auth
        // give "/v1/upload/auth".
        extractedParams.put("uri", CollectionsKt.joinToString(pathSegments, "/", "/", "", -1, "...", null));
        // For GET every query parameter is signed, including ones already on the incoming URL. A
        // repeated name keeps only its first value, because queryParameter returns the first.
        if(StringsKt.equals(method, "GET", true)){
            for (String it : urlWithAuthParams.queryParameterNames()) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                String value = urlWithAuthParams.queryParameter(it);
                String paramValue = value==null?"":value;
                Intrinsics.checkExpressionValueIsNotNull(paramValue, "url.queryParameter(it) ?: \"\"");
                extractedParams.put(it, paramValue);
            }
        } else {
            // For other methods the body is not signed; only app_key and ts join method and uri.
            String paramAppKey = "app_key";
            String appKeyValue = urlWithAuthParams.queryParameter(paramAppKey);
            appKeyValue = appKeyValue==null?"":appKeyValue;
            Intrinsics.checkExpressionValueIsNotNull(appKeyValue, "url.queryParameter(KEY_APP_KEY) ?: \"\"");
            extractedParams.put(paramAppKey, appKeyValue);
            String paramTs = "ts";
            String tsValue = urlWithAuthParams.queryParameter(paramTs);
            tsValue = tsValue==null?"":tsValue;
            Intrinsics.checkExpressionValueIsNotNull(tsValue, "url.queryParameter(KEY_TIMESTAMP) ?: \"\"");
            extractedParams.put(paramTs, tsValue);
        }

        // Keys are sorted by natural string order so the signed text does not depend on insertion
        // order. A POST gives "app_key=...&method=POST&ts=...&uri=/..." followed by "&" and the
        // spec key.
        List sortedKeys = CollectionsKt.sorted(extractedParams.keySet());
        String rawPairs = CollectionsKt.joinToString(sortedKeys, "&", "", "", -1, "...", new QueryPairFormatter(extractedParams));
        rawPairs += ("&" + EnvironmentInfo.getSpecKey(business));
        String sign = Codec.sign(rawPairs);
        parametersBuilder.addQueryParameter("sign", sign);

        HttpUrl requestUrl = parametersBuilder.build();
        Request.Builder requestBuilder = rawRequest.newBuilder();
        // The method and body are copied unchanged; only the URL and the added header differ.
        requestBuilder.method(rawRequest.method(), rawRequest.body());
        String privateRequestCode = String.valueOf(requestCounter.incrementAndGet());
        requestBuilder.addHeader("e_id", privateRequestCode);
        requestBuilder.url(requestUrl);
        return realInterceptorChain.proceed(requestBuilder.build());
    }

    public SigningInterceptor(String business) {
        Intrinsics.checkParameterIsNotNull(business, "business");
        this.business = business;
    }


}
