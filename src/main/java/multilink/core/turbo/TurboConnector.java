/*
 * Chooses one turbo implementation from an int mode in the constructor and forwards init and
 * disconnect to it unchanged.
 */
package multilink.core.turbo;

import android.content.Context;

public class TurboConnector implements Turbo {

    public Turbo turbo;

    public TurboConnector(Context context, int type) {
        switch (type) {
        case 1: // cellular only
            turbo = new CellularNetworkTurbo(context);
            break;
        case 3: // cellular mix
            turbo = new CellularMixTurbo(context);
            break;
        case 2: // dual wifi only
            turbo = new DualWifiTurbo(context);
            break;
        case 4: // dual wifi mix
            turbo = new DualWifiMixTurbo(context);
            break;
        // Unknown modes, e.g. 0 or 5, fall back to dual Wi-Fi only, so turbo is never null after
        // construction.
        default:
            turbo = new DualWifiTurbo(context);
            break;
        }
    }

    @Override
    public void init() {
        turbo.init();
    }

    @Override
    public void disconnect() {
        turbo.disconnect();
    }

}
