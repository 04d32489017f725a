/*
 * Device observer that holds the device management fragment; it declares no methods of its own.
 */
package app.account.safety;

import account.verify.DeviceObserver;

public class TrustDeviceCallback implements DeviceObserver {

    public final DeviceManageFragment fragment;

    public TrustDeviceCallback(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

}
