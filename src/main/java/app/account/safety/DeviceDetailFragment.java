/*
 * Detail page for one online device, built on the online-device list page. It reads the device
 * name and id handed over through the host activity's pendingData, fetches that device's entries
 * and wires a DeviceLogoutListener into the adapter. A kick goes out through kickDevice, and its
 * KickDeviceCallback may answer by opening a VerifyCodeDialog and storing the target in
 * pendingDevice. A successful result for request 9494 restarts that dialog with the returned
 * token.
 */
package app.account.safety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.StringRes;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import passport.statistics.LoginStatistics;
import passport.runtime.PassportUtils;

public class DeviceDetailFragment extends OnlineDeviceFragment {
    /**
     * Created by KickDeviceCallback when the server asks for a code; it stays null until then, so
     * its uses in this class check for null first.
     */
    public VerifyCodeDialog verifyDialog;
    public String deviceId;
    public String deviceName;
    public DeviceDetailAdapter deviceAdapter;
    /**
     * Device whose kick is waiting for a verification code; KickDeviceCallback sets it and
     * VerifyCodeCallback reads it to retry.
     */
    public OnlineDeviceInfoNew.Device pendingDevice;
    /**
     * Pingback page name, chosen in onViewCreated from whether deviceId belongs to a web platform.
     */
    public String statPage;

    /**
     * Replaces the parent's list fetch with a detail fetch for deviceId; the parent's
     * onViewCreated and onHiddenChanged call this, so deviceId must already be set.
     */
    @Override
    public void loadOnlineDevices() {
        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.getOnlineDeviceDetail(deviceId, new ResultCallback<OnlineDeviceInfoNew>() {
            @Override
            public void onSuccess(OnlineDeviceInfoNew detail) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // touching the activity and views.
                if (!isAdded()) {
                    return;
                }
                // Any code other than A00000 counts as a failure: the server message is shown,
                // loading is dismissed, and the previous adapter stays in place.
                if (!"A00000".equals(detail.code)) {
                    ToastUtils2.show(activity, detail.msg);
                    activity.dismissLoading();
                    return;
                }
                deviceAdapter = new DeviceDetailAdapter(activity, detail);
                // KickDeviceCallback reaches this listener's owner to leave the page once the last
                // entry is removed.
                deviceAdapter.listener = new DeviceLogoutListener(DeviceDetailFragment.this);
                deviceList.setAdapter(deviceAdapter);
                activity.dismissLoading();
            }

            @Override
            public void onFailed(Object error) {
                LoginStatistics.logMessage("PhoneOnlineDetailUI", "getOnlineDeviceDetail failed: " + error);
                if (!isAdded()) {
                    return;
                }
                ToastUtils2.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                activity.dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 9494 is handled; a missing Intent passes a null
        // ticket, and type 28 matches the type KickDeviceCallback gives the dialog.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String ticket = null;
            if (data != null) {
                ticket = data.getStringExtra("token");
            }
            if (verifyDialog != null) {
                verifyDialog.start(28, PassportUtils.getPhone(), activity, this, ticket, deviceId);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // OnlineDeviceFragment.openDeviceDetail puts this Bundle into pendingData before
        // navigating; any other value leaves deviceName and deviceId unchanged.
        Object pending = activity.pendingData;
        if (pending instanceof Bundle) {
            Bundle args = (Bundle) pending;
            deviceName = args.getString("deviceName");
            deviceId = args.getString("deviceId");
            statPage = PassportUtils.isWebPlatform(deviceId) ? "devonline-webdetail" : "devonline-mtdetail";
            LoginStatistics.sendTracePingback(statPage);
        }
        if (activity instanceof PhoneAccountActivity) {
            PhoneAccountActivity host = (PhoneAccountActivity) activity;
            host.setTitleText(deviceName + getString(StringRes.psdk_online_detail));
        }
        // super runs last because the parent's onViewCreated calls loadOnlineDevices, which needs
        // deviceId read above.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * KickDeviceClickListener calls this with null phone and code for a first attempt, and
     * VerifyCodeCallback calls it with the entered code; each call gets a new KickDeviceCallback
     * bound to the device.
     */
    public static void kickDevice(DeviceDetailFragment fragment, OnlineDeviceInfoNew.Device device, String phone, String code) {
        MdeviceApiNew.kickDevice(device.deviceId, device.platformId, code, phone, PassportUtils.getCookieQencry(), new KickDeviceCallback(fragment, device));
    }
}
