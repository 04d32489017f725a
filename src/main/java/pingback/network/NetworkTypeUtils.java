/*
 * Maps the current connection to a string code. It returns "" for a null context or listener and
 * "-1" when no connected network exists. Wi-Fi gives "1", and mobile gives a code per subtype read
 * from PrivacyApi.getNetType, with "-1" for unknown subtypes. Types 7 and 17 have their own codes,
 * and any other type gives "-1000". Network lookup is delegated to NetworkInfoUtils.getNetworkInfo
 * through networkUtils.
 */
package pingback.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import f0.e.a.d.listener.PingbackListener;
import privacy.api.PrivacyApi;

/**
 * 网络请求工具
 */
@SuppressLint("MissingPermission")
public class NetworkTypeUtils {
    /**
     * Both methods cast this to NetworkInfoUtils, so assigning another PingbackListener type makes
     * them throw ClassCastException; null makes them report no result.
     */
    public static PingbackListener networkUtils = new NetworkInfoUtils();


    /**
     * 网络状态
     *
     * @return "-1" 时网络不可用
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }

        if (networkUtils == null) {
            return "";
        }

        NetworkInfo info = ((NetworkInfoUtils) networkUtils).getNetworkInfo(context);
        if (info == null) {
            return "-1";
        }

        // The mobile case returns from its inner switch in every branch, so it never reaches the
        // checks below.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "1";
            case ConnectivityManager.TYPE_MOBILE:
                // The codes do not follow the order of the constants: HSPAP gives "12" and IDEN
                // gives "16".
                int type = PrivacyApi.getNetType(context);
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "3";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "4";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "8";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "9";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "10";
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "11";
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "5";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "6";
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "7";
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "16";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "13";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "14";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "15";
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "12";
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return "17";
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return "18";
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return "19";
                    case 20:
                        return "20";
                    default:
                        return "-1";
                }
        }
        // Only Wi-Fi, mobile, 7 and 17 get specific codes; "-1000" is kept apart from "-1", which
        // means no connected network.
        if (info.getType() == 7)
            return "25";
        if (info.getType() == 17)
            return "26";
        return "-1000";
    }

    /**
     * @param context
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context reaches getNetworkInfo, which returns null for it, so this yields false.
        return networkUtils != null && ((NetworkInfoUtils) networkUtils).getNetworkInfo(context) != null;
    }
}
