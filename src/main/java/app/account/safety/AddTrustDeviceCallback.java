/*
 * Handles the server reply to a trust-device request made from the device management fragment,
 * then closes the dialog that started it. Neither outcome does anything once the fragment is no
 * longer added; otherwise each first hides the loading indicator. On success code A00000 it sends
 * a pingback chosen by enableProtect, marks the fragment's device as trusted when protection is
 * being enabled, and reloads the trusted device list. Any other code is logged and the server's
 * msg text is shown, while a network failure shows a retry toast.
 */
package app.account.safety;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import passport.statistics.LoginStatistics;

public class AddTrustDeviceCallback implements ResultCallback {
    public final DeviceManageFragment fragment;
    /**
     * When true, success also sets the fragment's deviceInfo to trusted and sends the add-success
     * pingback; when false, only the add-confirm pingback is sent.
     */
    public final boolean enableProtect;
    public final AddTrustDeviceDialog dialog;

    public AddTrustDeviceCallback(DeviceManageFragment fragment, boolean enableProtect, AddTrustDeviceDialog dialog) {
        this.fragment = fragment;
        this.enableProtect = enableProtect;
        this.dialog = dialog;
    }

    @Override
    public void onFailed(Object obj) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            ToastUtils2.showToast(this.fragment.activity, StringRes.psdk_tips_network_fail_and_try);
            this.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject object = (JSONObject) result;
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            String code = object.optString("code");
            if ("A00000".equals(code)) {
                if (!this.enableProtect) {
                    LoginStatistics.sendTracePingback("devlock-addcnfsus");
                } else {
                    if (this.fragment.deviceInfo != null) {
                        this.fragment.deviceInfo.setTrusted(true);
                    }
                    LoginStatistics.sendPassportPingback("devlock-addsus", "devmng");
                }
                this.fragment.loadTrustDevices();
            } else {
                LoginStatistics.logMessage("PhonePrimaryDeviceUI", "AddTrustDeviceDialog callback code is " + code);
                String message = object.optString("msg");
                ToastUtils2.showToast(this.fragment.activity, message);
            }
            this.dialog.dismiss();
        }
    }
}
