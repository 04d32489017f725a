/*
 * Row click handler: if the adapter's listener is set, it casts it to DeviceListItemListener and
 * calls OnlineDeviceFragment.openDeviceDetail with that listener's owner and the device captured
 * at bind time. With no listener, the tap is ignored.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public class OnlineDeviceClickListener implements View.OnClickListener {
    public final OnlineDeviceAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;

    public OnlineDeviceClickListener(OnlineDeviceAdapter adapter, OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        OnlineDeviceAdapter.OnlineDeviceActionListener listener = adapter.listener;
        if (listener != null) {
            OnlineDeviceInfoNew.Device device = this.device;
            OnlineDeviceFragment.openDeviceDetail(((DeviceListItemListener) listener).owner, device);
        }
    }
}
