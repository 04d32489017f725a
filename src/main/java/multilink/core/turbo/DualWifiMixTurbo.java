/*
 * Mixed dual-Wi-Fi turbo built like CellularMixTurbo: init, once, creates cellular and dual-Wi-Fi
 * sub-turbos and adds a DualWifiMixCallback to the cellular one's listeners. disconnect clears the
 * network and disconnects only the cellular sub-turbo, so init must have run first.
 */
package multilink.core.turbo;

import android.content.Context;
import android.util.Log;

public class DualWifiMixTurbo extends BaseTurbo {

    public DualWifiMixTurbo(Context context) {
        super(context);

        Log.i(TAG, "daul wifi mix turbo");
    }

    @Override
    public void init() {
        if (inited) {
            Log.i(TAG, "daul wifi mix turbo already inited");
            return;
        }
        inited = true;

        Log.i(TAG, "daul wifi mix turbo init async");

        cellular = new CellularNetworkTurbo(context);
        wifi = new DualWifiTurbo(context);
        // register the callback on the cellular turbo only once
        DualWifiMixCallback callback = new DualWifiMixCallback(this);
        if (!cellular.listeners.contains(callback)) {
            cellular.listeners.add(callback);
        }
    }
    @Override
    public void disconnect() {
        network = null;

        // The wifi sub-turbo is left untouched here; only the cellular side is torn down.
        cellular.disconnect();

        Log.i(TAG, "dual wifi priority turbo disconnect");
    }

}
