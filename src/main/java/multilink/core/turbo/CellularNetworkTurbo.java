/*
 * Cellular turbo holding connection state: init only marks itself inited, while disconnect clears
 * the connected flag and the network and then unregisters any stored ConnectivityManager network
 * callback. The listeners list is where the mixed turbos add their callback objects.
 */
package multilink.core.turbo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.velreren.multilink.bean.TurboNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import multilink.core.TurboManager;

public class CellularNetworkTurbo implements Turbo {

    public static final String TAG = TurboManager.TAG;
    public final Object lock = new Object();

    public boolean inited;
    public volatile TurboNetwork network;
    public AtomicBoolean connected = new AtomicBoolean();
    public Context context;
    public ConnectivityManager.NetworkCallback networkCallback;

    public List<Object> listeners = new ArrayList<>();

    public CellularNetworkTurbo(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        if (inited) {
            Log.i(TAG, "celluar turbo already inited");
            return;
        }
        inited = true;

        Log.i(TAG, "celluar turbo init async");
    }

    @Override
    public void disconnect() {
        connected.set(false);
        network = null;

        unregisterNetworkCallback(context);

        Log.i(TAG, "celluar turbo disconnect");
    }

    /**
     * Synchronized on this instance, so concurrent callers unregister one at a time; a null
     * context, an unset callback or a missing system service makes it a no-op.
     */
    public final synchronized void unregisterNetworkCallback(Context context) {
        if (context != null) {
            if (networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // ConnectivityManager throws IllegalArgumentException for a callback that is
                    // not registered; a second disconnect reaches this, since networkCallback is
                    // not cleared after unregistering. The exception is logged and swallowed.
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException e) {
                        Log.i(TAG, "unregister network exception:" + e.getMessage());
                    }

                    // Logged whether or not the unregister threw.
                    Log.i(TAG, "unregister network callback");
                }
            }
        }
    }
}
