package app.net.pool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Trace and session ids of network requests, and the current network type that the DNS and
 * send policies of the network stack follow.
 */
public final class IdGenerator {

    public enum NetworkType {
        OFF,
        WIFI,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G,
        OTHER
    }

    /** The network name as last seen on a connectivity change. */
    public static volatile String cachedNetworkName;
    public static volatile NetworkType cachedNetworkType;

    private IdGenerator() {
    }

    /** A new unique id: the prefix followed by 32 hex digits. */
    public static String generate(String prefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null ? id : prefix + id;
    }

    public static NetworkType currentNetworkType(Context context) {
        if (context == null) {
            return NetworkType.OFF;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            info = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return NetworkType.OTHER;
        }
        if (info == null || !info.isConnected()) {
            return NetworkType.OFF;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        return currentNetworkType(context);
    }

    public static String currentNetworkName(Context context) {
        return currentNetworkType(context).name();
    }

    public static void refreshNetworkInfo(Context context) {
        cachedNetworkType = currentNetworkType(context);
        cachedNetworkName = cachedNetworkType.name();
    }

    /** Whether a network interface of the device has a global IPv6 address. */
    public static boolean supportsIpv6() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isLoopbackAddress() && !address.isSiteLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
