/*
 * Requester that adds a fixed set of common parameters and a signature to every call.
 * appendCommonParams first collects the fields of a FormBody request body. It then fills each
 * missing parameter with a default and finally adds an MD5 sign over the sorted parameters, the
 * request uri and those form fields. The host and the muses_env value are picked from
 * MusesBaseConfig's environment flags.
 */
package com.iqiyi.muses.data.remote.requester;

import android.os.Build;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.data.entity.MusesRequestBody;
import com.iqiyi.muses.utils.DeviceUtilsKt;
import com.iqiyi.muses.utils.DigestAlgorithmKt;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.velreren.context.QyContext;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public class MusesUgcRequester extends MusesRequester {
    private final Domain getDomain() {
        // PROD host when isProdEnv is true, TEST otherwise.
        Domain domain = (MusesBaseConfig.INSTANCE.isProdEnv() ? Domain.PROD : null);
        return (domain == null ? Domain.TEST : domain);
    }

    private final ServiceEnv getServiceEnv() {
        ServiceEnv env = (MusesBaseConfig.INSTANCE.isAppDebug() ? ServiceEnv.DEBUG : null);
        return (env == null ? ServiceEnv.RELEASE : env);
    }

    private final String sign(SortedMap<String, String> sortedParams, String uri, Map<String, String> formBody) {
        Map<String, String> itemP = new TreeMap<>(sortedParams);
        // The signed copy always has a leading slash on uri, e.g. "v1/list" is signed as
        // "/v1/list"; the query map itself is left unchanged.
        itemP.put("uri", StringsKt.startsWith(uri, "/", false) ? uri : "/" + uri);
        // Form fields join the signed copy and replace query params of the same name there.
        if (formBody != null) itemP.putAll(formBody);

        // "key=value&" for every entry in key order, followed by the sign key
        String signValue = CollectionsKt.joinToString(MapsKt.toList(itemP), "", "", MusesBaseConfig.INSTANCE.getSignKey(), -1, "...",
                it -> new StringBuilder()
                        .append(it.getFirst())
                        .append('=')
                        .append(it.getSecond())
                        .append('&').toString());
        return DigestAlgorithmKt.md5(signValue);
    }

    @Override
    public void appendCommonParams(SortedMap<String, String> $this$appendCommonParams, String uri, String method, MusesRequestBody musesBody) {
        RequestBody body = musesBody != null ? musesBody.getBody() : null;
        LinkedHashMap formBody = new LinkedHashMap();
        // Only a FormBody is read; other body types and an empty form pass null, so the sign then
        // covers just the params and the uri.
        if (body != null && body instanceof FormBody) {
            int size = ((FormBody) body).size();
            for (int i = 0; i < size; i++) {
                String key = ((FormBody) body).name(i);
                String keyA = ((FormBody) body).value(i);
                formBody.put(key, keyA);
            }
        }

        appendCommonParams($this$appendCommonParams, uri, method, !formBody.isEmpty() ? formBody : null);
    }

    @Override
    public String getHost() {
        return getDomain().getHost();
    }

    private void appendCommonParams(SortedMap<String, String> sortedParams, String uri, String method, Map<String, String> formBody) {
        // Each default goes in only when absent, so values the caller set are kept, and those are
        // what gets signed.
        putWhenAbsent(sortedParams, "method", method);
        putWhenAbsent(sortedParams, "business_code", "Muses_SDK");
        putWhenAbsent(sortedParams, "agent", "1");
        putWhenAbsent(sortedParams, "agent_version", MusesBaseConfig.INSTANCE.getAppVersion());
        putWhenAbsent(sortedParams, "muses_env", String.valueOf(getServiceEnv().getValue()));
        putWhenAbsent(sortedParams, "source", MusesBaseConfig.INSTANCE.getSource());
        putWhenAbsent(sortedParams, "sdk_version", "2.12.0.16");
        putWhenAbsent(sortedParams, "timestamp", String.valueOf(System.currentTimeMillis()));
        String model = android.os.Build.MODEL;
        putWhenAbsent(sortedParams, "phone_model", model);
        putWhenAbsent(sortedParams, "cpu", DeviceUtilsKt.getSoc());
        putWhenAbsent(sortedParams, "os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        String qiyiId = QyContext.getQiyiId(QyContext.getAppContext());
        putWhenAbsent(sortedParams, "qyid", qiyiId);
        // Sign runs last so it covers every param added above; a sign entry that is already
        // present is kept and is also included in the signed string.
        putWhenAbsent(sortedParams, "sign", this.sign(sortedParams, uri, formBody));
    }

    public enum Domain {
        TEST("sandbox.example"), PROD("service.example");

        public final String host;

        Domain(String host) {
            this.host = host;
        }

        public final String getHost() {
            return host;
        }
    }

    public enum ServiceEnv {
        DEBUG(1), RELEASE(2);

        public final int value;

        ServiceEnv(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
