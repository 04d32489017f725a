/*
 * Builds a PassportRequest from the annotations on a method invoked through a dynamic proxy; it
 * performs no network call itself. invoke reads the method's order, URL and command tags. Each
 * argument with a ParamStringTag then becomes either a query-string pair (order 0) or an entry in
 * a parameter map (any other order). The request is finished with common parameters from
 * ToastUtils2, and command 1 also merges a block of device fields into the map before that. The
 * returned request always has method set to the order and ignoreCache set to true.
 */
package net.rentarex.proxy;

import android.content.Context;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import app.helpers.Helpers;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.passport.annotation.MethodIntTag;
import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.device.DeviceDetails;
import privacy.api.PrivacyApi;
import share.util.ShareUtils;
import app.identity.DeviceProfile;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.velreren.context.QyContext;

/**
 * 请求命令调用
 * <p>
 */
public final class AnnotationRequestHandler implements InvocationHandler {

    /**
     * The PassportRequest built here is the proxied method's return value, so the interface
     * method's return type must accept it or the proxy call fails with a ClassCastException.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        LoginStatistics.logMessage("HttpRequestFactory--->", "createDefaultHttpRequest");
        // The default of 1 selects parameter-map mode, and only an explicit MethodOrderTag of 0
        // switches to query-string mode; HttpProxy later sends order 1 as POST and any other value
        // as GET.
        int order = 1;

        // url stays null and cmd stays 0 when their tags are absent, and cmd 0 falls into the
        // switch's default branch below.
        String url = null;
        int cmd = 0;

        Annotation[] has = method.getAnnotations();
        for (Annotation item : has) {
            if (item instanceof MethodOrderTag) {
                order = ((MethodOrderTag) item).value();
            } else if (item instanceof MethodStringTag) {
                url = ((MethodStringTag) item).value();
            } else if (item instanceof MethodIntTag) {
                cmd = ((MethodIntTag) item).value();
            }
        }

        Map<String, String> treeMap = null;
        boolean hasParamAnnotation = false;
        Annotation[][] paramsAnnotations = method.getParameterAnnotations();
        int length = paramsAnnotations.length;
        LoginStatistics.logMessage("HttpRequestFactory--->", "params count is " + length);
        // The annotations of parameter i pair with args[i]; a method with no tagged parameters
        // leaves hasParamAnnotation false.
        for (int i = 0; i < length; i++) {
            for (Annotation annotation : paramsAnnotations[i]) {
                if (annotation instanceof ParamStringTag) {
                    Object object = args[i];
                    // A null argument still sends its key, with an empty value, e.g. "name=&".
                    String value = "";
                    if (null != object) {
                        value = object.toString();
                    }
                    final ParamStringTag tag = (ParamStringTag) annotation;
                    if (order == 0) {
                        // Only the value is URI-encoded, not the key; each pair ends in '&', and
                        // the last one is trimmed before the query is appended.
                        stringBuilder.append(tag.value()).append("=").append(Uri.encode(value)).append("&");
                    } else {
                        if (null == treeMap) {
                            // The map is created lazily and is a HashMap, so parameter order is
                            // not kept and a repeated tag name keeps the later argument.
                            treeMap = new HashMap<>();
                        }
                        treeMap.put(tag.value(), value);
                    }
                    hasParamAnnotation = true;
                }
            }
        }

        if (treeMap != null) {
            LoginStatistics.logMessage("HttpRequestFactory--->", Helpers.newBuilderOf("passport treemap size is : ").append(treeMap.size()).append(" value is : ").append(treeMap.toString()).toString());
        } else {
            LoginStatistics.logMessage("HttpRequestFactory--->", "passport treemap is empty");
        }

        final PassportRequest httpRequest = new PassportRequest();
        httpRequest.method = order;
        httpRequest.ignoreCache = true;
        // Without tagged parameters, order 0 only passes the tag URL through buildUrl, and other
        // orders send a map holding only the common parameters.
        if (!hasParamAnnotation) {
            if (order == 0) {
                url = ToastUtils2.buildUrl(url);
                httpRequest.url = url;
            } else {
                final HashMap<String, String> map = new HashMap<>();
                ToastUtils2.addCommonParams(map);
                httpRequest.url = url;
                httpRequest.params = map;
            }
        } else {

            if (order == 0) {
                String q = stringBuilder.toString();
                if (!TextUtils.isEmpty(q)) {
                    // Drops the trailing '&', e.g. "a=1&b=2&" becomes "a=1&b=2", before it is
                    // appended to the URL.
                    q = q.substring(0, q.length() - 1);
                    url = app.video.share.utils.ShareUtils.appendQueryParam(url, q);
                }
                url = ToastUtils2.buildUrl(url);
                httpRequest.url = url;
            } else {
                // cmd decides how the map is completed, and only command 1 adds device fields.
                switch (cmd) {
                    case 2:
                        ToastUtils2.addCommonParams(treeMap);
                        break;
                    default:
                        ToastUtils2.addCommonParams(treeMap);
                        break;
                    case 1: {
                        // the passport config has to be initialized at this point
                        Objects.requireNonNull(PassportApi.getConfig());
                        final Context context = ToastUtils2.appContext;
                        Map<String, String> tempMap;
                        // If collecting any device field throws, the whole tempMap is dropped and
                        // the request goes out with only the tagged and common parameters.
                        try {
                            // The LinkedHashMap keeps insertion order here, but its entries are
                            // copied into the HashMap below, so that order does not reach the
                            // request.
                            tempMap = new LinkedHashMap<>();
                            tempMap.put("wsc_tt", DeviceProfile.isPadPlatform() ? "03" : "02");
                            tempMap.put("wsc_ost", "14");
                            tempMap.put("wsc_osl", Uri.encode(Locale.getDefault().getLanguage()));
                            tempMap.put("wsc_st", QyContext.getSystemType(context));
                            QyContext.getMacAddress(context);
                            tempMap.put("wsc_sm", "".replace(':', '-').toUpperCase());
                            tempMap.put("wsc_istr", QyContext.getQiyiId(context));
                            tempMap.put("wsc_sp", "");
                            tempMap.put("wsc_iip", "");
                            // cellId stays -1 when location permission is missing, there is no
                            // telephony service, or the cell location is neither GSM nor CDMA.
                            int cellId = -1;
                            // Permission is checked first because reading the cell location needs
                            // location access.
                            if (ShareUtils.isPermissionGranted(context.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    final CellLocation cellLocation = telephonyManager.getCellLocation();
                                    if (cellLocation instanceof GsmCellLocation) {
                                        cellId = ((GsmCellLocation) cellLocation).getCid();
                                    } else if (cellLocation instanceof CdmaCellLocation) {
                                        cellId = ((CdmaCellLocation) cellLocation).getBaseStationId();
                                    }
                                }
                            }
                            tempMap.put("wsc_sid", String.valueOf(cellId));
                            tempMap.put("wsc_cc", "");
                            tempMap.put("wsc_isc", PrivacyApi.getPhSubId(context));
                            tempMap.put("wsc_ldt", Uri.encode(DeviceDetails.getModel()));
                            tempMap.put("wsc_imei", QyContext.getImei(context));
                        } catch (Throwable e) {
                            tempMap = null;
                        }
                        if (tempMap != null) {
                            if (treeMap == null) {
                                treeMap = new HashMap<>();
                            }
                            Set<Map.Entry<String, String>> set = tempMap.entrySet();
                            // A device field overwrites a tagged parameter that has the same key,
                            // and null keys are skipped.
                            for (Map.Entry<String, String> entry : set) {
                                String key = entry.getKey();
                                if (key != null) {
                                    treeMap.put(key, entry.getValue());
                                }
                            }
                        }
                        // The common parameters are added last, after both the tagged and the
                        // device fields.
                        ToastUtils2.addCommonParams(treeMap);
                        break;
                    }
                }
                // In map mode the raw tag URL is used without buildUrl, unlike the order 0 path.
                httpRequest.url = url;
                httpRequest.params = treeMap;
            }
        }
        return httpRequest;
    }
}
