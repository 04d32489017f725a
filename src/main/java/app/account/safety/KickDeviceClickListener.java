/*
 * Click handler that starts a kick of one device with null phone and code; if the server answers
 * P00159, KickDeviceCallback then asks for a code.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public class KickDeviceClickListener implements View.OnClickListener {
    public final DeviceDetailFragment fragment;
    public final OnlineDeviceInfoNew.Device device;

    public KickDeviceClickListener(DeviceDetailFragment fragment, OnlineDeviceInfoNew.Device device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        DeviceDetailFragment.kickDevice(fragment, device, null, null);
    }
}
