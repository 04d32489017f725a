/*
 * Maintains a string that identifies the current network, built from the Wi-Fi SSID and BSSID or
 * from the mobile SIM operator. The DNS caches use it as their outer key. A dedicated
 * HandlerThread handles message 0x1 by recomputing the key with the timestamp carried in msg.obj.
 * getCurrentKey returns the cached key, refreshing it on the calling thread when it is over ten
 * minutes old and through the handler when it is over thirty seconds old.
 */
package app.dns;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.net2.Logger2;
import app.helpers.Helpers;
import app.net.pool.IdGenerator;
import app.net.pool.IdGenerator.NetworkType;

public class KeyManager2 {
    public Context context;
    public HandlerThread keyThread;
    public Handler keyHandler;
    /**
     * Null when the network is neither Wi-Fi nor mobile, or when its identifiers are unavailable.
     * It is written together with lastUpdate in updateKey.
     */
    public String currentKey = null;
    public long lastUpdate = 0;

    public KeyManager2(Context context) {
        this.context = context;
        keyThread = new HandlerThread("KeyManager");
        keyThread.start();
        keyHandler = new Handler(keyThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x1) {
                    long now = (long) msg.obj;
                    updateKey(now, IdGenerator.getNetworkType(KeyManager2.this.context));
                }
            }
        };
    }

    /**
     * update key asynchronously if necessary
     *
     * @return current network key
     */
    public String getCurrentKey() {
        long now = SystemClock.elapsedRealtime();
        // Example: 45000 ms since the last update queues a refresh and returns the old key now.
        // 700000 ms recomputes the key on the calling thread before returning.
        if (now - lastUpdate > 10 * 60 * 1000) {
            updateKey(now, IdGenerator.getNetworkType(context));
        } else if (now - lastUpdate > 30 * 1000) {
            keyHandler.sendMessage(Message.obtain(keyHandler, 0x1, now));
        }
        Logger2.d("getCurrentKey costs %s", SystemClock.elapsedRealtime() - now);
        return currentKey;
    }

    /**
     * update current key synchronously.
     */
    public void updateKey(long now, NetworkType networkType) {
        String key = null;
        // A Wi-Fi key needs a non-empty BSSID. A null SSID becomes an empty prefix, giving "_"
        // followed by the BSSID.
        if (networkType == NetworkType.WIFI && this.context != null) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                WifiInfo info = null;
                try {
                    // A failure reading connection info is printed and leaves the key null.
                    info = manager.getConnectionInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    String ssid = info.getSSID();
                    String mac = info.getBSSID();
                    if (!TextUtils.isEmpty(mac)) {
                        key = (ssid == null ? "" : ssid)  + "_" + mac;
                    }
                }
            }
        } else if (networkType == NetworkType.MOBILE_4G
                || networkType == NetworkType.MOBILE_3G ||
                networkType == NetworkType.MOBILE_5G) {
            // MCC+MNC
            if (this.context != null) {
                TelephonyManager tm =
                        (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String numOperator = tm.getSimOperator();
                    if (!TextUtils.isEmpty(numOperator)) {
                        key = Helpers.concatTwo("[MOBILE_NETWORK]_", numOperator);
                    }
                }
            }
        }
        // lastUpdate advances even when key is null, so a null key is kept until the next refresh
        // window.
        synchronized (this) {
            currentKey = key;
            lastUpdate = now;
        }
        Logger2.d("updateCurrentKey costs %s", SystemClock.elapsedRealtime() - now);
    }
}
