/*
 * Toggles the selection of one row in the device list adapter when it is tapped, keeping the
 * checkbox, the adapter's selectedIds set and its optional listener in step.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public class DeviceCheckClickListener implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;
    public final DeviceListAdapter.DeviceViewHolder holder;

    public DeviceCheckClickListener(DeviceListAdapter adapter, OnlineDeviceInfoNew.Device device, DeviceListAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only devices with primaryDevice 0 can be toggled; the primary device ignores taps.
        if (this.device.primaryDevice == 0) {
            // Unchecking always goes through, but checking is allowed only while fewer than
            // maxCount ids are selected. With maxCount 2 and two ids already selected, a tap on an
            // unchecked row changes nothing and the listener is not called.
            if (this.holder.checkBox.isChecked()) {
                this.holder.checkBox.setChecked(false);
                this.adapter.selectedIds.remove(this.device.deviceId);
                if (this.adapter.listener != null) {
                    this.adapter.listener.onSelectChanged(false, this.device);
                }
            } else if (this.adapter.selectedIds.size() < this.adapter.deviceInfo.maxCount) {
                this.holder.checkBox.setChecked(true);
                this.adapter.selectedIds.add(this.device.deviceId);
                if (this.adapter.listener != null) {
                    this.adapter.listener.onSelectChanged(true, this.device);
                }
            }
        }
    }
}
