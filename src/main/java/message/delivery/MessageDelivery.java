/*
 * Turns an annotated event object into a delivery URL. deliverAnnotated reads the ApiRequest
 * annotation for the base URL, the encoding flag and a name, copies every declared field without
 * FieldTag into a parameter map, merges a name-specific set of common parameters, and passes the
 * URL from buildUrl to a DeliveryCallback. deliver is the entry point: it calls deliverAnnotated
 * directly off the main thread and otherwise queues it on PingbackDispatcher's single-thread
 * executor. addQosPublicParams and addDragonPublicParams fill the two shared parameter sets, and
 * both read the static grayVersion. isSimplified caches the locale in LocaleUtils and registers a
 * locale-change receiver, and its result sets the mod parameter.
 */
package message.delivery;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.compat.LegacyConstants;
import app.identity.DeviceProfile;
import base.StringUtils;
import app.device.DeviceDetails;
import app.device.LocaleUtils;
import app.helpers.Helpers;
import app.net.annotation.ApiRequest;
import app.net.annotation.FieldTag;
import app.device.miui.MiuiUtils;
import log.core.DebugLog2;
import org.velreren.context.QyContext;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * 此类用于生成投递链接
 */
public class MessageDelivery {
    /*** 保存灰度版本号 */
    public static String grayVersion = LegacyConstants.legacyFirst;

