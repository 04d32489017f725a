/*
 * Page that lists the account's online devices in a RecyclerView. On view creation and on each
 * return from hidden, it rebuilds the list setup and fetches the devices again, with a loading
 * dialog shown until the reply. A reply with code A00000 becomes a new adapter with a
 * DeviceListItemListener, and any other reply shows a toast. openDeviceDetail hands a device's
 * name and id to the host both as pendingData and as navigation data.
 */
package app.account.safety;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.page.LoginPageType;
import app.login.ui.NavActivity;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.BasePage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class OnlineDeviceFragment extends BasePage {
    /**
     * Set in onViewCreated; initDeviceList looks up the list inside it, so it must be set before
     * that call.
     */
    public View rootView = null;
    public RecyclerView deviceList;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_online_device;
    }

    /**
     * Finds the RecyclerView and gives it a default vertical LinearLayoutManager; each unhide runs
     * this again, replacing the layout manager.
     */
    public final void initDeviceList() {
        deviceList = rootView.findViewById(IdRes.rcv_online_device);
        AccountUiHelper.setPlainBackground(deviceList);
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * DeviceDetailFragment overrides this with a single-device detail fetch that uses the same
     * loading and error handling.
     */
    public void loadOnlineDevices() {
        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.getOnlineDevice(new ResultCallback<OnlineDeviceInfoNew>() {
            @Override
            public void onSuccess(OnlineDeviceInfoNew deviceInfoNew) {
                // A reply that arrives after the fragment is detached is dropped before touching
                // the activity or the list.
                if (!isAdded()) {
                    return;
                }
                // Any code other than A00000 shows the server message and keeps the previous
                // adapter.
                if (!"A00000".equals(deviceInfoNew.code)) {
                    ToastUtils2.show(activity, deviceInfoNew.msg);
                    activity.dismissLoading();
                    return;
                }
                OnlineDeviceAdapter adapter = new OnlineDeviceAdapter(activity, deviceInfoNew);
                adapter.listener = new DeviceListItemListener(OnlineDeviceFragment.this);
                deviceList.setAdapter(adapter);
                activity.dismissLoading();
            }

            @Override
            public void onFailed(Object o) {
                LoginStatistics.logMessage("PhoneOnlineDeviceUI", "getOnlineDevice failed: " + o);
                if (!isAdded()) {
                    return;
                }
                ToastUtils2.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                activity.dismissLoading();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again repeats setup and the fetch, so changes made elsewhere, such as a
        // kicked device, appear.
        if (!hidden) {
            initDeviceList();
            loadOnlineDevices();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initDeviceList, which reads rootView.
        rootView = view;
        initDeviceList();
        LoginStatistics.sendTracePingback("devonline");
        loadOnlineDevices();
    }

    public static void openDeviceDetail(OnlineDeviceFragment fragment, OnlineDeviceInfoNew.Device device) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", device.deviceName);
        bundle.putString("deviceId", device.deviceId);
        NavActivity host = fragment.activity;
        // DeviceDetailFragment.onViewCreated reads pendingData; the same Bundle also goes with
        // navigateWithData to page 29.
        host.pendingData = bundle;
        LoginPageType page = LoginPageType.ONLINE_DETAIL;
        host.navigateWithData(29, bundle);
    }
}
