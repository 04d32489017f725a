/*
 * Callback for a device-info fetch made by DeviceManageFragment. A reply with code A00000 is
 * stored in the shared DeviceHolder singleton and on the fragment, which then redraws. A null
 * reply or a network failure dismisses loading, redraws with what the fragment already holds and
 * shows a retry toast.
 */
package app.account.safety;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;
import account.verify.DeviceHolder;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

public class PhoneSecurityInfoCallback implements ResultCallback {
    public final DeviceManageFragment fragment;

    public PhoneSecurityInfoCallback(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object o) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        // Redraws from the fragment's existing deviceInfo, since a failure leaves it unchanged.
        fragment.refreshView();
        ToastUtils2.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(Object o) {
        MdeviceInfoNew info = (MdeviceInfoNew) o;
        // The detached check comes first, so a null reply for a detached fragment is dropped
        // rather than sent to onFailed.
        if (!fragment.isAdded()) return;
        if (info == null) {
            onFailed(null);
            return;
        }
        // A non-"A00000" code shows msg and leaves both caches untouched.
        if (!"A00000".equals(info.code)) {
            ToastUtils2.show(fragment.activity, info.msg);
            fragment.activity.dismissLoading();
            return;
        }
        // Stored in the shared holder before the fragment field, so other readers of DeviceHolder
        // get the same object.
        DeviceHolder.Singleton.instance.deviceInfo = info;
        if (fragment.isAdded()) {
            fragment.deviceInfo = info;
            fragment.refreshView();
            fragment.activity.dismissLoading();
        }
    }
}
