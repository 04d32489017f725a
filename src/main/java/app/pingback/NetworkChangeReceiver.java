/*
 * Reacts to connectivity-change broadcasts by asking the default manager's alarm scheduler to
 * flush queued pingbacks, but only when a network is reachable and the default service is the
 * concrete implementation.
 */
package app.pingback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.pingback.log.Logger2;
import pingback.network.NetworkTypeUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            Logger2.info("PbNetChgRcv", "Received!");

            // Losing connectivity also fires this broadcast; without a network nothing is
            // scheduled.
            if (!NetworkTypeUtils.isNetworkAvailable(context)) return;

            PingbackService manager = PingbackManagerFactory.getManager(PingbackManagerDefaults.getDefaultBizKey());
            if (manager instanceof PingbackManagerImpl) {
                PingbackManager pbManager = ((PingbackManagerImpl) manager).scheduler;
                pbManager.alarmScheduler.scheduleFlush();
            }
        }
    }
}