    /**
     * Runs on the calling thread and propagates IllegalAccessException from a field read. If the
     * class has no ApiRequest, requestUrl and name stay empty, so the name chain reaches the final
     * else and addQosPublicParams runs. Only String field values are kept. A field of any other
     * type, or a null String, becomes an empty value.
     */
    public static void deliverAnnotated(Context context, final Object object, final DeliveryCallback callback) throws IllegalAccessException {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        String requestUrl = "";
        // Defaults to true, so field values from an object without ApiRequest are still encoded.
        boolean encode = true;
        String name = "";
        if (object.getClass().isAnnotationPresent(ApiRequest.class)) {
            ApiRequest apiRequest = object.getClass().getAnnotation(ApiRequest.class);
            if (apiRequest != null) {
                encode = apiRequest.isEncode();
                requestUrl = apiRequest.requestUrl();
                name = apiRequest.name();
                DebugLog2.debugArgs("MessageDelivery", "requestUrl =", requestUrl);
                DebugLog2.debugArgs("MessageDelivery", "name =", name);
            }
        }
        // getDeclaredFields returns only fields declared on the object's own class, not inherited
        // ones, and it includes static fields. Every field without FieldTag becomes a parameter
        // keyed by its Java field name.
        Field[] fields = object.getClass().getDeclaredFields();
        StringBuilder stringBuilder = null;

        if (DebugLog2.enabled) {
            stringBuilder = new StringBuilder("[");
        }
        for (int i = 0; i < fields.length; i++) {
            // Without setAccessible, reading a private field makes get throw
            // IllegalAccessException.
            fields[i].setAccessible(true);
            if (!fields[i].isAnnotationPresent(FieldTag.class)) {
                Object tmpStr = fields[i].get(object);
                // A non-String value is dropped here. For example, an Integer field holding 5 is
                // sent as an empty parameter, not as "5".
                String value = (tmpStr instanceof String) ? (String) tmpStr : null;
                if (value == null) {
                    value = "";
                } else if (stringBuilder != null) {
                    // Each entry is prefixed with " , ", so the log reads like "[ , a = 1 , b =
                    // 2]".
                    stringBuilder.append(Helpers.newBuilderOf(" , ")
                            .append(fields[i].getName())
                            .append(" = ")
                            .append(value).toString());
                }
                if (encode) {
                    // The field named "d" goes through StringUtils.encodeField, and every other
                    // field goes through StringUtils.encode. Empty values are passed to the
                    // encoder as well.
                    if ("d".equals(fields[i].getName())) {
                        value = StringUtils.encodeField(value);
                    } else {
                        value = StringUtils.encode(value);
                    }
                }
                // The map is keyed by field name, and the common parameters are put afterwards. A
                // field whose name matches a common key, for example "v", is therefore overwritten
                // below.
                requestParams.put(fields[i].getName(), value);
            }
        }
        if (stringBuilder != null) {
            DebugLog2.infoObject("MessageDelivery", stringBuilder.append("]").toString());
        }
        // name picks which common parameter set is merged. Each branch guarded by a context null
        // check adds nothing when context is null, but the URL is still built from the field
        // values alone.
        if (name.equals("dragon_qos")) {
            addDragonPublicParams(context, requestParams);
        } else if (name.equals("dragon_crash_qos")) {
            if (context != null) {
                DebugLog2.infoObject("MessageDelivery", "addDragonPublicParams");
                // Indexes 0, 1 and 2 are read, so getVariantParts must return at least three
                // elements. This branch puts the same keys as addDragonPublicParams except v,
                // brand and mod.
                String[] variantParts = DeviceProfile.getVariantParts(context);
                requestParams.put("pf", variantParts[0]);
                requestParams.put("p", variantParts[1]);
                requestParams.put("p1", variantParts[2]);
                requestParams.put("u", QyContext.getQiyiId(context));
                requestParams.put("pu", MessageDelivery.getPassportUid());
                requestParams.put("mkey", QyContext.getAppKey());
                if (MiuiUtils.isMiui()) {
                    // os is the Android release, with an underscore and the MiuiUtils version name
                    // appended when isMiui() is true.
                    requestParams.put("os", Build.VERSION.RELEASE + "_" + MiuiUtils.getMiuiVersionName());
                } else {
                    requestParams.put("os", Build.VERSION.RELEASE);
                }
                requestParams.put("ua", StringUtils.encode(DeviceDetails.getDeviceInfo()));
                requestParams.put("net", ShareUtils.getCachedNetworkCode(context));
                requestParams.put("qyidv2", QyContext.getQiyiIdV2(context));
            }
        } else if (name.equals("download_qos")) {
            if (context != null) {
                // p1 here comes from getVariantCode on QyContext's internal context, not on the
                // context passed in.
                requestParams.put("p1", DeviceProfile.getVariantCode(QyContext.internal_getContext()));
                requestParams.put("u", QyContext.getQiyiId(context));
                requestParams.put("pu", MessageDelivery.getPassportUid());
                DeliveryHook nthCompat = DefaultHolder.instance;
                // v is the client version only while grayVersion is empty; otherwise it is
                // grayVersion.
                if (TextUtils.isEmpty(grayVersion)) {
                    requestParams.put("v", QyContext.getClientVersion(context));
                } else {
                    requestParams.put("v", grayVersion);
                }
                // This branch has no MiuiUtils suffix on os, unlike the dragon sets.
                requestParams.put("os", Build.VERSION.RELEASE);
                requestParams.put("ua", StringUtils.encode(DeviceDetails.getDeviceInfo()));
                requestParams.put("mkey", QyContext.getAppKey());
                requestParams.put("net", ShareUtils.getCachedNetworkCode(context));
                requestParams.put("qyidv2", QyContext.getQiyiIdV2(context));
            }
        } else if (name.equals("traffic")) {
            if (context != null) {
                requestParams.put("p1", DeviceProfile.getVariantCode(QyContext.internal_getContext()));
                requestParams.put("u", QyContext.getQiyiId(context));
                requestParams.put("pu", MessageDelivery.getPassportUid());
                requestParams.put("v", QyContext.getClientVersion(context));
                requestParams.put("net_telrorex", ShareUtils.getCachedNetworkCode(context));
                // tickcnt is the wall-clock time in milliseconds, written as a decimal string.
                requestParams.put("tickcnt", String.valueOf(System.currentTimeMillis()));
            }
        } else if (name.equals("file_download")) {
            if (context != null) {
                // This branch sets p1 to a fixed literal and uses its own key names ua_model and
                // net_work.
                requestParams.put("p1", "2_22_222");
                requestParams.put("v", QyContext.getClientVersion(context));
                requestParams.put("u", QyContext.getQiyiId(context));
                requestParams.put("pu", MessageDelivery.getPassportUid());
                requestParams.put("os", Build.VERSION.RELEASE);
                requestParams.put("ua_model", StringUtils.encode(DeviceDetails.getDeviceInfo()));
                requestParams.put("net_work", ShareUtils.getCachedNetworkCode(context));
            }
        } else if (name.equals("pingback_qos")) {
            // pingback_qos 的参数在回调前单独处理
        } else if (name.equals("mdb_qos")) {
            // mdb_qos gets the same common set that the final else gives to unrecognised names.
            addQosPublicParams(context, requestParams);
        } else if (name.equals("share_qos")) {
            addDragonPublicParams(context, requestParams);
        } else if (name.equals("yb_qos")) {
            if (context != null) {
                // yb_qos sends ybid and v as empty strings. It encodes getDeviceInfoAlt rather
                // than getDeviceInfo into ua_model.
                requestParams.put("t", "11");
                String[] strArr = DeviceProfile.getVariantParts(context);
                requestParams.put("pf", strArr[0]);
                requestParams.put("p", strArr[1]);
                requestParams.put("p1", strArr[2]);
                requestParams.put("p2", "3900");
                requestParams.put("ybid", "");
                requestParams.put("deviceid", QyContext.getQiyiId(context));
                requestParams.put("pu", MessageDelivery.getPassportUid());
                requestParams.put("v", "");
                requestParams.put("ua_model", StringUtils.encode(DeviceDetails.getDeviceInfoAlt()));
                requestParams.put("qyidv2", QyContext.getQiyiIdV2(context));
            }


        } else if (name.equals("ybpush_qos") || name.equals("ybcontroller_qos")) {
            // ybpush_qos and ybcontroller_qos share this block and differ only in action, "3"
            // versus "4". There is no context null check here, so context is passed to QyContext
            // as it is.
            boolean contains = name.equals("ybpush_qos");
            requestParams.put("p1", DeviceProfile.getVariantCode(QyContext.internal_getContext()));
            requestParams.put("t", "2ndscreen_050909");
            requestParams.put("action", contains ? "3" : "4");
            requestParams.put("u", QyContext.getQiyiId(context));
            requestParams.put("pu", MessageDelivery.getPassportUid());
            requestParams.put("v", QyContext.getClientVersion(context));
            requestParams.put("imei", "");
            requestParams.put("qyidv2", QyContext.getQiyiIdV2(context));
            requestParams.put("ua_model", StringUtils.encode(DeviceDetails.getDeviceInfoAlt()));
        } else if ("push_app_store_activity".equals(name)) {
            if (context != null) {
                DebugLog2.infoObject("MessageDelivery", "addPushAppstoreParams");
                // This branch uses the QoS key names qyid, k and ov, as addQosPublicParams does,
                // and also adds ppid.
                requestParams.put("qyid", QyContext.getQiyiId(context));
                requestParams.put("p", "22");
                requestParams.put("k", QyContext.getAppKey());
                DeliveryHook hook = DefaultHolder.instance;
                if (TextUtils.isEmpty(grayVersion)) {
                    requestParams.put("v", QyContext.getClientVersion(context));
                    DebugLog2.infoObject("MessageDelivery", "灰度版本号为 = null");
                } else {
                    hook = DefaultHolder.instance;
                    requestParams.put("v", grayVersion);
                    DebugLog2.debugArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
                }
                if (MiuiUtils.isMiui()) {
                    requestParams.put("ov", Build.VERSION.RELEASE + "_" + MiuiUtils.getMiuiVersionName());
                } else {
                    requestParams.put("ov", Build.VERSION.RELEASE);
                }
                requestParams.put("ua", StringUtils.encode(DeviceDetails.getDeviceInfo()));
                requestParams.put("net", ShareUtils.getCachedNetworkCode(context));
                requestParams.put("qyidv2", QyContext.getQiyiIdV2(context));
                requestParams.put("ppid", getPassportUid());
            }
        } else if ("plugin_reader".equals(name)) {
            // plugin_reader has no context null check and puts only five common keys.
            requestParams.put("u", QyContext.getQiyiId(context));
            requestParams.put("p1", DeviceProfile.getVariantCode(QyContext.internal_getContext()));
            requestParams.put("pu", MessageDelivery.getPassportUid());
            requestParams.put("v", QyContext.getClientVersion(context));
            requestParams.put("mkey", QyContext.getAppKey());
        } else {
            // Any unmatched name lands here, including the empty name left when the class has no
            // ApiRequest.
            addQosPublicParams(context, requestParams);
        }

        // With a null callback, all the parameter work above is done but no URL is built.
        if (callback != null) {
            if ("pingback_qos".equals(name)) {
                DeliveryHook hook = DefaultHolder.instance;
                // pingback_qos carries grayVersion under grayv only when it is non-empty. Its v
                // can come only from a field, because its branch above adds nothing.
                if (!TextUtils.isEmpty(grayVersion)) {
                    hook = DefaultHolder.instance;
                    requestParams.put("grayv", grayVersion);
                }
                // Values are already encoded at this point, because buildUrl appends them
                // verbatim.
                String pingbackUrl = buildUrl(requestUrl, requestParams);
                DebugLog2.debugArgs("MessageDelivery", "pingback_qos构建投递地址:", pingbackUrl);
                callback.onPingbackUrl(pingbackUrl);
            } else {
                String url = buildUrl(requestUrl, requestParams);
                DebugLog2.debugArgs("MessageDelivery", "object构建投递地址:", url);
                callback.onDeliveryUrl(url);
            }
        }
    }

