/*
 * Finds a connected network. It takes the active network if that is connected, else the first
 * connected non-VPN network from getAllNetworks, and returns null otherwise. The
 * ConnectivityManager is fetched once from the application context through double-checked locking
 * and kept in a static field shared by all callers. A SecurityException from a missing permission
 * is logged and yields null.
 */
package pingback.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.pingback.log.Logger2;
import f0.e.a.d.listener.PingbackListener;

/**
 * 获取网络信息
 */
@SuppressLint("MissingPermission")
public class NetworkInfoUtils implements PingbackListener {
    /**
     * volatile lets threads that skip the synchronized block see the fully assigned reference.
     */
    public static volatile ConnectivityManager connectivityManager;
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            initConnectivityManager(context);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info;
            }

            ConnectivityManager connMgr = connectivityManager;
            Network[] networks = connMgr.getAllNetworks();
            if (networks != null && networks.length > 0) {

                for (Network network : networks) {
                    NetworkCapabilities caps = connMgr.getNetworkCapabilities(network);
                    // A network with no capabilities is not treated as a VPN and is still checked.
                    boolean isVpn = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    //若为VPN网络则忽略
                    if(isVpn){ continue; }

                    try {
                        // A NullPointerException from this lookup is swallowed and the loop moves
                        // on to the next network.
                        NetworkInfo info2 = connMgr.getNetworkInfo(network);

                        if (info2 != null && info2.isConnected()) {
                            return info2;
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
            return null;
        } catch (SecurityException e) {
            Logger2.error("PingbackNetworkUtils", e);
            return null;
        }

    }

    public static void initConnectivityManager(Context context){
        if(connectivityManager == null){
            synchronized (NetworkInfoUtils.class){
                if(connectivityManager == null) {
                    // The application context is used so the cached manager does not keep a
                    // short-lived context alive.
                    connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
    }
}
