/*
 * Signs passport request URLs and emits login, verification and diagnostic telemetry. signUrl
 * parses a query string, adds a session id as qd_sg, signs a key-sorted and URL-decoded copy of
 * the parameters as qd_sc, then signs the whole parameter string as qd_sf, with both signatures
 * coming from Protect. The login-flow methods share the TraceInfo.DEFAULT record and the
 * TraceManager singleton: startPlogin resets and seeds them, onLoginResult and handleResponse
 * record actions, and loginSuccess, loginFail and loginCancel send a begin pingback plus an
 * outcome pingback, then reset the record. Verification pingbacks read the shared
 * SmsConfig.instance, and most of them reset it after sending. Events leave through postPingback
 * (QosPingback) or as asynchronous URL requests through HttpProxy, while logging goes to the
 * SessionStore when one exists, otherwise DebugLog2, and always also to LogFacade.
 */
package passport.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import pingback.model.QosPingback;
import log.core.DebugLog2;
import log.facade.LogFacade;
import app.area.AreaConfig;
import app.identity.CommonParams;

import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.Protect;

import fingerprint.core.FingerPrintUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.velreren.context.QyContext;

import app.helpers.Helpers;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import app.trace.TraceBean;
import app.trace.TraceManager;
import app.login.finger.SmsConfig;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.finger.YouthCheckCallback;
import app.login.finger.YouthRefreshCallback;
import app.passport.bridge.request.SessionStore;
import app.passport.bridge.http.request.PassportRequest;
import passport.session.CustomerServiceHandler;
import net.rentarex.proxy.HttpProxy;
import platform.lib.runtime.result.ResponseCodes;
import share.util.ShareUtils;
import multilink.request.RequestException;

public class LoginStatistics {
    /**
     * Joins device id, app version name, the current millisecond clock and the user id with
     * hyphens, using an empty user id when there is no login response; for example "D-V-T-" for a
     * logged-out user, so every call yields a new value because of the clock part.
     */
    public static String buildSessionId() {
        return String.format("%s-%s-%s-%s", StringUtils.getQyDeviceId(), StringUtils.getVersionName(PassportApi.getAppContext()), Helpers.newBuilderOf("").append(System.currentTimeMillis()).toString(), PassportApi.getCurrentUser().getLoginResponse() != null ? PassportApi.getCurrentUser().getLoginResponse().getUserId() : "");
    }