    /**
     * 统一的QOS投递入口
     */
    public static void deliver(final Context context, final Object object, final DeliveryCallback callback) {
        // A null object returns silently and the callback is never called.
        if (object == null) return;
        try {
            // Looper.myLooper() is null on a thread without a looper, which also differs from the
            // main looper, so any non-main thread runs the work directly. On the main thread the
            // work is queued on the executor, where tasks run one at a time in submission order.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                deliverAnnotated(context, object, callback);
            } else {
                PingbackDispatcher.getInstance().singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deliverAnnotated(context, object, callback);
                        } catch (IllegalAccessException e) {
                            // The queued task runs later on the executor thread, so it needs its
                            // own catches. The outer catches cover only the direct call.
                            FingerPrintUtils.logException(e);
                        } catch (ClassCastException e) {
                            FingerPrintUtils.logException(e);
                        }
                    }
                });
            }
        } catch (IllegalAccessException e) {
            FingerPrintUtils.logException(e);
        } catch (ClassCastException e) {
            FingerPrintUtils.logException(e);
        }
    }

    /**
     * Does nothing unless both the context and the map are non-null. It puts p, qyid, ppid, k, v,
     * ov, ua, net and qyidv2, and overwrites any existing field values under those keys.
     */
    public static void addQosPublicParams(Context context, HashMap<String, String> param) {
        if (param != null && context != null) {
            DebugLog2.infoObject("MessageDelivery", "addQosPublicParams");
            param.put("p", DeviceProfile.getPlatformName(context));
            param.put("qyid", QyContext.getQiyiId(context));
            param.put("ppid", MessageDelivery.getPassportUid());
            param.put("k", QyContext.getAppKey());
            DeliveryHook deliveryHook = DefaultHolder.instance;
            // With an empty or null grayVersion, v is the client version. Otherwise v is
            // grayVersion, for example "" gives the client version and "10.1" gives "10.1".
            if (TextUtils.isEmpty(grayVersion)) {
                param.put("v", QyContext.getClientVersion(context));
            } else {
                deliveryHook = DefaultHolder.instance;
                param.put("v", grayVersion);
                DebugLog2.debugArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
            }
            if (MiuiUtils.isMiui()) {
                param.put("ov", Build.VERSION.RELEASE + "_" + MiuiUtils.getMiuiVersionName());
            } else {
                param.put("ov", Build.VERSION.RELEASE);
            }
            // Device info is encoded here because buildUrl never encodes values.
            param.put("ua", StringUtils.encode(DeviceDetails.getDeviceInfo()));
            param.put("net", ShareUtils.getCachedNetworkCode(context));
            param.put("qyidv2", QyContext.getQiyiIdV2(context));
        }
    }

    /**
     * Does nothing unless both arguments are non-null. It uses the key names pf, p, p1, u, pu,
     * mkey and os instead of the QoS names, and it adds brand and mod, which the QoS set lacks.
     */
    public static void addDragonPublicParams(Context context, HashMap<String, String> paramsToUpdate) {
        if (paramsToUpdate != null && context != null) {
            DebugLog2.infoObject("MessageDelivery", "addDragonPublicParams");
            String[] variantParts = DeviceProfile.getVariantParts(context);
            paramsToUpdate.put("pf", variantParts[0]);
            paramsToUpdate.put("p", variantParts[1]);
            paramsToUpdate.put("p1", variantParts[2]);
            paramsToUpdate.put("u", QyContext.getQiyiId(context));
            paramsToUpdate.put("pu", MessageDelivery.getPassportUid());
            paramsToUpdate.put("mkey", QyContext.getAppKey());
            DeliveryHook deliveryHook = DefaultHolder.instance;
            if (TextUtils.isEmpty(grayVersion)) {
                paramsToUpdate.put("v", QyContext.getClientVersion(context));
                DebugLog2.infoObject("MessageDelivery", "灰度版本号为 = null");
            } else {
                deliveryHook = DefaultHolder.instance;
                paramsToUpdate.put("v", grayVersion);
                DebugLog2.debugArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
            }
            if (MiuiUtils.isMiui()) {
                paramsToUpdate.put("os", Build.VERSION.RELEASE + "_" + MiuiUtils.getMiuiVersionName());
            } else {
                paramsToUpdate.put("os", Build.VERSION.RELEASE);
            }
            paramsToUpdate.put("ua", StringUtils.encode(DeviceDetails.getDeviceInfo()));
            paramsToUpdate.put("net", ShareUtils.getCachedNetworkCode(context));
            paramsToUpdate.put("qyidv2", QyContext.getQiyiIdV2(context));

            // Build.BRAND is encoded like ua, because buildUrl appends values as they are.
            paramsToUpdate.put("brand", StringUtils.encode(Build.BRAND));

            String mod;
            // The stored preference defaults to -1 when it is absent, so only an explicit 1
            // selects the tw prefix.
            int taiwaneseSetting = FingerPrintUtils.getIntPref(context, "AREA_MODE_TAIWAN", -1);
            if (taiwaneseSetting == 1) {
                // For example, a preference of 1 with a zh_TW locale makes isSimplified false,
                // giving "tw_t". An absent preference with an en_US locale gives "cn_s".
                mod = isSimplified(context) ? "tw_s" : "tw_t";
            } else {
                mod = isSimplified(context) ? "cn_s" : "cn_t";
            }
            paramsToUpdate.put("mod", mod);
        }
    }

    /**
     * Returns the uid cached in the dispatcher's PassportInfo2, which is refreshed on login and
     * logout broadcasts. The first call creates the dispatcher and tries to register its receiver.
     */
    public static String getPassportUid() {
        return PingbackDispatcher.getInstance().passportInfo.uid;
    }

    /**
     * 构建投递地址，编码
     *
     * @param requestUrl   投递的基础url
     * @param requestParam 请求参数
     * @return 添加参数之后的最终请求url
     */
    public static String buildUrl(String requestUrl, HashMap<String, String> requestParam) {
        // A null map returns requestUrl unchanged. Otherwise "?" starts the query, or "&" if the
        // URL already has a "?". Each entry adds "key=value&", and the last character is deleted
        // at the end. For example, "/p" with {a=1} gives "/p?a=1", and "/p?x=0" gives
        // "/p?x=0&a=1".
        if (requestParam != null) {
            StringBuilder sb = new StringBuilder(requestUrl);
            if (requestUrl.contains("?")) {
                sb.append('&');
            } else {
                sb.append('?');
            }
            // Parameter order follows HashMap iteration, not insertion order.
            for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                String key = entry.getKey().toString();
                // A null value is written as an empty value, for example "k=".
                String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue().toString();
                // 值已经编码，这里不再编码
                sb.append(key).append('=').append(value).append('&');
            }
            // With an empty map this deletes the lone "?" or "&", so "/p" comes back as "/p".
            sb.deleteCharAt(sb.length() - 1);
            requestUrl = sb.toString();
        }
        return requestUrl;
    }

    /**
     * Returns false only when the language is zh and the country is TW, HK or MO. So zh_HK gives
     * false, while zh_CN and en_TW give true. A null locale also gives true.
     */
    public static boolean isSimplified(Context context) {
        Locale locale = LocaleUtils.currentLocale;
        if (locale == null) {
            // The locale is looked up only while LocaleUtils.currentLocale is null. After that the
            // cached copy is used.
            locale = LocaleUtils.getLocale(context);
            if (locale != null) {
                String language = locale.getLanguage();
                // The cached copy keeps only the language and the country, and drops any variant.
                LocaleUtils.currentLocale = new Locale(locale.getLanguage(), locale.getCountry());
            }
            // 监听语言的改变
            if (!LocaleUtils.listening) {
                IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
                LocaleUtils.LocaleChangeReceiver receiver = new LocaleUtils.LocaleChangeReceiver();
                try {
                    // Registering on the application context keeps the receiver tied to the
                    // application context rather than to the caller's context.
                    context.getApplicationContext().registerReceiver(receiver, filter);
                    LocaleUtils.listening = true;
                } catch (IllegalArgumentException e) {
                    // On failure listening stays false, so a later call that again finds no cached
                    // locale tries to register again.
                    LocaleUtils.listening = false;
                } catch (RuntimeException e) {
                    LocaleUtils.listening = false;
                }
            }
        }
        boolean isTraditional = false;
        boolean isCn1 = false, isCn2 = false;
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                isCn1 = language.equalsIgnoreCase("zh");
                DebugLog2.debugArgs("LocaleUtils", "isTraditional language:", language);
            }

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                boolean isTw = country.equalsIgnoreCase("TW");
                boolean isHk = country.equalsIgnoreCase("HK");
                boolean isMo = country.equalsIgnoreCase("MO");
                DebugLog2.debugArgs("LocaleUtils", "isTW:", isTw);
                DebugLog2.debugArgs("LocaleUtils", "isHK:", isHk);
                DebugLog2.debugArgs("LocaleUtils", "isMo:", isMo);
                DebugLog2.debugArgs("LocaleUtils", "isTraditional country:", country);
                if (isTw || isHk || isMo) {
                    isCn2 = true;
                }
            }
        }
        // Both conditions are required. A country of TW with a language other than zh still counts
        // as simplified.
        isTraditional = isCn1 && isCn2;
        DebugLog2.debugArgs("LocaleUtils", "languageCondition:", isCn1);
        DebugLog2.debugArgs("LocaleUtils", "countryCondition:", isCn2);
        DebugLog2.debugArgs("LocaleUtils", "isTraditional:", isTraditional);
        return !isTraditional;
    }

    /**
     * 数据投递的返回处理
     */
    public interface DeliveryCallback {
        /**
         * pingback_qos 构建出的url
         */
        void onPingbackUrl(String url);

        /**
         * 需要发走Pingback的url调用
         *
         * @param url 数据投递的url
         */
        void onDeliveryUrl(String url);
    }
}
