/*
 * Mixed cellular turbo: init, once, builds a cellular and a dual-Wi-Fi sub-turbo and adds a
 * CellularMixCallback to the cellular one's listeners. disconnect clears the network and
 * disconnects the cellular sub-turbo, so init must have run first, because cellular is only
 * assigned there.
 */
package multilink.core.turbo;

import android.content.Context;
import android.util.Log;

public class CellularMixTurbo extends BaseTurbo {

    public CellularMixTurbo(Context context) {
        super(context);

        Log.i(TAG, "celluar mix turbo");
    }

    @Override
    public void init() {
        // Repeat calls return here, so the sub-turbos are not rebuilt and no second callback is
        // added.
        if (inited) {
            Log.i(TAG, "celluar mix turbo already inited");
            return;
        }
        inited = true;

        cellular = new CellularNetworkTurbo(context);
        wifi = new DualWifiTurbo(context);
        // register the callback on the cellular turbo only once
        CellularMixCallback callback = new CellularMixCallback(this);
        if (!cellular.listeners.contains(callback)) {
            cellular.listeners.add(callback);
        }

        Log.i(TAG, "celluar mix turbo init async");
    }

    @Override
    public void disconnect() {
        network = null;
        cellular.disconnect();

        Log.i(TAG, "celluar priority disconnect");
    }

}
