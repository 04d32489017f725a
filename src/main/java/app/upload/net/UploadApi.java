/*
 * Calls three endpoints of the upload auth service synchronously on the caller's thread: upload
 * parameters, an OpenAPI access token and user metadata. The host is the content.server system
 * property when set, otherwise a debug host when GlobalFlags.debugEnabled is on, otherwise the
 * public default. Each request is logged through FileLogger before it runs, and the raw Response
 * is returned for the caller to read and close. The shared client adds auth parameters, a sign and
 * the r_id, de and e_id headers to every call.
 */
package app.upload.net;

import qyuploader.config.GlobalFlags;
import app.logging2.Codec;
import app.logging2.FileLogger;
import app.logging2.NetUtils;
import app.net.model.MediaTypes;
import com.google.gson.Gson;
import com.velreren.qyuploader.net.model.UploadLocation;
import com.velreren.qyuploader.net.model.UserMetaParam;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public final class UploadApi {
    /**
     * Business key passed to the signing interceptor and to the logger.
     */
    public final String business;

    /**
     * Created on the first getOkHttpClient call; Kotlin's lazy is synchronized by default, so
     * concurrent callers share one client.
     */
    public final Lazy<OkHttpClient> okHttpClient$delegate =  LazyKt.lazy(new OkHttpClientFactory(this));

    /**
     * Parameter names differ from the query keys they fill: token goes to object_id,
     * fallbackLocation to file_id, filePath to fallback and fileType to token. Each is skipped
     * when null, and file_type is always mp4.
     */
    public final Response requestUploadParams(String token, String fallbackLocation, UploadLocation location, long videoSize, String filePath, String fileType) throws IOException {
        Intrinsics.checkParameterIsNotNull(location, "location");
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        if(token != null){
            params.add(new Pair<>("object_id", token));
        }
        if(fallbackLocation != null){
            params.add(new Pair<>("file_id", fallbackLocation));
        }
        params.add(new Pair<>("file_size", String.valueOf(videoSize)));
        params.add(new Pair<>("file_type", "mp4"));
        if(filePath != null){
            params.add(new Pair<>("fallback", filePath));
        }
        if(fileType != null){
            params.add(new Pair<>("token", fileType));
        }

        // oss_type is repeated once per value, giving oss_type=0&oss_type=2&oss_type=4&oss_type=5
        // in that order.
        Integer[] ossTypes = {0, 2, 4, 5};
        for (Integer type:ossTypes) {
            params.add(new Pair<>("oss_type", String.valueOf(type.intValue())));
        }

        // With the debug flag on, requests go to the test host; with the content.server setting,
        // to that server, such as stubs/server on this machine (README).
        String debugHost = System.getProperty("content.server", GlobalFlags.debugEnabled ? "http://10.48.179.151" : null);
        String originUrl = (debugHost == null ? "https://upload-auth.example" : debugHost) + "/v1/upload/auth/get_upload_params";
        // Append every parameter as an encoded query pair.
        StringBuilder urlBuilder = new StringBuilder(originUrl);
        // Keys and values are URL-encoded through Codec; every pair built above has a non-null
        // value.
        urlBuilder.append("?");
        boolean first = true;
        for (Pair<String, String> param : params) {
            String key = param.getFirst();
            String value = param.getSecond();
            // The first flag keeps "&" from preceding the first pair.
            if (!first) {
                urlBuilder.append("&");
            }
            urlBuilder.append(Codec.urlEncode(key));
            urlBuilder.append("=");
            urlBuilder.append(value != null ? Codec.urlEncode(value) : null);
            first = false;
        }
        String requestUrl = urlBuilder.toString();
        // The location travels as the JSON body, while the other inputs travel in the query.
        RequestBody requestBody = RequestBody.create(MediaTypes.JSON, new Gson().toJson(location));
        Request requestObj = NetUtils.INSTANCE.buildRequest(requestUrl, null, requestBody);
        FileLogger.INSTANCE.logRequest(business, "ParamRequester", requestObj);

        Call uploadCall = getOkHttpClient().newCall(requestObj);
        // execute blocks the calling thread until a response arrives or a 30 second timeout fails
        // it with an IOException; on Android this must not be the main thread.
        Response response = uploadCall.execute();
        Intrinsics.checkExpressionValueIsNotNull(response, "okHttpClient.newCall(httpRequest).execute()");
        return response;
    }

    /**
     * A plain GET with no query of its own, so the signing interceptor signs exactly the auth
     * parameters it adds.
     */
    public final Response requestAccessToken() throws IOException {
        String debugHost = System.getProperty("content.server", GlobalFlags.debugEnabled ? "http://10.48.179.151" : null);
        String accessTokenRequestUrl = (debugHost == null ? "https://upload-auth.example" : debugHost) + "/v1/upload/auth/get_openapi_access_token";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(accessTokenRequestUrl);
        requestBuilder.get();
        Request requestObj = requestBuilder.build();
        FileLogger.INSTANCE.logRequest(business, "ParamRequester", requestObj);

        Call uploadCall = getOkHttpClient().newCall(requestObj);
        Response response = uploadCall.execute();
        Intrinsics.checkExpressionValueIsNotNull(response, "okHttpClient.newCall(httpRequest).execute()");
        return response;
    }

    /**
     * Uses the same host choice and flow as requestUploadParams, with the metadata as the whole
     * JSON body and no query parameters of its own.
     */
    public final Response uploadUserMeta(UserMetaParam userMetaParam) throws IOException {
        Intrinsics.checkParameterIsNotNull(userMetaParam, "userMetaParam");
        String debugHost = System.getProperty("content.server", GlobalFlags.debugEnabled ? "http://10.48.179.151" : null);
        String requestUrl = (debugHost == null ? "https://upload-auth.example" : debugHost) + "/v1/upload/auth/upload_user_meta";
        RequestBody requestBody = RequestBody.create(MediaTypes.JSON, new Gson().toJson(userMetaParam));
        Request requestObj = NetUtils.INSTANCE.buildRequest(requestUrl,null, requestBody);
        FileLogger.INSTANCE.logRequest(business, "ParamRequester", requestObj);

        Call uploadCall = getOkHttpClient().newCall(requestObj);
        Response response = uploadCall.execute();
        Intrinsics.checkExpressionValueIsNotNull(response, "okHttpClient.newCall(httpRequest).execute()");
        return response;
    }

    /**
     * Static entry point; the constructor ignores its marker argument.
     */
    public static final UploadApi forBusiness(String business) {
        Intrinsics.checkParameterIsNotNull(business, "business");
        return new UploadApi(business, null);
    }

    /**
     * Every call returns the same client; the first call builds it through OkHttpClientFactory.
     */
    public final OkHttpClient getOkHttpClient() {
        return (OkHttpClient) this.okHttpClient$delegate.getValue();
    }

    public UploadApi(String business, DefaultConstructorMarker marker) {
        // The business is not null-checked here; forBusiness checks it.
        this.business = business;
    }

}
