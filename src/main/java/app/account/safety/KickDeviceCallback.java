/*
 * Handles the server reply to a device kick. A00000 removes the device from the detail adapter,
 * redraws it and leaves the page once no entry remains. P00159 stores the device, builds a type-28
 * VerifyCodeDialog wired to VerifyCodeCallback and sends an SMS code. Any other code, or a network
 * failure, closes an open dialog and shows a toast.
 */
package app.account.safety;

import android.os.Bundle;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import app.helpers.Helpers;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.List;

import org.json.JSONObject;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class KickDeviceCallback implements ResultCallback {
    public final DeviceDetailFragment fragment;
    public final OnlineDeviceInfoNew.Device device;

    public KickDeviceCallback(DeviceDetailFragment fragment, OnlineDeviceInfoNew.Device device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onFailed(Object error) {
        if (!fragment.isAdded()) return;
        if (fragment.verifyDialog != null) {
            fragment.verifyDialog.dismiss();
        }
        ToastUtils2.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        // Checked after the cast but before any UI work, so a late reply for a detached fragment
        // is dropped.
        if (!fragment.isAdded()) return;
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            LoginStatistics.sendTracePingback("devonline-logoutscs");
            ToastUtils2.showToast(fragment.activity, StringRes.psdk_logout_success);
            DeviceDetailAdapter adapter = fragment.deviceAdapter;
            OnlineDeviceInfoNew deviceInfo = adapter.deviceInfo;
            if (deviceInfo != null) {
                List<OnlineDeviceInfoNew.Device> devices = deviceInfo.devices;
                if (devices != null) {
                    // Removes this device entry and redraws the list; the emptiness check below
                    // reads the same list after removal.
                    devices.remove(device);
                    adapter.notifyDataSetChanged();
                    // No device left: leave the detail page
                    if (adapter.deviceInfo.devices.size() == 0) {
                        DeviceDetailAdapter.DeviceDetailActionListener listener = adapter.listener;
                        // DeviceDetailFragment always installs a DeviceLogoutListener, which the
                        // cast relies on to reach the owner's activity.
                        if (listener != null) {
                            ((DeviceLogoutListener) listener).owner.activity.handleBack();
                        }
                    }
                }
            }
            if (fragment.verifyDialog != null) {
                fragment.verifyDialog.dismiss();
            }
        } else if ("P00159".equals(code)) {
            // Kept so VerifyCodeCallback can retry the kick on the same device once the user
            // enters the code.
            fragment.pendingDevice = device;
            String phone = PassportUtils.getPhone();
            fragment.verifyDialog = new VerifyCodeDialog();
            Bundle args = new Bundle();
            args.putString("phone", phone);
            args.putInt("type", 28);
            fragment.verifyDialog.setArguments(args);
            fragment.verifyDialog.callback = new VerifyCodeCallback(fragment, phone);
            VerifyCodeDialog dialog = fragment.verifyDialog;
            // The type, phone and device id are set on the dialog directly as well as in its
            // arguments Bundle; type 28 matches what onActivityResult passes to start.
            dialog.skipSmsSend = true;
            dialog.type = 28;
            dialog.phone = phone;
            dialog.deviceId = fragment.deviceId;
            dialog.sendSmsCode(fragment.activity, fragment, null, true);
        } else {
            if (fragment.verifyDialog != null) {
                fragment.verifyDialog.dismiss();
            }
            // Unknown codes are logged under the detail page tag before the failure toast is
            // shown.
            Helpers.logPair("kickDevice code is", code, "PhoneOnlineDetailUI");
            ToastUtils2.showToast(fragment.activity, StringRes.psdk_logout_failed);
        }
    }
}
