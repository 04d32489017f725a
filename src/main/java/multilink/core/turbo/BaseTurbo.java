/*
 * Shared base for the two mixed turbos, holding the Context, the current network, the cellular and
 * dual-Wi-Fi sub-turbos that the subclasses shown create in their init, and an inited flag those
 * subclasses use to make init run once.
 */
package multilink.core.turbo;

import android.content.Context;

import com.velreren.multilink.bean.TurboNetwork;

import java.util.concurrent.atomic.AtomicInteger;

import multilink.core.TurboManager;

public abstract class BaseTurbo implements Turbo {

    public static final String TAG = TurboManager.TAG;

    public boolean inited;

    public volatile TurboNetwork network;

    public CellularNetworkTurbo cellular;

    public DualWifiTurbo wifi;

    public Context context;

    public BaseTurbo(Context context) {
        new AtomicInteger();
        new AtomicInteger();
        this.context = context;
    }

}
