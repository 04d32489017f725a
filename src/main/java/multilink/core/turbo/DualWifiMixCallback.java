/*
 * Listener object that links a DualWifiMixTurbo to its cellular sub-turbo's listener list.
 */
package multilink.core.turbo;

public class DualWifiMixCallback {
    public final DualWifiMixTurbo owner;

    public DualWifiMixCallback(DualWifiMixTurbo owner) {
        this.owner = owner;
    }

}
