/*
 * Handles the logout button on a device row. It reaches the owning DeviceDetailFragment through
 * the adapter's listener and sends a "devonline-logout" pingback tagged with the fragment's
 * statPage. It then opens a two-button confirm dialog whose logout button runs
 * KickDeviceClickListener for this device; no listener is passed for the cancel button.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.zalrivik.res.StringRes;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

public class DeviceLogoutClickListener implements View.OnClickListener {
    public final DeviceDetailAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;

    public DeviceLogoutClickListener(DeviceDetailAdapter adapter, OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        DeviceDetailAdapter.DeviceDetailActionListener listener = adapter.listener;
        // The listener is looked up on each click rather than at bind time, so setting it after
        // binding still works, and while it is null the tap does nothing.
        if (listener == null) {
            return;
        }
        OnlineDeviceInfoNew.Device device = this.device;
        // The adapter's listener must be a DeviceLogoutListener, or this cast throws.
        DeviceDetailFragment fragment = ((DeviceLogoutListener) listener).owner;
        LoginStatistics.sendPingbackWithBtype("devonline-logout", "Passport", fragment.statPage, "");

        PassportHelper.createTwoButtonDialog(
                fragment.activity,
                fragment.getString(StringRes.psdk_logout_tip),
                fragment.getString(StringRes.psdk_logout_device_tip),
                fragment.getString(StringRes.psdk_phone_my_account_cancel),
                null,
                fragment.getString(StringRes.psdk_logout),
                new KickDeviceClickListener(fragment, device),
                "devonline-logoutpop");
    }
}