    // Adds the qd_sg, qd_sc and qd_sf signature parameters to a GET url.
    public static String signUrl(String str) {
        // The session id becomes the qd_sg value inside the query, so it is URL-encoded here while
        // the other values are kept as they arrive.
        String encodeString = StringUtils.urlEncode(buildSessionId());
        // Char 63 is '?'; adding one keeps the '?' in the prefix. With no '?' indexOf gives -1, so
        // the index becomes 0, the prefix is empty and the whole input is parsed as parameters.
        int indexOf = str.indexOf(63) + 1;
        String substring = str.substring(0, indexOf);
        String substring2 = str.substring(indexOf);
        HashMap hashMap = new HashMap();
        // Pieces without '=' are dropped, a repeated key keeps its last value in the HashMap, and
        // values stay in their encoded form for the rebuilt URL.
        String[] split = substring2.split("&");
        for (int i = 0; i < split.length; i++) {
            int indexOf2 = split[i].indexOf("=");
            int length = split[i].length();
            if (indexOf2 != -1 && indexOf2 + 1 <= length) {
                hashMap.put(split[i].substring(0, indexOf2), split[i].substring(indexOf2 + 1, length));
            }
        }
        // Put after parsing, so a qd_sg already present in the input is replaced by the fresh
        // session id.
        hashMap.put("qd_sg", encodeString);
        StringBuilder sb2 = new StringBuilder();
        // HashMap iteration order is unspecified, so the rebuilt query can list parameters in a
        // different order than the input; qd_sc does not depend on this order because
        // signSortedParams sorts its own copy.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            Helpers.appendFourStrings(sb2, (String) entry.getKey(), "=", (String) entry.getValue(), "&");
        }
        // The map always holds at least qd_sg, so the builder is never empty here and the trailing
        // '&' removed is the one after the last pair.
        String sb3 = sb2.deleteCharAt(sb2.length() - 1).toString();
        String signedParams = Helpers.concatStrings3(sb3, "&qd_sc=", signSortedParams(sb3));
        logMessage("HttpParamsEncrypt--->", "appendEncrypParamsForGet: " + signedParams);
        // qd_sf is computed over the string that already ends with qd_sc, so qd_sc must be
        // appended first for it to fall under the second signature.
        String qdsf = getQdsf(signedParams);
        // The builder is reused for the result, so it is cleared before the '?'-terminated prefix
        // is written back.
        sb2.setLength(0);
        // Example: "h/p?b=2&a=1" gives prefix "h/p?", then the three pairs b, a and qd_sg in map
        // order, then "&qd_sc=X&qd_sf=Y".
        return Helpers.appendThreeAndBuild(sb2.append(substring), signedParams, "&qd_sf=", qdsf);
    }

    /**
     * Delegates the signature to Protect with the QyContext app context; any Throwable, including
     * native or link errors, is logged and leaves the result as the empty string.
     */
    public static String getQdsc(String str) {
        String str2 = "";
        try {
            logMessage("HttpParamsEncrypt--->", str);
            str2 = com.velreren.Protect.getQdsc(QyContext.getAppContext(), str);
        } catch (Throwable th) {
            FingerPrintUtils.logThrowable(th);
        }
        // An empty signature, whether from a failure or returned by Protect, is reported as an
        // "sc_np" pingback, and the empty value is still returned so the caller appends an empty
        // qd_sc.
        if (StringUtils.isEmpty(str2)) {
            sendPassportPingback("", "sc_np");
        }
        return str2;
    }

    /**
     * Empty input is returned as is, without calling Protect, so the caller's qd_sc is empty too.
     */
    public static String signSortedParams(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        // TreeMap orders keys by String natural order, which is case-sensitive with uppercase
        // before lowercase, so the signed text is independent of the input order.
        TreeMap treeMap = new TreeMap();
        String[] split = str.split("&");
        for (int i = 0; i < split.length; i++) {
            int indexOf = split[i].indexOf("=");
            int length = split[i].length();
            if (indexOf != -1 && indexOf + 1 <= length) {
                String substring = split[i].substring(0, indexOf);
                String substring2 = split[i].substring(indexOf + 1, length);
                String str2 = "";
                // Values are URL-decoded as UTF-8 before signing, so the signature covers the
                // plain values; a malformed percent escape throws IllegalArgumentException from
                // URLDecoder, which is not caught here.
                if (!StringUtils.isEmpty(substring2)) {
                    try {
                        str2 = URLDecoder.decode(substring2, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        FingerPrintUtils.logException(e);
                    }
                }
                // An empty value, or one whose decoding hit UnsupportedEncodingException, is
                // stored as "", and a duplicate key keeps its last value.
                treeMap.put(substring, str2);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            Helpers.appendFourStrings(sb, (String) entry.getKey(), "=", (String) entry.getValue(), "&");
        }
        String sb2 = sb.deleteCharAt(sb.length() - 1).toString();
        logMessage("HttpParamsEncrypt--->", "getQdScBySortParams: " + sb2);
        // Example: "b=2&a=x%20y" becomes "a=x y&b=2", and that text is what Protect signs.
        return getQdsc(sb2);
    }

    /**
     * Returns the first match in a fixed priority, so a user matching several checks gets the
     * earliest: "-2" with no user id, then "3", "4", "58", then the list of all VIP types, or "-1"
     * when that list is empty.
     */
    public static String getReferalCode() {
        if (StringUtils.isEmpty(PassportUtils.getUserId2())) {
            return "-2";
        }
        if (PassportUtils.isVipType()) {
            return "3";
        }
        if (PassportUtils.isVipTypeActive("4")) {
            return "4";
        }
        if (PassportUtils.isVipTypeActive("58")) {
            return "58";
        }
        String allVipTypes = PassportUtils.getAllVipTypes();
        return StringUtils.isEmpty(allVipTypes) ? "-1" : allVipTypes;
    }

    /**
     * Empty or null input returns "" without building a key.
     */
    public static String rsaEncrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        PassportApi.getConfig();
        String str2 = null;
        // The key is built from this fixed modulus and exponent and is the same on every call.
        BigInteger bigInteger = new BigInteger("8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037");
        BigInteger bigInteger2 = new BigInteger("65537");
        try {
            byte[] bytes = str.getBytes("UTF-8");
            RSAPrivateKeySpec rSAPrivateKeySpec = new RSAPrivateKeySpec(bigInteger, bigInteger2);
            PrivateKey generatePrivate = KeyFactory.getInstance("RSA").generatePrivate(rSAPrivateKeySpec);
            // With NoPadding the input bytes are used as one raw RSA block, so the UTF-8 form must
            // be shorter than the modulus; a longer input makes doFinal throw, which the handlers
            // below log.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE, here used with the private key.
            cipher.init(1, generatePrivate);
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks and can sit in a single
            // parameter.
            byte[] encode = Base64.encode(cipher.doFinal(bytes), 2);
            str2 = new String(encode, "UTF-8");
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            logMessage("HttpParamsEncrypt--->", e.getMessage());
        } catch (BadPaddingException | UnsupportedEncodingException | InvalidKeySpecException e2) {
            logMessage("HttpParamsEncrypt--->", e2.getMessage());
        } catch (IllegalBlockSizeException | ArrayIndexOutOfBoundsException e3) {
            logMessage("HttpParamsEncrypt--->", e3.getMessage());
        }
        // Any exception caught above leaves str2 null, so every failure ends as the empty string
        // rather than null.
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        return str2;
    }

    public static void logException(String str, Exception exc) {
        FingerPrintUtils.logExceptionWithTag(str, exc);
    }

    /** A failed request: logs the error under the tag and reports it for the action. */
    public static void logException(String tag, Object error, String action) {
        // String.valueOf turns a null error into "null" for the log, while logResult still takes
        // its final branch for null.
        logMessage(tag, String.valueOf(error));
        // logResult sends a pverify failure pingback, which also resets SmsConfig.
        logResult(action, error);
    }

    /** Logs the message followed by the value. */
    public static void logWithArgs(String tag, String message, Object value) {
        logMessage(tag, message + value);
    }

    /** The time (in seconds) the user stayed on the page rpage. */
    public static void sendStayTime(String rpage, String seconds) {
        // postPingback stores its first argument in the QosPingback rpage field and its second in
        // type, so here that field gets "30" and the page name goes into type and into the "rpage"
        // parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", rpage);
        params.put("tm", seconds);
        postPingback("30", rpage, params);
    }

    /**
     * Maps the error to errcode and errinfo. A RequestException gives its status code and body,
     * another Exception gives its message and toString, a String is used for both, and anything
     * else, null included, gives "-1" and "otherError". Empty values then fall back to SmsConfig
     * in verifyFailedWithDefaults.
     */
    public static void logResult(String action, Object error) {
        // Tested first, so a RequestException reports its HTTP status code instead of going
        // through the generic Exception branch.
        if (error instanceof RequestException) {
            RequestException requestException = (RequestException) error;
            verifyFailedWithDefaults(action, String.valueOf(requestException.statusCode), requestException.errorBody);
        } else if (error instanceof Exception) {
            Exception exc = (Exception) error;
            verifyFailedWithDefaults(action, exc.getMessage(), String.valueOf(exc));
        } else if (error instanceof String) {
            verifyFailedWithDefaults(action, (String) error, (String) error);
        } else {
            verifyFailedWithDefaults(action, "-1", "otherError");
        }
    }

    /**
     * Same routing as logMessage, but with the fixed SDK prefix as tag and the separate
     * PASSPORT_TRACE channel in LogFacade.
     */
    public static void logTrace(String message) {
        SessionStore sessionStore = PassportApi.getSessionStore();
        if (sessionStore != null) {
            sessionStore.log("[Passport_SDK] : ", message);
        } else {
            DebugLog2.debugArgs("[Passport_SDK] : ", new Object[]{"[Passport_SDK] : ", message});
        }
        LogFacade.logDebug("PASSPORT_TRACE", "[Passport_SDK] : ", message);
    }

    /**
     * Uses the SessionStore when one is configured and otherwise falls back to DebugLog2;
     * LogFacade receives the message in both cases.
     */
    public static void logMessage(String tag, String message) {
        SessionStore sessionStore = PassportApi.getSessionStore();
        if (sessionStore != null) {
            sessionStore.log(tag, message);
        } else {
            DebugLog2.debugArgs("[Passport_SDK] : ", new Object[]{tag, message});
        }
        LogFacade.logDebug("PASSPORT", tag, message);
    }

    public static boolean isDebugMode() {
        SessionStore sessionStore = PassportApi.getSessionStore();
        // Without a SessionStore the debug flag is DebugLog2.enabled.
        return sessionStore != null ? sessionStore.isDebug() : DebugLog2.enabled;
    }

    /**
     * Produces a block such as "***...\nlogoutType : active\nlogoutReason : r\nsaveToken : true\n"
     * and sends it through logTrace.
     */
    public static void logLogout(boolean active, boolean saveToken, String logoutReason) {
        StringBuilder newBuilderOf = Helpers.newBuilderOf("***********************\nlogoutType : ");
        Helpers.appendFourStrings(newBuilderOf, active ? "active" : "unActive", "\nlogoutReason : ", logoutReason, "\nsaveToken : ");
        newBuilderOf.append(saveToken).append("\n");
        logTrace(newBuilderOf.toString());
    }

    public static void sendLoginPingbackWithCode(String str, String str2, String str3, String str4, String str5, boolean z, String str6) {
        // Fixed tail: str7 empty, str8 "0", no VIP lookup.
        sendLoginStatistics(str, str2, str3, str4, str5, z, str6, "", "0", false);
    }

    public static void sendPassportPingbackOnly(String str, String str2) {
        // The arguments are swapped: str becomes the third field and str2 the second, while
        // "Passport" in the fourth field picks code "20" or "21".
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str2, str, "Passport", "", true);
    }

    /**
     * Sends an smsquality event with the current user name, phone and email; "v" is added only
     * when the client version is non-empty.
     */
    public static void sendSmsQualityPingback(String btype, String bresult) {
        HashMap<String, String> hashMap = new HashMap<>(12);
        hashMap.put("biz", "smsquality");
        hashMap.put("btype", btype);
        hashMap.put("app_pkg", StringUtils.getPackageNameSafe());
        hashMap.put("sdk_v", "13.6.0");
        hashMap.put("p1", "2_22_222");
        hashMap.put("bresult", bresult);
        hashMap.put("s2", UserSession.InstanceHolder.instance.getUserName());
        hashMap.put("s3", UserSession.InstanceHolder.instance.getPhoneNumber());
        hashMap.put("s4", UserSession.InstanceHolder.instance.getEmail());
        String e = QyContext.getClientVersion();
        if (!StringUtils.isEmpty(e)) {
            hashMap.put("v", e);
        }
        postPingback("11", "paspserv", hashMap);
    }

    /**
     * An empty btype drops the event entirely, so callers whose bType was never set send nothing.
     */
    public static void sendLoginPingback(String rpage, String biz, String btype, String bresult, String errcode, String errinfo, String purl, boolean withReferal) {
        if (StringUtils.isEmpty(btype)) {
            return;
        }
        logMessage("PBLoginStatistics--->", "sendLoginPingback");
        HashMap hashMap = new HashMap(15);
        hashMap.put("rpage", rpage);
        hashMap.put("biz", biz);
        hashMap.put("btype", btype);
        hashMap.put("bresult", bresult);
        hashMap.put("errcode", errcode);
        hashMap.put("errinfo", errinfo);
        hashMap.put("purl", purl);
        hashMap.put("p1", "2_22_222");
        hashMap.put("app_pkg", StringUtils.getPackageNameSafe());
        hashMap.put("sdk_v", "13.6.0");
        // The referal code needs the user's VIP state, so it is added only when the caller asks
        // for it; every verify pingback passes false.
        if (withReferal) {
            hashMap.put("referal", "" + getReferalCode());
        }
        hashMap.put("s2", UserSession.InstanceHolder.instance.getUserName());
        hashMap.put("s3", UserSession.InstanceHolder.instance.getPhoneNumber());
        hashMap.put("s4", UserSession.InstanceHolder.instance.getEmail());
        String e = QyContext.getClientVersion();
        if (!StringUtils.isEmpty(e)) {
            hashMap.put("v", e);
        }
        // All login and verify events share this field pair: "11" goes into the QosPingback rpage
        // field and "paspserv" into type, while the caller's page travels in the "rpage"
        // parameter.
        postPingback("11", "paspserv", hashMap);
    }

    public static void sendPingback(String str, String str2, String str3, String str4, String str5) {
        // Reorders the arguments: str becomes the code, str3 and str4 trade places, and str5 goes
        // into str8.
        sendLoginStatistics("http://msg.pingback.example/act/2_22_222?", str2, str4, str3, "", true, str, "", str5, false);
    }

    /**
     * Picks the code from which fields are filled: "20" when str3 is non-empty, otherwise "21"
     * when str4 is non-empty, otherwise "22"; for example (u, "e", "", "Passport", "", true) gives
     * "21".
     */
    public static void sendLoginPingbackWithDefaults(String str, String str2, String str3, String str4, String str5, boolean z) {
        String str6 = "22";
        if (!StringUtils.isEmpty(str3)) {
            str6 = "20";
        } else if (!StringUtils.isEmpty(str4)) {
            str6 = "21";
        }
        sendLoginPingbackWithCode(str, str2, str3, str4, str5, z, str6);
    }

    public static void postPingback(String str, String str2, Map<String, String> map) {
        QosPingback obtain = QosPingback.obtain();
        obtain.rpage = str;
        obtain.type = str2;
        obtain.addParams(map);
        // Each event is marked urgent before send.
        obtain.urgent = true;
        obtain.send();
        DebugLog2.debugArgs("deliveToQos", "pingback send");
    }

    // Only evaluates the pingback inputs; nothing is sent from here.
    public static void sendLoginStatistics(String str, String str2, String str3, String str4, String str5, boolean z, String str6, String str7, String str8, boolean z2) {
        // Nothing at all is evaluated when no passport config is set.
        if (PassportApi.getPassportConfig() == null) {
            return;
        }
        UserInfo currentUser = PassportApi.getCurrentUser();
        System.currentTimeMillis();
        PassportApi.getConfig();
        StringUtils.urlEncode(StringUtils.getQyDeviceId());
        if (currentUser.getLoginResponse() != null) {
            currentUser.getLoginResponse().getUserId();
        }
        StringUtils.getVersionName(PassportApi.getAppContext());
        getReferalCode();
        StringUtils.getQiyiId();
        if ("tw".equals(PassportApi.getConfig().getRegion())) {
            PassportApi.getConfig();
            if (!"zh_CN".equals(AreaConfig.getLanguageTag())) {
                PassportApi.getConfig();
                "zh_TW".equals(AreaConfig.getLanguageTag());
            }
        } else if ("cn".equals(PassportApi.getConfig().getRegion())) {
            PassportApi.getConfig();
            if (!"zh_CN".equals(AreaConfig.getLanguageTag())) {
                PassportApi.getConfig();
                "zh_TW".equals(AreaConfig.getLanguageTag());
            }
        }
        UserSession.InstanceHolder.instance.getUserName();
        UserSession.InstanceHolder.instance.getPhoneNumber();
        UserSession.InstanceHolder.instance.getEmail();
        StringUtils.isEmpty(str2);
        StringUtils.isEmpty(str3);
        StringUtils.isEmpty(str4);
        StringUtils.isEmpty(str7);
        if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.extraValue)) {
            String value = UserSession.InstanceHolder.instance.extraValue;
        }
        if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.alternateValue)) {
            String value = UserSession.InstanceHolder.instance.alternateValue;
        }
        if (z2 && PassportUtils.isVip()) {
            String vipType = PassportApi.getCurrentUser().getLoginResponse().vip.vipType;
        }
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).getClass();
    }

    /**
     * Records the failing action on the shared trace and always ends with loginFail(str), so every
     * branch also sends the failure pingbacks and resets the trace.
     */
    public static void handleResponse(String str, Object error, String action) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        if (error instanceof RequestException) {
            RequestException requestException = (RequestException) error;
            int i = requestException.errorCode;
            // A RequestException with errorCode 0 does not return here and falls through to the
            // generic Exception branch, which records its message instead of a code.
            if (i != 0) {
                traceInfo.recordAction(action, String.valueOf(i), requestException.errorBody);
                loginFail(str);
                return;
            }
        }
        if (error instanceof Exception) {
            Exception exc = (Exception) error;
            traceInfo.recordAction(action, exc.getMessage(), String.valueOf(exc));
            loginFail(str);
        } else if (error instanceof String) {
            traceInfo.recordAction(action, (String) error, (String) error);
            loginFail(str);
        } else {
            traceInfo.recordAction(action, "-1", "otherError");
            loginFail(str);
        }
    }

    /**
     * Only a hot login ("photlogin") is failed here; other login types are left running.
     */
    public static void failIfHotLogin(String str) {
        if (!"photlogin".equals(TraceInfo.DEFAULT.bType)) {
            return;
        }
        loginFail(str);
    }

    public static void loginFail(String str) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        // The failure point is appended before the chains are read, so the trail sent below ends
        // with str.
        traceInfo.appendTrail(str);
        String bType = traceInfo.bType;
        String detailChain = traceInfo.getDetailChain();
        String errorChain = traceInfo.getEventChain();
        String stageChain = traceInfo.getStepChain();
        String trail = traceInfo.getTrail();
        // A begin event precedes each outcome event; the outcome carries the event chain as
        // errcode, the step chain as errinfo and the detail chain as purl.
        sendLoginPingback(trail, "plogin", bType, "psdk_begin", "", "", "", true);
        sendLoginPingback(trail, "plogin", bType, "psdk_failed", errorChain, stageChain, detailChain, true);
        TraceManager traceManager = TraceManager.getInstance();
        TraceBean traceBean = traceManager.currentBean;
        // The TraceBean gets the error only while tracing is switched on; status 2 marks the trace
        // as finished.
        if (traceBean != null && TraceManager.traceSwitch) {
            traceManager.status = 2;
            traceBean.applyErrorInfo(traceInfo);
        }
        TraceManager.getInstance().logLoginTrace(trail, "plogin", bType, traceInfo, "fail");
        // Reset comes last because every value above is read from the shared record; later events
        // start from an empty trace.
        traceInfo.reset();
    }

    public static void onLoginResult(String code, String msg, String action) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        // The action is recorded for every code, but only a success or a listed failure finishes a
        // login here, and only a hot login.
        traceInfo.recordAction(action, code, msg);
        if ("A00000".equals(code)) {
            // On success the trail step is "HotLoginA00000".
            String concatTwo = Helpers.concatTwo("HotLogin", code);
            if ("photlogin".equals(traceInfo.bType)) {
                loginSuccess(concatTwo);
            }
        } else if (ResponseCodes.isLoginFailure(code)) {
            // Codes that are neither "A00000" nor a login failure in ResponseCodes stay recorded
            // without ending the trace.
            failIfHotLogin("HotLogin");
        }
    }

    public static void verifyBegin(String rpage) {
        SmsConfig smsConfig = SmsConfig.instance;
        // SmsConfig supplies the channel as btype and the action as purl; it is not reset, so
        // later success or failure events reuse it.
        sendLoginPingback(rpage, "pverify", smsConfig.channel, "psdk_verify_begin", "", "", smsConfig.action, false);
    }

    public static void verifySuccess(String rpage) {
        SmsConfig smsConfig = SmsConfig.instance;
        sendLoginPingback(rpage, "pverify", smsConfig.channel, "psdk_verify_success", smsConfig.errcode, smsConfig.errinfo, smsConfig.action, false);
        // Reset after sending, so a later verify event no longer sees this channel, action or
        // error.
        smsConfig.reset();
    }

    public static void sendVerifyFailed(String errcode, String errinfo) {
        SmsConfig smsConfig = SmsConfig.instance;
        // Uses the fixed btype "psdk_provider" instead of the configured channel, yet still clears
        // SmsConfig.
        sendLoginPingback("", "pverify", "psdk_provider", "psdk_verify_failed", errcode, errinfo, "", false);
        smsConfig.reset();
    }

    /**
     * Empty errcode or errinfo fall back to the values stored in SmsConfig; for example errcode ""
     * with a stored "E1" sends "E1".
     */
    public static void verifyFailedWithDefaults(String rpage, String errcode, String errinfo) {
        SmsConfig smsConfig = SmsConfig.instance;
        if (StringUtils.isEmpty(errcode)) {
            errcode = smsConfig.errcode;
        }
        if (StringUtils.isEmpty(errinfo)) {
            errinfo = smsConfig.errinfo;
        }
        sendLoginPingback(rpage, "pverify", smsConfig.channel, "psdk_verify_failed", errcode, errinfo, smsConfig.action, false);
        smsConfig.reset();
    }

    public static void startPlogin(String str, String str2) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        // Clears the shared trace before seeding it, so any unfinished earlier flow is discarded.
        traceInfo.reset();
        traceInfo.reset();
        traceInfo.biz = "plogin";
        traceInfo.bType = str2;
        traceInfo.appendTrail(str);
        TraceManager traceManager = TraceManager.getInstance();
        // A null TraceManager ends the call with a NullPointerException, since throw null throws
        // one; the trace record has already been seeded at that point.
        if (traceManager == null) {
            throw null;
        }
        // A TraceBean with start time and login type exists only while tracing is on; status 1
        // marks it as running.
        if (TraceManager.traceSwitch) {
            traceManager.currentBean = new TraceBean();
            traceManager.currentBean.loginType = str2;
            traceManager.currentBean.mStartTime = System.currentTimeMillis();
            traceManager.status = 1;
        }
    }

    public static void loginCancel(String str) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        String biz = traceInfo.biz;
        // A verification flow is not a login, so it is not cancelled here and the trace is left
        // intact.
        if ("pverify".equals(biz)) {
            logMessage("PBLoginStatistics--->", "biz is not match");
            return;
        }
        String bType = traceInfo.bType;
        // An empty bType means no login was started, and hot logins end only through
        // onLoginResult, so both are skipped without a reset.
        if (StringUtils.isEmpty(bType) || "photlogin".equals(bType)) {
            Helpers.logPair("bType is + ", bType, "PBLoginStatistics--->");
            return;
        }
        traceInfo.appendTrail(str);
        String detailChain = traceInfo.getDetailChain();
        String trail = traceInfo.getTrail();
        sendLoginPingback(trail, "plogin", bType, "psdk_begin", "", "", "", true);
        // The outcome uses the recorded biz while the begin event uses "plogin"; the biz check
        // above means it is never "pverify".
        sendLoginPingback(trail, biz, bType, "psdk_cancel", traceInfo.getEventChain(), traceInfo.getStepChain(), detailChain, true);
        TraceManager traceManager = TraceManager.getInstance();
        TraceBean traceBean = traceManager.currentBean;
        // Unlike loginFail, the TraceBean is reported right away rather than marked with status 2.
        if (traceBean != null && TraceManager.traceSwitch) {
            traceBean.applyErrorInfo(traceInfo);
            traceManager.reportBean(traceManager.currentBean);
        }
        TraceManager.getInstance().logLoginTrace(trail, "plogin", bType, traceInfo, "cancel");
        traceInfo.reset();
    }

    public static void loginSuccess(String str) {
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        // The trail is extended before the bType check, so with an empty bType the step is kept on
        // the shared trace and no reset happens.
        traceInfo.appendTrail(str);
        String bType = traceInfo.bType;
        if (StringUtils.isEmpty(bType)) {
            return;
        }
        String trail = traceInfo.getTrail();
        sendLoginPingback(trail, "plogin", bType, "psdk_begin", "", "", "", true);
        sendLoginPingback(trail, "plogin", bType, "psdk_success", traceInfo.getEventChain(), traceInfo.getStepChain(), traceInfo.getDetailChain(), true);
        // Status is set to 2 whether or not tracing is switched on.
        TraceManager.getInstance().status = 2;
        TraceManager.getInstance().logLoginTrace(trail, "plogin", bType, traceInfo, "success");
        traceInfo.reset();
    }

    public static void sendErrorPingback(String str) {
        // With str3 null and str4 empty the code is "22".
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str, null, "", "", true);
    }

    public static void sendPassportPingback(String str, String str2) {
        // Code "20" when str is non-empty, otherwise "21" because str4 is "Passport".
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str2, str, "Passport", "", false);
    }

    public static void sendTracePingback(String str) {
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str, null, "", "", false);
    }

    public static void sendPingbackAndLog(String str, String str2, String str3) {
        // Code "20" when str is non-empty, "21" when only str2 is, otherwise "22".
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str3, str, str2, "", true);
    }

    public static void sendActPingbackWithCode(String str, String str2) {
        sendLoginPingbackWithCode("http://msg.pingback.example/act/2_22_222?", str, "", str2, "", true, "21");
    }

    public static void sendActPingbackWithExtra(String str, String str2) {
        // Fixed code "30", with str2 carried as str7 and str8 set to "0".
        sendLoginStatistics("http://msg.pingback.example/act/2_22_222?", str, "", "", "", true, "30", str2, "0", false);
    }

    public static void sendPingbackWithBtype(String str, String str2, String str3, String str4) {
        sendLoginPingbackWithDefaults("http://msg.pingback.example/act/2_22_222?", str3, str, str2, str4, false);
    }

    public static void sendLoginStagePingback(String str) {
        // Code "22" with the VIP flag on, so the current user's VIP type is read when they are a
        // VIP.
        sendLoginStatistics("http://msg.pingback.example/act/2_22_222?", str, "", "", "", true, "22", "", "", true);
    }

    public static void sendAbnormalPingback(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        logMessage("PBPingback--->", "abnormalPingback");
        StringBuilder append = new StringBuilder("http://msg.pingback.example/v5/yhy/stderr?").append("p1=");
        PassportApi.getConfig();
        // Every value is URL-encoded; pu carries the user id only while logged in and is otherwise
        // empty.
        StringBuilder append3 = append.append(StringUtils.urlEncode("2_22_106")).append("&").append("u=").append(StringUtils.urlEncode(StringUtils.getQiyiId())).append("&").append("pu=").append(StringUtils.urlEncode(PassportApi.isLoggedIn() ? PassportUtils.getUserId2() : "")).append("&").append("os=");
        String str9 = "";
        // os holds a vendor ROM version property for two vendors; otherwise it is the build
        // display id when that id contains the checked marker, or the Android release when it does
        // not.
        if (StringUtils.isMiui()) {
            if (StringUtils.isMiui()) {
                str9 = StringUtils.getSystemProperty("ro.miui.ui.version.name", "");
            }
        } else if (StringUtils.isEmui()) {
            if (StringUtils.isEmui()) {
                str9 = StringUtils.getSystemProperty("ro.build.version.emui", "");
            }
        } else if (!StringUtils.getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme")) {
            str9 = Build.VERSION.RELEASE;
        } else if (StringUtils.getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme")) {
            str9 = StringUtils.getSystemProperty("ro.build.display.id", "");
        }
        StringBuilder append4 = append3.append(StringUtils.urlEncode(str9)).append("&").append("v=").append(StringUtils.urlEncode(StringUtils.getVersionName(PassportApi.getAppContext()))).append("&").append("net_work=").append(StringUtils.urlEncode("" + ShareUtils.getNetworkCode(PassportApi.getAppContext()))).append("&").append("ua_model=").append(StringUtils.urlEncode(Build.MODEL)).append("&").append("ptid=");
        PassportApi.getConfig();
        StringBuilder append5 = append4.append(StringUtils.urlEncode("02023151010000000000")).append("&").append("agenttype=");
        PassportApi.getConfig();
        StringBuilder append6 = append5.append(StringUtils.urlEncode("454")).append("&").append("md=");
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).getClass();
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).getClass();
        // md is always "false", and the eight arguments fill uri, fc, sc, ec, emsg, operator, oprr
        // and sys in that order.
        StringBuilder append7 = append6.append(StringUtils.urlEncode(String.valueOf(false))).append("&").append("uri=").append(StringUtils.urlEncode(str)).append("&").append("fc=").append(StringUtils.urlEncode(str2)).append("&").append("sc=").append(StringUtils.urlEncode(str3)).append("&").append("ec=").append(StringUtils.urlEncode(str4)).append("&").append("emsg=").append(StringUtils.urlEncode(str5)).append("&operator=").append(StringUtils.urlEncode(str6)).append("&oprr=").append(StringUtils.urlEncode(str7)).append("&sys=").append(StringUtils.urlEncode(str8));
        PassportRequest passportRequest = new PassportRequest();
        passportRequest.method = 0;
        // Common parameters are appended to the built URL, and the full URL is placed in the
        // request body field.
        passportRequest.body = CommonParams.appendCommonParams(append7, PassportApi.getAppContext(), 3).toString();
        passportRequest.async = true;
        passportRequest.callback = new YouthRefreshCallback();
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    public static void sendFingerprintPingback(int i, String str) {
        logMessage("PBPingback--->", "sendQosPingback");
        // The int code is sent as text in flfr, and "v" is added only when the version name is
        // non-empty.
        String valueOf = String.valueOf(i);
        logMessage("PBLoginStatistics--->", "sendFingerPingback");
        HashMap<String, String> hashMap = new HashMap<>(8);
        hashMap.put("flfr", valueOf);
        hashMap.put("sc", str);
        hashMap.put("p1", "8_84_840");
        String version = StringUtils.getVersionName(PassportApi.getAppContext());
        if (!StringUtils.isEmpty(version)) {
            hashMap.put("v", version);
        }
        postPingback("11", "flfr", hashMap);
    }

    public static void logFormat(String tag, String format, Object... args) {
        // The message is formatted under the fixed SDK prefix; a format that does not match args
        // throws IllegalFormatException before anything is logged.
        logMessage("[Passport_SDK] : ", String.format(format, args));
    }

    public static void sendMobileLoginFailPingback(int i, int i2, int i3, String str) {
        logMessage("PBPingback--->", "sendMobileLoginFailPingback");
        // An empty sc is sent as "NIL", so the parameter is never blank.
        if (StringUtils.isEmpty(str)) {
            str = "NIL";
        }
        StringBuilder append = new StringBuilder("http://msg.pingback.example/qos?").append("t=11").append("&ct=okf").append("&p1=8_84_840").append("&agenttype=");
        PassportApi.getConfig();
        // mop, stage and ret are the three int arguments converted to text and URL-encoded.
        StringBuilder append3 = append.append(StringUtils.urlEncode("454")).append("&v=").append(StringUtils.urlEncode(StringUtils.getVersionName(PassportApi.getAppContext()))).append("&u=").append(StringUtils.urlEncode(StringUtils.getQiyiId())).append("&mop=").append(StringUtils.urlEncode(String.valueOf(i))).append("&stage=").append(StringUtils.urlEncode(String.valueOf(i2))).append("&ret=").append(StringUtils.urlEncode(String.valueOf(i3))).append("&sc=").append(StringUtils.urlEncode(str));
        PassportRequest passportRequest = new PassportRequest();
        passportRequest.method = 0;
        // Like sendAbnormalPingback, the URL with common parameters is the body of an async
        // request sent through HttpProxy.
        passportRequest.body = CommonParams.appendCommonParams(append3, PassportApi.getAppContext(), 3).toString();
        passportRequest.async = true;
        passportRequest.callback = new YouthCheckCallback();
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    public static void sendPsprtPingback(String str, String... strArr) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("psprt");
        sb.append("_");
        // Null parts are skipped, so ("a", null, "b") gives "psprt_a_b" and no parts gives "psprt"
        // after the trailing underscore is removed.
        for (String part : strArr) {
            if (part != null) {
                sb.append(part);
                sb.append("_");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        // The built name always starts with "psprt", so sendPassportPingbackOnly passes it on as
        // non-empty and the event gets code "20".
        sendPassportPingbackOnly(sb.toString(), str);
    }

    public static String getQdsf(String str) {
        // Empty input returns "" without calling Protect, so signUrl appends an empty qd_sf.
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Context appContext = PassportApi.getAppContext();
            // Falls back to the QyContext app context when PassportApi has none; 0L and the
            // current time in milliseconds are passed along with the text.
            return com.velreren.Protect.getQdsf(appContext == null ? QyContext.getAppContext() : appContext, 0L, str, currentTimeMillis);
        } catch (Throwable th) {
            // Any Throwable from Protect is logged and turned into the empty string.
            FingerPrintUtils.logThrowable(th);
            return "";
        }
    }
}
