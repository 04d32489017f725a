/*
 * Dual-Wi-Fi turbo whose init only sets a once-only inited flag, logging on repeat calls, and
 * whose disconnect only logs; it keeps no network state.
 */
package multilink.core.turbo;

import android.content.Context;
import android.util.Log;

import multilink.core.TurboManager;

public class DualWifiTurbo implements Turbo {

    public static final String TAG = TurboManager.TAG;

    public boolean inited;

    public Context context;

    public DualWifiTurbo(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        if (inited) {
            Log.i(TAG, "daul wifi turbo already inited");
            return;
        }
        inited = true;
    }

    @Override
    public void disconnect() {

        Log.i(TAG, "dual wifi turbo disconnect");
    }

}
