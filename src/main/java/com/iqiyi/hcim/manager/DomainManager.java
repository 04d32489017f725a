/*
 * Supplies the connector, history and api host names. getDomain chooses their source: without
 * hotchat plus allowBackup it rebuilds them from the stored host map on each call. In a demo
 * environment it does the same but leaves the cache untouched. Otherwise it parses the stored
 * domain JSON once into the static sDomain, falling back to the host map. Missing hosts come back
 * as empty strings rather than null.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {
    public static class DomainManagerHolder {
        public static DomainManager instance = new DomainManager();
    }

    public static final String HOST_CONNECTOR = "connector";
    public static final String HOST_HISTORY = "history";
    public static final String HOST_API = "api";

    public static final String[] DEBUG_HOST_KEYS = {HOST_CONNECTOR, HOST_HISTORY, HOST_API};

    public static DomainUrls sDomain;

    public static DomainManager getInstance() {
        return DomainManagerHolder.instance;
    }

    /**
     * Backup domains apply only when the service name matches hotchat and the config allows
     * backup.
     */
    private boolean isPermit(boolean allowBackup) {
        return isHotchat() && allowBackup;
    }

    /**
     * Valid only when all three debug keys map to non-empty values.
     */
    private boolean isDebugHostValid(Map<String, String> hostmap) {
        if (null == hostmap) {
            return false;
        }

        for (String key : DEBUG_HOST_KEYS) {
            if (TextUtils.isEmpty(hostmap.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each key that is absent or empty becomes "" with an error log; {api:"x"} yields api "x",
     * connector "" and history "".
     */
    private DomainUrls getDefaultDomain(Context context) {

        DomainUrls domainUrls = new DomainUrls();
        Map<String, String> hostMap = HCPrefUtils.getHost(context);

        if (null == hostMap || hostMap.isEmpty()) {
            L.d("hostmap is empty");
            domainUrls.connector = "";
            domainUrls.history = "";
            domainUrls.api = "";
            return domainUrls;
        }

        if (hostMap.containsKey(HOST_API) && !TextUtils.isEmpty(hostMap.get(HOST_API))) {
            domainUrls.api = hostMap.get(HOST_API);
        } else {
            domainUrls.api = "";
            L.e("[DomainManager] HOST_API is empty");
        }

        if (hostMap.containsKey(HOST_CONNECTOR) && !TextUtils.isEmpty(hostMap.get(HOST_CONNECTOR))) {
            domainUrls.connector = hostMap.get(HOST_CONNECTOR);
        } else {
            domainUrls.connector = "";
            L.e("[DomainManager] HOST_CONNECTOR is empty");
        }

        if (hostMap.containsKey(HOST_HISTORY) && !TextUtils.isEmpty(hostMap.get(HOST_HISTORY))) {
            domainUrls.history = hostMap.get(HOST_HISTORY);
        } else {
            domainUrls.history = "";
            L.e("[DomainManager] HOST_HISTORY is empty");
        }

        return domainUrls;
    }

    /**
     * optString gives "" for a missing key. An empty input or malformed JSON returns null, which
     * getDomain treats as a reason to use the host map.
     */
    private DomainUrls parseJson(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                DomainUrls response = new DomainUrls();
                JSONObject jsonObject = new JSONObject(str);
                response.connector = jsonObject.optString(HOST_CONNECTOR);
                response.api = jsonObject.optString(HOST_API);
                response.history = jsonObject.optString(HOST_HISTORY);
                return response;
            }
        } catch (JSONException e) {
            L.w(e);
        }
        return null;
    }


    private DomainUrls getDomain() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();

        // sDomain is also written here, so a later call that reaches the cached branch reuses this
        // host-map value instead of reading the stored domain JSON.
        if (!isPermit(config.isAllowBackup())) {
            sDomain = getDefaultDomain(context);
            return sDomain;
        }

        // Demo builds read the host map every time and never populate sDomain.
        if (EnvironmentHelper.isDemo(context)) {
            return getDefaultDomain(context);
        }

        // The stored domain JSON is read only while sDomain is null; after that the cached value
        // is returned.
        if (null == sDomain) {
            DomainUrls response = parseJson(HCPrefUtils.getDomain(context));
            if (response == null) {
                response = getDefaultDomain(context);
            }
            sDomain = response;
        }

        return sDomain;

    }

    public String connector() {
        return getDomain().connector;
    }

    public String api() {
        return getDomain().api;
    }

    public String history() {
        return getDomain().history;
    }

    /**
     * Return the domain name of the current business;
     *
     * @return the domain name of the current business;
     */
    public String currentDomain() {

        // Any exception while reading the configured service name falls back to paopao's domain.
        try {
            String name = HCSDK.INSTANCE.getConfig().getServiceName();
            return name;
        } catch (Exception e) {
            return Business.paopao.domain();
        }
    }

    public boolean isHotchat() {
        // Compares against the service name rather than the business name used by BizManager.
        return Business.hotchat.domain().equals(currentDomain());
    }

    public static class DomainUrls {
        public String connector;
        public String history;
        public String api;
    }

}
