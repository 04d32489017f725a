/*
 * Broadcast receiver that reacts to connectivity changes. When the active network is Wi-Fi it
 * clears the shared FlagHolder.enabled flag. Whenever the helper reports a connection it asks
 * LoginManager to refresh. The two checks run independently, so one broadcast can trigger both.
 */
package app.chat.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.editor.LoginManager;
import app.feed.action.FlagHolder;
import app.fry.AppHolder;
import app.helper.AppHelperKt;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The connectivity service comes from the application held by AppHolder, not from the
        // context passed in.
        ConnectivityManager cm =
                (ConnectivityManager) AppHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean wifiConnected = false;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // If there is no connectivity service or no active network, the network counts as not
            // Wi-Fi.
            wifiConnected = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        // 转为 wifi 网络, 恢复 4G 不播放状态
        if (wifiConnected) {
            FlagHolder.enabled = false;
            Log.d("NetworkChangeReceiver",
                    "Network wifi on, play under 4G: " + FlagHolder.enabled);
        }

        // The connection state comes from a separate helper rather than from the Wi-Fi check
        // above, so a network that is not Wi-Fi can still lead to the refresh.
        boolean connected = AppHelperKt.isNetworkConnected();

        if (connected) {
            Log.d("NetworkChangeReceiver", "network re-connected");
            // Mask 2 makes refresh use its default for the second parameter, so the null passed
            // there is not used.
            LoginManager.refresh$default(LoginManager.INSTANCE, context, null, 2);
        }
    }
}
