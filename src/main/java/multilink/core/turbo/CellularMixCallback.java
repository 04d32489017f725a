/*
 * Listener object that links a CellularMixTurbo to its cellular sub-turbo's listener list.
 */
package multilink.core.turbo;

public class CellularMixCallback {

    public final CellularMixTurbo owner;

    public CellularMixCallback(CellularMixTurbo owner) {
        this.owner = owner;
    }

}
