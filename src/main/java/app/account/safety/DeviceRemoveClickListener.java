/*
 * Click handler for one trust-list row. It passes its device to the adapter's listener, which
 * loadTrustDevices sets to DeviceManageFragment for the confirm-and-delete flow. When no listener
 * is set, the click does nothing.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public class DeviceRemoveClickListener implements View.OnClickListener {
    public final OnlineDeviceInfoNew.Device device;
    public final TrustDeviceAdapter adapter;

    public DeviceRemoveClickListener(TrustDeviceAdapter adapter, OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        TrustDeviceAdapter.DeviceClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onDeviceClick(device);
        }
    }
}
