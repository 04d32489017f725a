/*
 * Builds the shared query parameters for a request URL and appends them to that URL, whatever
 * CharSequence it comes as. appendCommonParams gathers app, device, network, locale, profile and
 * hardware values into an insertion-ordered map. Several derived strings are cached in static
 * fields (cachedNetFlag, DeviceProfile, the RouterUtils caches, ScreenUtils.screenInches), so only
 * the first call computes them. A second map of request-level keys is then merged over the first.
 * Strings come back as a new string, StringBuilder and StringBuffer are extended in place, and any
 * other CharSequence is returned unchanged.
 */
package app.identity;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.StringUtils;
import app.area.AreaConfig;
import app.compat.LegacyConstants;
import app.compat.RouterUtils;
import app.device.DeviceDetails;
import app.device.LongParser;
import app.display.ScreenUtils;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import share.util.ShareUtils;

public class CommonParams {

    // -1 until first computed, then 1 (use cached network code) or 0
    public static int cachedNetFlag = -1;

    /**
     * apiVersion affects only the api_v key in the first map: 31 gives "3.1", 34 gives "3.4", 3
     * gives an empty value, and any other number adds no api_v there. The URL text is read only to
     * decide which keys to add and is never parsed.
     */
    public static <T extends CharSequence> T appendCommonParams(T url, Context mContext, int apiVersion) {
        int shouldSet;
        T t = url;
        String urlString2 = url.toString();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        Context mContext2 = mContext;
        // A null context throws when DebugLog2 is enabled. Otherwise it falls back to the
        // application context, and the later null checks on mContext2 guard that fallback.
        if (mContext2 == null) {
            if (DebugLog2.enabled) {
                throw new RuntimeException("mContext is null, please pass validate context to component lib");
            }
            mContext2 = QyContext.getAppContext();
        }
        // This timestamp is later replaced by the second map's req_sn, which is taken slightly
        // later; the key keeps this first position in the output.
        paramMap.put("req_sn", String.valueOf(System.currentTimeMillis()));
        paramMap.put("req_times", "0");
        paramMap.put("app_k", QyContext.getAppKey());
        paramMap.put("app_v", QyContext.getClientVersion(mContext2));
        paramMap.put("app_gv", LegacyConstants.legacyFirst);
        String appType;
        // The app type is decided once and stored in DeviceProfile.regionTag. The TV check runs
        // before the i18n check, so a build that reports both gets "1".
        if (!TextUtils.isEmpty(DeviceProfile.regionTag)) {
            appType = DeviceProfile.regionTag;
        } else {
            if (AppVariant.isTvBuild(mContext2)) {
                appType = "1";
            } else if (AppVariant.isI18nBuild(mContext2)) {
                appType = "i18nvideo";
            } else {
                appType = "0";
            }
            DeviceProfile.regionTag = appType;
        }
        paramMap.put("app_t", appType);
        String platformId;
        // The platform id is cached the same way in DeviceProfile.brandName. Pad is tested first,
        // so a build that is both pad and TV gets "11", not "5".
        if (!TextUtils.isEmpty(DeviceProfile.brandName)) {
            platformId = DeviceProfile.brandName;
        } else {
            if (AppVariant.isPadBuild(mContext2)) {
                platformId = "11";
            } else if (AppVariant.isTvBuild(mContext2)) {
                platformId = "5";
            } else if (AppVariant.isI18nBuild(mContext2)) {
                platformId = "1070";
            } else {
                platformId = "10";
            }
            DeviceProfile.brandName = platformId;
        }
        paramMap.put("platform_id", platformId);
        paramMap.put("dev_os", Build.VERSION.RELEASE);
        // The user agent is URL-encoded once and cached. The null guard below means dev_ua is sent
        // as an empty value rather than the text "null".
        if (TextUtils.isEmpty(RouterUtils.cachedString)) {
            RouterUtils.cachedString = StringUtils.urlEncode(DeviceDetails.getUserAgent());
        }
        String userAgent;
        if (RouterUtils.cachedString == null) {
            userAgent = "";
        } else {
            userAgent = RouterUtils.cachedString;
        }
        paramMap.put("dev_ua", userAgent);
        if (mContext2 != null) {
            // The flag is computed only once per process. It becomes 1 only when the cached
            // package name equals AppVariant.mainPackage and the code runs in the main process;
            // only then is the cached network code used instead of a fresh lookup.
            if (cachedNetFlag == -1) {
                boolean isMainPackage = AppVariant.mainPackage.equals(RouterUtils.getCachedPackageName(mContext2));
                boolean isLoadLib = QyContext.isMainProcess(mContext2);
                if (isMainPackage && isLoadLib) {
                    cachedNetFlag = 1;
                } else {
                    cachedNetFlag = 0;
                }
            }
            if (cachedNetFlag != 1) {
                shouldSet = 0;
            } else {
                shouldSet = 1;
            }
        } else {
            shouldSet = 0;
        }
        String netStatus;
        if (shouldSet != 0) {
            netStatus = ShareUtils.getCachedNetworkCode(mContext2);
        } else {
            netStatus = ShareUtils.getNetworkCode(mContext2);
        }
        paramMap.put("net_sts", netStatus);
        paramMap.put("qyid", QyContext.getQiyiId(mContext2));
        if (TextUtils.isEmpty(RouterUtils.cachedStringTwo)) {
            // When screenInches is not positive it is filled with the display density, then
            // rounded to an integer string. For example, a density of 2.75 gives "3" and 1.5 gives
            // "2". The result is cached in cachedStringTwo, so later density changes are not seen.
            if (ScreenUtils.screenInches <= 0.0f && mContext2 != null) {
                ScreenUtils.screenInches = mContext2.getApplicationContext().getResources().getDisplayMetrics().density;
            }
            RouterUtils.cachedStringTwo = String.valueOf(Math.round(ScreenUtils.screenInches));
        }
        String screenScale;
        if (RouterUtils.cachedStringTwo == null) {
            screenScale = "";
        } else {
            screenScale = RouterUtils.cachedStringTwo;
        }
        paramMap.put("scrn_scale", screenScale);
        paramMap.put("lang", AreaConfig.getLanguageTag());
        paramMap.put("app_lm", AreaConfig.getAreaCode());
        paramMap.put("oaid", QyContext.getOAID(mContext2));
        paramMap.put("psp_uid", "");
        paramMap.put("psp_sub_uid", "");
        paramMap.put("psp_cki", "");
        paramMap.put("psp_status", "1");
        paramMap.put("secure_v", "1");
        paramMap.put("secure_p", DeviceProfile.getPlatformName(mContext2));
        paramMap.put("cupid_v", StringUtils.urlEncode(""));
        String shouldAddCore = "";
        if (!TextUtils.isEmpty("")) {
            paramMap.put("core", shouldAddCore);
        }
        if (apiVersion == 3 || apiVersion == 31 || apiVersion == 34) {
            if (apiVersion == 31) {
                paramMap.put("api_v", "3.1");
            } else if (apiVersion == 34) {
                paramMap.put("api_v", "3.4");
            } else {
                String minHttpVersion = "";
                if (TextUtils.isEmpty(minHttpVersion)) {
                    paramMap.put("api_v", "");
                } else {
                    paramMap.put("api_v", "");
                }
            }
        }
        // A stored profile is checked by URL-decoding it as UTF-8. If decoding fails (for example
        // on a malformed percent escape) or yields an empty string, the failure is logged and
        // profile is sent empty. Otherwise the raw, still-encoded value is sent, not the decoded
        // one.
        String profile = FingerPrintUtils.getStringPref(mContext2, "profile", "");
        if (!TextUtils.isEmpty(profile)) {
            String decodeProfile = "";
            if (!TextUtils.isEmpty(profile)) {
                try {
                    decodeProfile = TextUtils.isEmpty("utf-8") ? URLDecoder.decode(profile) : URLDecoder.decode(profile, "utf-8");
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    decodeProfile = "";
                }
            }
            if (TextUtils.isEmpty(decodeProfile)) {
                FingerPrintUtils.logException(new Exception("getProfile_invalid"));
                profile = "";
            }
        }
        DebugLog2.debugArgs("profile", "get profile from baselib:", profile);
        paramMap.put("profile", profile);
        // The KEY_MERGE preference becomes unlog_sub "1" when true and "0" when false or absent.
        boolean isBogusValue = FingerPrintUtils.getBooleanPref(mContext2, "KEY_MERGE", false);
        paramMap.put("unlog_sub", isBogusValue ? "1" : "0");
        // Card V3 URLs skip this whole block, so they carry no cust_count, dev_hw, net_ip, screen
        // resolution, dpi, psp_vip or client_ip.
        if (!RouterUtils.isCardV3Url(urlString2)) {
            paramMap.put("cust_count", FingerPrintUtils.getStringPref(mContext2, "cust_count", ""));
            // Plugin URLs get the detailed hardware JSON. A JSONException or a null context leaves
            // dev_hw as an empty value instead of failing the request.
            if ((!TextUtils.isEmpty(urlString2)) && urlString2.contains("/fusion/3.0/plugin")) {
                String devHwValue = "";
                if (mContext2 != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        float length = ScreenUtils.getDiagonalInches(mContext2);
                        jSONObject.put("scrn_size", length);
                        jSONObject.put("cpu", LongParser.getCpuInfo());
                        SensorManager smg = (SensorManager) mContext2.getSystemService("sensor");
                        boolean hasGyroscope = false;
                        // sensor type 4 is the gyroscope
                        if (smg != null && smg.getDefaultSensor(4) != null) {
                            hasGyroscope = true;
                        }
                        jSONObject.put("gyro", hasGyroscope ? 1 : 0);
                        jSONObject.put("cpu_core", Runtime.getRuntime().availableProcessors());
                        jSONObject.put("mem", LongParser.getMemoryInfo());
                        jSONObject.put("gpu", LongParser.getGpuInfo());
                        jSONObject.put("display_mem", "");
                        jSONObject.put("platform_ver", Build.VERSION.SDK_INT);
                        // The JSON is URL-encoded here because the map values are later appended
                        // to the URL without any further encoding.
                        devHwValue = StringUtils.urlEncode(jSONObject.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        devHwValue = "";
                    }
                }
                paramMap.put("dev_hw", devHwValue);
            } else {
                String devHwValue2 = "";
                try {
                    JSONObject json = new JSONObject();
                    // Other URLs get a compact hardware JSON. Its mem field is heap headroom,
                    // maxMemory minus totalMemory in MiB, passed through StringUtils.formatFloat
                    // with "MB" appended. For example, 256 MiB max and 64 MiB total gives 192.
                    json.put("cpu", LongCache.getCachedValue());
                    json.put("gpu", LongParser.getGpuInfo());
                    json.put("mem", StringUtils.formatFloat((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) * 1.0F / 1048576.0F) + "MB");
                    devHwValue2 = StringUtils.urlEncode(json.toString());
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    devHwValue2 = "";
                }
                paramMap.put("dev_hw", devHwValue2);
            }
            // net_ip and client_ip are both read from the same PPS_IP_MESSAGE preference.
            paramMap.put("net_ip", FingerPrintUtils.getStringPref(mContext2, "PPS_IP_MESSAGE", ""));
            paramMap.put("scrn_sts", "1");
            paramMap.put("scrn_res", ScreenUtils.getResolution(mContext2, ","));
            // The density dpi string is cached in RouterUtils.cachedLabel after the first
            // computation.
            if (TextUtils.isEmpty(RouterUtils.cachedLabel)) {
                RouterUtils.cachedLabel = String.valueOf(ScreenUtils.getDensityDpi(mContext2));
            }
            String screenDpi;
            if (RouterUtils.cachedLabel == null) {
                screenDpi = "";
            } else {
                screenDpi = RouterUtils.cachedLabel;
            }
            paramMap.put("scrn_dpi", screenDpi);
            paramMap.put("psp_vip", "0");
            paramMap.put("client_ip", FingerPrintUtils.getStringPref(mContext2, "PPS_IP_MESSAGE", ""));
        }
        // This is a substring test, so the key is skipped whenever "province_id" appears anywhere
        // in the URL. Otherwise current_local_site is preferred, local_site is the fallback, and
        // 2007 is sent when both are unset. For example, current 1023 and local 5 gives "5".
        if (!urlString2.contains("province_id")) {
            // 1023 marks an unset site
            int provinceId = FingerPrintUtils.getIntPref(mContext2, "current_local_site", 1023);
            if (provinceId == 1023) {
                provinceId = FingerPrintUtils.getIntPref(mContext2, "local_site", 1023);
            }
            paramMap.put("province_id", String.valueOf(provinceId == 1023 ? 2007 : provinceId));
        }
        // upd is added only when the privacy-setting preference is exactly "1"; any other value
        // omits the key.
        String adEnhance = FingerPrintUtils.getStringPref(mContext2, "ad_switch_in_privacy_setting", "0");
        if ("1".equals(adEnhance)) {
            paramMap.put("upd", adEnhance);
        }
        // Matching "?qyctxv=" or "&qyctxv=" detects the key only as a real query name, not as the
        // tail of a longer name.
        if (!urlString2.contains("?qyctxv=") && !urlString2.contains("&qyctxv=")) {
            paramMap.put("qyctxv", "1");
        }
        // The second map holds request-level keys. putAll below lets it override same-named keys
        // from the first map.
        String urlString = url.toString();
        String requestFlag = "0";
        LinkedHashMap<String, String> finalParamMap = new LinkedHashMap<>();
        finalParamMap.put("req_sn", String.valueOf(System.currentTimeMillis()));
        finalParamMap.put("req_times", requestFlag);
        if (!RouterUtils.isCardV3Url(urlString)) {
            // pps is "1" when AppVariant.isNotTvBuild returns false, and "0" otherwise; pu is
            // always empty.
            finalParamMap.put("pps", !AppVariant.isNotTvBuild(mContext2) ? "1" : requestFlag);
            finalParamMap.put("pu", "");
        }
        finalParamMap.put("secure_p", DeviceProfile.getPlatformName(mContext2));
        // Matching hosts and Card V3 URLs also get an empty api_v and psp_status "1". These
        // overwrite any api_v set from apiVersion earlier.
        if (urlString.contains("iface2.videohost.example") || RouterUtils.isCardV3Url(urlString)) {
            String minHttpVersion = "";
            if (TextUtils.isEmpty(minHttpVersion)) {
                finalParamMap.put("api_v", minHttpVersion);
            } else {
                finalParamMap.put("api_v", minHttpVersion);
            }
            finalParamMap.put("psp_status", "1");
        }
        // For these hosts, app_gv is replaced by QyContext.getGlobalVersion(), overriding the
        // legacy value placed in the first map.
        if (urlString.contains("iface2.videohost.example") || urlString.contains("iface.videohost.example") || RouterUtils.isCardV3Url(urlString)) {
            finalParamMap.put("app_gv", QyContext.getGlobalVersion());
        }
        finalParamMap.put("lang", AreaConfig.getLanguageTag());
        finalParamMap.put("app_lm", AreaConfig.getAreaCode());
        if (!urlString.contains("?qyctxv=") && !urlString.contains("&qyctxv=")) {
            finalParamMap.put("qyctxv", "1");
        }
        // Overwritten keys keep their original position in the LinkedHashMap, so the output order
        // follows the first map, with new keys such as pps appended at the end.
        paramMap.putAll(finalParamMap);
        CharSequence songByIdV2 = t;
        // A String cannot be changed, so a new string built by StringUtils.appendParams is
        // returned in its place.
        if (t instanceof String) {
            songByIdV2 = StringUtils.appendParams((String) t, paramMap);
        } else {
            boolean needCutLine = true;
            // The separator rule works like this. If the URL has no '?', one is added and no '&'
            // precedes the first key. If it already ends with '?', no '&' is added either.
            // Otherwise every key is preceded by '&'. For example, "a?x=1" becomes
            // "a?x=1&req_sn=…".
            if (t instanceof StringBuilder) {
                StringBuilder builder2 = (StringBuilder) t;
                if (!t.toString().contains("?")) {
                    builder2.append("?");
                    needCutLine = false;
                } else if (t.charAt(t.length() - 1) != '?') {
                    needCutLine = true;
                } else {
                    needCutLine = false;
                }
                for (Map.Entry<String, String> param : paramMap.entrySet()) {
                    if (needCutLine) {
                        builder2.append("&");
                    }
                    builder2.append(param.getKey());
                    builder2.append("=");
                    builder2.append(param.getValue());
                    needCutLine = true;
                }
            } else if (t instanceof StringBuffer) {
                StringBuffer buffer2 = (StringBuffer) t;
                if (!t.toString().contains("?")) {
                    buffer2.append("?");
                    needCutLine = false;
                } else if (t.charAt(t.length() - 1) != '?') {
                    needCutLine = true;
                } else {
                    needCutLine = false;
                }
                for (Map.Entry<String, String> param2 : paramMap.entrySet()) {
                    if (needCutLine) {
                        buffer2.append("&");
                    }
                    buffer2.append(param2.getKey());
                    buffer2.append("=");
                    buffer2.append(param2.getValue());
                    needCutLine = true;
                }
            }
        }
        // This cast is unchecked. For StringBuilder and StringBuffer the caller gets back the same
        // object it passed in, already extended.
        return (T) songByIdV2;
    }
}
