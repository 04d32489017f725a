/*
 * Adapter action listener holding the detail fragment; KickDeviceCallback reads owner to leave the
 * page.
 */
package app.account.safety;

public class DeviceLogoutListener implements DeviceDetailAdapter.DeviceDetailActionListener {
    public final DeviceDetailFragment owner;

    public DeviceLogoutListener(DeviceDetailFragment owner) {
        this.owner = owner;
    }
}
