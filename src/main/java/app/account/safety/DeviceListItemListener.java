/*
 * Adapter action listener that keeps a reference to the OnlineDeviceFragment that created it.
 */
package app.account.safety;

public class DeviceListItemListener implements OnlineDeviceAdapter.OnlineDeviceActionListener {
    public final OnlineDeviceFragment owner;

    public DeviceListItemListener(OnlineDeviceFragment owner) {
        this.owner = owner;
    }
}
