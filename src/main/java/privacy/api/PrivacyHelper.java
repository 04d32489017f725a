/*
 * Finds a MAC address for the device once and caches it for the process. On API 23 and later it
 * asks for the whitelisted MAC of wlan0, then eth0, and falls back to the Wi-Fi MAC; below 23 the
 * order is reversed. A result that is empty or one of PrivacyApi.placeholderMacs triggers the
 * fallback, and whatever comes out, even "", is cached.
 */
package privacy.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.SocketException;

import log.core.DebugLog2;

public class PrivacyHelper {
    /**
     * Set only after a lookup finishes, so an empty result is cached too and never retried.
     */
    public static boolean cached;
    public static String cachedWhiteMac = "";

    public static String getMacByConfig(Context context) {
        String whiteMacAddress = "";
        try {
            // eth0 is tried only when wlan0 gives nothing. A SocketException keeps the value held
            // before the failing call, so an exception on wlan0 skips eth0 and returns "".
            whiteMacAddress = PrivacyApi.getWhiteMac(context, "wlan0");
            if (TextUtils.isEmpty(whiteMacAddress)) {
                whiteMacAddress = PrivacyApi.getWhiteMac(context, "eth0");
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return whiteMacAddress;
    }

    public static synchronized String getWhiteMacAddress(Context context) {
        String whiteMacAddress;
        synchronized (PrivacyHelper.class) {
            if (cached) {
                DebugLog2.infoArgs("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#cache:", cachedWhiteMac);
                whiteMacAddress = cachedWhiteMac;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    whiteMacAddress = getMacByConfig(context);
                    DebugLog2.infoArgs("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#getMacByConfig:", whiteMacAddress);
                    // For example, 02:00:00:00:00:00 from wlan0 counts as no result and the Wi-Fi
                    // MAC is read instead; that value is kept even if it is also a placeholder.
                    if (TextUtils.isEmpty(whiteMacAddress) || PrivacyApi.placeholderMacs.contains(whiteMacAddress)) {
                        whiteMacAddress = PrivacyApi.getWifiMac(context);
                    }
                } else {
                    whiteMacAddress = PrivacyApi.getWifiMac(context);
                    DebugLog2.infoArgs("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#getPhWhiteWifiMac:", whiteMacAddress);
                    if (TextUtils.isEmpty(whiteMacAddress) || PrivacyApi.placeholderMacs.contains(whiteMacAddress)) {
                        whiteMacAddress = getMacByConfig(context);
                    }
                }
                // A null from either source is stored as "", so callers never receive null.
                if (whiteMacAddress == null) {
                    whiteMacAddress = "";
                }
                cachedWhiteMac = whiteMacAddress;
                cached = true;
            }
        }
        return whiteMacAddress;
    }
}
