/*
 * Callback for a device-info fetch made by AccountPhoneFragment. A non-null result is stored in
 * the shared DeviceHolder singleton and, if the fragment is attached, starts the phone change. A
 * failure or a null result resets pageAction to 0 and refreshes the buttons.
 */
package app.account.safety;

import account.verify.DeviceHolder;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

public class DeviceInfoCallback implements ResultCallback {
    public final AccountPhoneFragment fragment;

    public DeviceInfoCallback(AccountPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object o) {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoading();
        ToastUtils2.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
        fragment.pageAction = 0;
        fragment.updateButtons();
    }

    @Override
    public void onSuccess(Object result) {
        MdeviceInfoNew info = (MdeviceInfoNew) result;
        // A null result goes through the same path as a network failure.
        if (info == null) {
            onFailed(null);
            return;
        }
        // No response code is checked before storing, and the store happens even if the fragment
        // is already detached.
        DeviceHolder.Singleton.instance.deviceInfo = info;
        if (fragment.isAdded()) {
            fragment.activity.dismissLoading();
            fragment.startChangePhone();
        }
    }
}
