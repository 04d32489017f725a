/*
 * Handles the server reply to a device deletion started by DeviceManageFragment.deleteDevice. Code
 * "A00000" removes the page's selectedDevice from the trust adapter's list, refreshes it and
 * closes the verify dialog. "P00159" opens a type 29 verify dialog so the delete is retried with
 * an SMS code. Any other code, or a network failure, shows a toast and closes the dialog.
 */
package app.account.safety;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.List;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class DeleteDeviceCallback implements ResultCallback {
    public final DeviceManageFragment page;
    public final VerifyCodeDialog verifyDialog;

    public DeleteDeviceCallback(DeviceManageFragment page, VerifyCodeDialog verifyDialog) {
        this.page = page;
        this.verifyDialog = verifyDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        // The page may have been detached while the request ran, and its activity and views must
        // not be touched then, so the reply is dropped.
        if (!page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoading();
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            TrustDeviceAdapter adapter = this.page.trustAdapter;
            OnlineDeviceInfoNew.Device device = this.page.selectedDevice;
            OnlineDeviceInfoNew info = adapter.onlineDevices;
            if (info != null) {
                List<OnlineDeviceInfoNew.Device> devices = info.devices;
                if (devices != null) {
                    // List.remove matches by equals, so only an element equal to selectedDevice
                    // goes away; if none matches, the list stays as it was but the success toast
                    // still shows.
                    devices.remove(device);
                    adapter.notifyDataSetChanged();
                }
            }
            LoginStatistics.sendTracePingback("devlock-deltsus");
            ToastUtils2.showToast(this.page.activity, StringRes.psdk_delete_device_success);
            // This is null on the first attempt from onDeviceClick, which passes no dialog.
            if (this.verifyDialog != null) {
                this.verifyDialog.dismiss();
            }
        } else if ("P00159".equals(code)) {
            // Because the type is 29, the new dialog's onCodeEntered calls deleteDevice again with
            // the entered code.
            this.page.showVerifyDialog(PassportUtils.getPhone(), 29, null);
        } else {
            LoginStatistics.logMessage("PhonePrimaryDeviceUI", "deleteDevice code is " + code);
            String msg = json.optString("msg");
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils2.showToast(this.page.activity, msg);
            } else {
                ToastUtils2.showToast(this.page.activity, StringRes.psdk_delete_device_fail);
            }

            if (verifyDialog != null) {
                verifyDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (!page.isAdded()) {
            return;
        }
        page.activity.dismissLoading();
        ToastUtils2.showToast(this.page.activity, StringRes.psdk_tips_network_fail_and_try);
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }
}
