/*
 * Handles the reply to a request that turns device protection off for the device management
 * fragment, and does nothing once the fragment is detached. On success code A00000 it clears the
 * trusted flag on the fragment's deviceInfo, reloads the trusted device list, sends a pingback and
 * shows a closed toast. Any other code is logged together with the code and shows a close-failed
 * toast, while a network failure shows a retry toast.
 */
package app.account.safety;

import org.json.JSONObject;

import app.helpers.Helpers;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import passport.statistics.LoginStatistics;

public class CloseProtectCallback implements ResultCallback {
    public final DeviceManageFragment fragment;

    public CloseProtectCallback(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object obj) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            ToastUtils2.showToast(this.fragment.activity, StringRes.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject object = (JSONObject) result;
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            String code = object.optString("code");
            if ("A00000".equals(code)) {
                if (this.fragment.deviceInfo != null) {
                    this.fragment.deviceInfo.setTrusted(false);
                }
                this.fragment.loadTrustDevices();
                LoginStatistics.sendTracePingback("devlock-clssus");
                ToastUtils2.showToast(this.fragment.activity, StringRes.psdk_protect_closed);
                // Returning here keeps the close-failed toast below from also showing.
                return;
            }
            Helpers.logPair("closeDeviceProtect code is ", code, "PhonePrimaryDeviceUI");
            ToastUtils2.showToast(this.fragment.activity, StringRes.psdk_protect_close_failed);
        }
    }
}
