package privacy.api;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * The raw readers of device identifiers, behind {@link PrivacyApi}: each asks the system
 * directly and gives "" (or an empty value) when the system refuses or has none.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public final class DeviceIdentifiers {

    private DeviceIdentifiers() {
    }

    public static String getDefaultValue() {
        return "";
    }

    static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    interface Reader {
        String read() throws Exception;
    }

    /** The value, or "" when the system refuses (no permission) or fails. */
    static String safely(Reader reader) {
        try {
            return orEmpty(reader.read());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(final Context context) {
        return safely(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceId(final Context context) {
        return safely(() -> telephony(context).getDeviceId());
    }

    public static String getDeviceIdForSlot(final Context context, final int slot) {
        return safely(() -> telephony(context).getDeviceId(slot));
    }

    public static String getDeviceSoftwareVersion(final Context context) {
        return safely(() -> telephony(context).getDeviceSoftwareVersion());
    }

    public static String getImei(final Context context) {
        return safely(() -> telephony(context).getImei());
    }

    public static String getImeiForSlot(final Context context, final int slot) {
        return safely(() -> telephony(context).getImei(slot));
    }

    public static String getMeid(final Context context) {
        return safely(() -> telephony(context).getMeid());
    }

    public static String getMeidForSlot(final Context context, final int slot) {
        return safely(() -> telephony(context).getMeid(slot));
    }

    public static String getLine1Number(final Context context) {
        return safely(() -> telephony(context).getLine1Number());
    }

    public static String getSimSerialNumber(final Context context) {
        return safely(() -> telephony(context).getSimSerialNumber());
    }

    public static String getImsi(final Context context) {
        return safely(() -> telephony(context).getSubscriberId());
    }

    /** The subscriber id of the SIM in the slot, "" where the system has no per-slot reader. */
    public static String getSubscriberIdForSlot(final Context context, final int slot) {
        return safely(() -> {
            Object value = TelephonyManager.class.getMethod("getSubscriberId", int.class).invoke(telephony(context), slot);
            return value == null ? "" : value.toString();
        });
    }

    public static String getVoiceMailNumber(final Context context) {
        return safely(() -> telephony(context).getVoiceMailNumber());
    }

    static WifiInfo wifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    public static String getWifiMacAddress(final Context context) {
        return safely(() -> {
            WifiInfo info = wifiInfo(context);
            return info == null ? "" : info.getMacAddress();
        });
    }

    public static String getWifiMac(Context context) {
        return getWifiMacAddress(context);
    }

    /** The Wi-Fi network name without the quotes the system adds. */
    public static String getWifiSsid(final Context context) {
        return safely(() -> {
            WifiInfo info = wifiInfo(context);
            String ssid = info == null ? "" : info.getSSID();
            return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
                    ? ssid.substring(1, ssid.length() - 1) : ssid;
        });
    }

    public static String getBssid(final Context context) {
        return safely(() -> {
            WifiInfo info = wifiInfo(context);
            return info == null ? "" : info.getBSSID();
        });
    }

    /** The hardware address of the named network interface as "aa:bb:cc:dd:ee:ff", or "". */
    public static String getMacByInterface(String interfaceName) throws SocketException {
        if (interfaceName == null) {
            return "";
        }
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!interfaceName.equalsIgnoreCase(face.getName())) {
                continue;
            }
            byte[] mac = face.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        }
        return "";
    }

    public static String getMacAddress(String interfaceName) {
        try {
            return getMacByInterface(interfaceName);
        } catch (SocketException e) {
            return "";
        }
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 without one. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (SecurityException e) {
            return -1;
        }
    }

    /** The last known position as "latitude,longitude", or "". */
    public static String getSystemLocation(final Context context) {
        return safely(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return "";
            }
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
            return "";
        });
    }

    /** The position for the statistics; the same last known position. */
    public static String getBiLocation(Context context) {
        return getSystemLocation(context);
    }

    static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipData getPrimaryClip2(Context context) {
        try {
            ClipboardManager manager = clipboard(context);
            return manager == null ? null : manager.getPrimaryClip();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static ClipDescription getPrimaryClipDescription2(Context context) {
        try {
            ClipboardManager manager = clipboard(context);
            return manager == null ? null : manager.getPrimaryClipDescription();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static List<PackageInfo> getInstalledPackages2(Context context, int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    public static List<ApplicationInfo> getInstalledApplications2(Context context, int flags) {
        return context.getPackageManager().getInstalledApplications(flags);
    }
}
