/*
 * Screen for managing the account's primary device and device protection. onViewCreated binds the
 * views and calls loadDeviceInfo, which hands this page to PhoneSecurityInfoCallback. refreshView
 * then rebuilds the layout from deviceInfo's status, and loads the trust list through
 * loadTrustDevices when this device is primary and protection is on. Clicks start SMS verification
 * through VerifyCodeDialog, send API requests whose callbacks receive this page, or navigate away;
 * selectedDevice, deviceInfo, verifyDialog, trustAdapter and requestType are the state shared with
 * those callbacks and dialogs. The data is reloaded on each resume after the first and whenever
 * the page becomes visible again.
 */
package app.account.safety;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import account.callback.RegisterManager;
import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.BasePage;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import psdk.view.PLL;

public class DeviceManageFragment extends BasePage implements View.OnClickListener, TrustDeviceAdapter.DeviceClickListener {
    public View rootView;
    public TextView primaryTips;
    public TextView needOpenTips;
    public TextView openLockTip;
    public ImageView switchIcon;
    public TextView primaryDetailText;
    public TextView onlineDeviceText;
    public TextView setPrimaryText;
    public LinearLayout switchLayout;
    public LinearLayout setPrimaryLayout;
    public TextView trustListTitle;
    public TextView deviceLockText;
    public LinearLayout deviceLockLayout;
    public LinearLayout addProtectLayout;
    public LinearLayout overlimitWarnLayout;
    public PLL line1;
    public PLL line2;
    public RecyclerView protectDeviceList;

    /**
     * Starts as an empty Device so reads of deviceId before any selection still work.
     * onDeviceClick replaces it with the device chosen for deletion, and DeleteDeviceCallback
     * removes that same object from the list.
     */
    public OnlineDeviceInfoNew.Device selectedDevice = new OnlineDeviceInfoNew.Device();
    /**
     * Latest primary-device state. While it is null, refreshView only resets the views, and a tap
     * on the switch row reloads instead of acting.
     */
    public MdeviceInfoNew deviceInfo;
    /**
     * The most recent verification dialog. Each showVerifyDialog call replaces it, and
     * onHiddenChanged dismisses it when it is still attached.
     */
    public VerifyCodeDialog verifyDialog;

    /**
     * Created on the first successful trust-list fetch and reused after that. DeleteDeviceCallback
     * edits its onlineDevices list directly.
     */
    public TrustDeviceAdapter trustAdapter;

    /**
     * Dialog type of the last showVerifyDialog call, kept so onActivityResult can reopen the same
     * kind of dialog with the returned token.
     */
    public int requestType;

    /**
     * Lets onResume skip its reload on the first resume, because onViewCreated has already called
     * loadDeviceInfo.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_primarydevice_new;
    }

    /**
     * Puts every view back in its default state before a layout is chosen. Tips, the switch and
     * the protection rows are shown; the primary-only rows, the trust list and the warning are
     * hidden; the switch and lock are unselected; and the protection rows are dimmed. refreshView
     * calls this first so nothing from a previous status remains. A new LayoutManager is set on
     * each call.
     */
    public final void resetViews() {
        primaryTips.setVisibility(View.VISIBLE);
        primaryDetailText.setVisibility(View.VISIBLE);
        needOpenTips.setVisibility(View.VISIBLE);
        switchIcon.setVisibility(View.VISIBLE);
        deviceLockLayout.setVisibility(View.VISIBLE);
        onlineDeviceText.setVisibility(View.VISIBLE);
        openLockTip.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        line1.setVisibility(View.GONE);
        setPrimaryLayout.setVisibility(View.GONE);
        protectDeviceList.setVisibility(View.GONE);
        trustListTitle.setVisibility(View.GONE);
        addProtectLayout.setVisibility(View.GONE);
        overlimitWarnLayout.setVisibility(View.GONE);

        switchLayout.setOnClickListener(this);
        onlineDeviceText.setOnClickListener(this);
        deviceLockLayout.setOnClickListener(this);
        addProtectLayout.setOnClickListener(this);

        setSwitchesDimmed(true);

        primaryDetailText.setText("");
        protectDeviceList.setLayoutManager(new LinearLayoutManager(activity));
        switchIcon.setSelected(false);
        deviceLockText.setSelected(false);
    }

    /**
     * Refetches the primary-device state. If the user is logged out, the activity is finished
     * instead. Otherwise a blocking loading indicator is shown before the request is sent.
     */
    public final void loadDeviceInfo() {
        // Cleared before each fetch. refreshView sets it to "1" only when deviceInfo.getStatus() is 1.
        RegisterManager.getInstance().userId = "";
        StringUtils.clearCache(activity);
        if (!PassportApi.isLoggedIn()) {
            activity.finish();
            return;
        }
        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.getMdeviceInfo(new PhoneSecurityInfoCallback(this));
    }

    /**
     * Shows the loading indicator, then sends the close-protection request; CloseProtectCallback
     * receives this page.
     */
    public void closeDeviceProtect() {
        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.closeDeviceProtect(new CloseProtectCallback(this));
    }

    /**
     * Dimming sets 30% alpha on the online-device text, the lock row and line2. Only the first two
     * are also disabled, so taps on them reach no click listener.
     */
    public final void setSwitchesDimmed(boolean isDisabled) {
        onlineDeviceText.setAlpha(isDisabled ? 0.3f : 1.0f);
        deviceLockLayout.setAlpha(isDisabled ? 0.3f : 1.0f);
        line2.setAlpha(isDisabled ? 0.3f : 1.0f);
        onlineDeviceText.setEnabled(!isDisabled);
        deviceLockLayout.setEnabled(!isDisabled);
    }

    /**
     * Shows the trust-device section only when deviceInfo reports trustState 1; otherwise it hides
     * the section and shows the hint to turn the lock on. deviceLockText's selected state, set
     * here, is what onClick later reads to choose between closing and opening protection.
     */
    public final void loadTrustDevices() {
        if (deviceInfo == null || deviceInfo.trustBean == null || deviceInfo.trustBean.trustState != 1) {
            deviceLockText.setSelected(false);
            trustListTitle.setVisibility(View.GONE);
            protectDeviceList.setVisibility(View.GONE);
            addProtectLayout.setVisibility(View.GONE);

            openLockTip.setVisibility(View.VISIBLE);
            return;
        }

        deviceLockText.setSelected(true);
        trustListTitle.setVisibility(View.VISIBLE);
        protectDeviceList.setVisibility(View.VISIBLE);
        addProtectLayout.setVisibility(View.VISIBLE);

        openLockTip.setVisibility(View.GONE);

        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.getTrustDevice(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                OnlineDeviceInfoNew odin = (OnlineDeviceInfoNew)obj;
                if (isAdded()) {
                    // "A00000" is the success code. Any other code shows odin.msg as a toast.
                    if ("A00000".equals(odin.code)) {
                        // The first result creates the adapter and registers this page as its
                        // listener, so row taps reach onDeviceClick. Later results only swap in
                        // the new data.
                        if (trustAdapter == null) {
                            trustAdapter = new TrustDeviceAdapter(activity, odin);
                            trustAdapter.listener = DeviceManageFragment.this;
                            protectDeviceList.setAdapter(trustAdapter);
                        } else {
                            trustAdapter.onlineDevices = odin;
                            trustAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils2.showToast(activity, odin.msg);
                    }
                    activity.dismissLoading();
                }
            }

            @Override
            public void onFailed(Object obj) {
                // Logged before the isAdded check, so failures are recorded even after the page
                // has detached.
                LoginStatistics.logMessage("PhonePrimaryDeviceUI", "getTrustDevice failed: " + obj);
                if (!isAdded()) {
                    return;
                }
                ToastUtils2.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                activity.dismissLoading();
            }
        });
    }

    /**
     * Rebuilds the layout from deviceInfo.getStatus(). Status 1 turns the switch on, enables the
     * protection rows and may load the trust list. Status 2 shows the set-primary button and names
     * the master account. Status 3 or 4 shows the button with the master token and hides the
     * protection rows. Any other status keeps the reset layout.
     */
    public void refreshView() {
        resetViews();

        if (deviceInfo == null) {
            LoginStatistics.logMessage("PhonePrimaryDeviceUI", "refreshView: mDeviceInfo is null");
            return;
        }

        int type = deviceInfo.getStatus();
        LoginStatistics.logMessage("PhonePrimaryDeviceUI", "refreshView: device type is " + type);
        if (type == 1) { // 1、当前设备为主设备
            RegisterManager.getInstance().userId = "1";
            switchIcon.setSelected(true);
            primaryDetailText.setText(getString(StringRes.psdk_primary_device_is_current));
            setSwitchesDimmed(false);

            primaryTips.setVisibility(View.GONE);
            needOpenTips.setVisibility(View.GONE);

            line1.setVisibility(View.VISIBLE);
            MdeviceInfoNew.OnlineBean bean = deviceInfo.onlineBean;
            // Example: status 1 with onlineBean.onlineState 1 shows the over-limit warning and
            // hides line2.
            if (bean != null && bean.onlineState == 1) {
                overlimitWarnLayout.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }

            loadTrustDevices();
        } else if (type == 2) {
            switchIcon.setVisibility(View.GONE);
            setPrimaryLayout.setVisibility(View.VISIBLE);
            setPrimaryText.setOnClickListener(this);
            setPrimaryText.setText(getString(StringRes.psdk_account_as_primary_device));
            // A null masterBean or masterName gives an empty name in the text instead of a crash.
            String str = getString(StringRes.psdk_this_by_account_occupy, deviceInfo.masterBean != null && deviceInfo.masterBean.masterName != null ? deviceInfo.masterBean.masterName : "");
            primaryDetailText.setText(str);
        } else if (type == 3 || type == 4) {
            switchIcon.setVisibility(View.GONE);
            setPrimaryLayout.setVisibility(View.VISIBLE);
            setPrimaryText.setOnClickListener(this);
            setPrimaryText.setText(getString(StringRes.psdk_device_as_primary_device));
            String str = getString(StringRes.psdk_primary_device_is, deviceInfo.masterBean != null && deviceInfo.masterBean.masterToken != null ? deviceInfo.masterBean.masterToken : "");
            primaryDetailText.setText(str);

            onlineDeviceText.setVisibility(View.GONE);
            deviceLockLayout.setVisibility(View.GONE);
            needOpenTips.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * Static hook used by the verify listener; it only delegates to loadDeviceInfo.
     */
    public static void reloadAfterCallback(DeviceManageFragment page) {
        page.loadDeviceInfo();
    }

    /**
     * Creates a new VerifyCodeDialog for the given type and asks it to send an SMS code. The type
     * is stored in requestType and decides what the listener does. Type 29 turns an entered code
     * into a deleteDevice retry. On success, type 52 sets the master state off and every other
     * type sets it on, and then the page reloads. token goes straight to sendSmsCode; in this
     * class it is non-null only when coming from onActivityResult.
     */
    public final void showVerifyDialog(final String phone, final int type, String token) {
        verifyDialog = new VerifyCodeDialog();
        requestType = type;
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);

        // The deletion target's id goes both into the arguments and, below, onto the dialog's
        // deviceId field.
        if (selectedDevice != null) {
            bundle.putString("key_to_delete_id", selectedDevice.deviceId);
        }

        verifyDialog.setArguments(bundle);

        verifyDialog.callback = new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void onCodeEntered(String token) {
                if (type == 29) {
                    // The same dialog is passed along so DeleteDeviceCallback can dismiss it after
                    // the reply.
                    deleteDevice(token, phone, PassportUtils.getAreaCode(), verifyDialog);
                }
            }

            @Override
            public void onSuccess() {
                if (type == 52) {
                    deviceInfo.setMasterState(false);
                    LoginStatistics.sendTracePingback("devmng-maincls-scs");
                    ToastUtils2.showToast(activity, getString(StringRes.psdk_primarydevice_closed));
                } else {
                    deviceInfo.setMasterState(true);
                    LoginStatistics.sendTracePingback("devmng-mainop-scs");
                    ToastUtils2.showToast(activity, getString(StringRes.psdk_primarydevice_opened));
                }

                reloadAfterCallback(DeviceManageFragment.this);
            }
        };

        // Defaults to an empty id when no device is selected.
        String id = "";
        if (selectedDevice != null) {
            id = selectedDevice.deviceId;
        }
        verifyDialog.fromPrimaryDevice = true;
        verifyDialog.type = type;
        verifyDialog.phone = phone;
        verifyDialog.deviceId = id;
        verifyDialog.sendSmsCode(activity, this, token, true);
    }

    /**
     * Deletes selectedDevice. On the first attempt from onDeviceClick, code, phone, region and
     * dialog are all null. They are filled in on the retry after the server answers P00159.
     */
    public void deleteDevice(String code, String phone, String region, VerifyCodeDialog dialog) {
        activity.showLoading(getString(StringRes.psdk_loading_wait), true);
        MdeviceApiNew.deleteDevice(selectedDevice.deviceId, code, phone, region, new DeleteDeviceCallback(this, dialog));
    }

    /**
     * Opens the add-trust dialog for info. checked is passed both as the "init" argument and to
     * AddTrustDeviceCallback.
     */
    public static void showAddTrustDialog(DeviceManageFragment page, OnlineDeviceInfoNew info, boolean checked) {
        AddTrustDeviceDialog dialog = new AddTrustDeviceDialog();
        dialog.callback = new AddTrustDeviceCallback(page, checked, dialog);
        Bundle args = new Bundle();
        args.putBoolean("init", checked);
        args.putParcelable("info", info);
        dialog.setArguments(args);
        dialog.show(page.activity.getSupportFragmentManager(), "AddTrustDeviceDialog");
    }

    /**
     * Every view must be bound before resetViews runs, because resetViews uses them all; only
     * after that does the first loadDeviceInfo start.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        switchLayout = (LinearLayout)rootView.findViewById(IdRes.ll_primary_device_switch);
        primaryDetailText = (TextView)rootView.findViewById(IdRes.tv_primary_device_detail_text);
        switchIcon = (ImageView)rootView.findViewById(IdRes.iv_primary_device_switch);
        primaryTips = (TextView)rootView.findViewById(IdRes.tv_psdk_primary_device_tips);

        AccountUiHelper.setHighlightBackground(primaryTips, false);
        needOpenTips = (TextView)rootView.findViewById(IdRes.tv_need_open_tips);
        setPrimaryText = (TextView)rootView.findViewById(IdRes.tv_set_primary_device);
        setPrimaryLayout = (LinearLayout)rootView.findViewById(IdRes.ll_set_primary_device);

        onlineDeviceText = (TextView)rootView.findViewById(IdRes.tv_online_device);
        AccountUiHelper.setRippleBackground(onlineDeviceText);
        overlimitWarnLayout = (LinearLayout)rootView.findViewById(IdRes.ll_device_overlimit_warn);
        deviceLockText = (TextView)rootView.findViewById(IdRes.tv_device_lock);
        openLockTip = (TextView)rootView.findViewById(IdRes.tv_open_device_lock_tip);
        deviceLockLayout = (LinearLayout)rootView.findViewById(IdRes.ll_device_lock);
        trustListTitle = (TextView)rootView.findViewById(IdRes.tv_trust_list_title);
        protectDeviceList = (RecyclerView)rootView.findViewById(IdRes.rcv_protect_device);
        AccountUiHelper.setHighlightBackground(protectDeviceList, false);

        addProtectLayout = (LinearLayout)rootView.findViewById(IdRes.ll_add_protect_device);
        line1 = (PLL)rootView.findViewById(IdRes.line1);
        line2 = (PLL)rootView.findViewById(IdRes.line2);
        ImageView addProtectIcon = (ImageView)rootView.findViewById(IdRes.iv_add_protect_device);

        PassportUtils.checkBindStatus();
        resetViews();
        LoginStatistics.sendTracePingback("devmng");
        loadDeviceInfo();
        AccountUiHelper.setPlainBackground(rootView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.ll_primary_device_switch) {
            // On a device that is not primary, verification of type 24 opens after the root and
            // phone checks pass. On the primary device, a confirmation dialog comes before
            // closing. With no data yet, the tap just retries the load.
            if (deviceInfo != null && deviceInfo.getStatus() != 1) {
                LoginStatistics.sendPingbackWithBtype("devmng-mainop", "Passport", "devmng", "");
                if (checkPrimaryAllowed(activity)) {
                    showVerifyDialog(PassportUtils.getPhone(), 24, null);
                }
            } else if (deviceInfo != null) {
                LoginStatistics.sendPingbackWithBtype("devmng-maincls", "Passport", "devmng", "");
                PassportHelper.createTwoButtonDialog(activity,
                        getString(StringRes.psdk_phone_my_account_mustchangepsw0),
                        getString(StringRes.psdk_primarydevice_close_warn),
                        getString(StringRes.psdk_continue_close),
                        new BindDeviceClickListener(DeviceManageFragment.this),
                        getString(StringRes.psdk_keep_on),
                        null,
                        "devmng-maincls-pop");
            } else {
                loadDeviceInfo();
            }
        } else if (id == IdRes.tv_online_device) {
            // When either helper check passes, the online-device list opens as a web page through
            // the passport config, which is cast to CustomerServiceHandler. Otherwise the activity
            // navigates to its own page 28.
            if (StringUtils.isIqiyiAvailable(activity) || StringUtils.isQqAvailable(activity)) {
                Bundle bundle = Helpers.bundleOf("action", "webview");
                bundle.putString("title", activity.getString(StringRes.psdk_onlie_device));
                bundle.putString("url", "https://www.video-portal.example/mobile/online-devices.html");
                CustomerServiceHandler cmd = (CustomerServiceHandler)PassportApi.getPassportConfig();
                cmd.handleAction(bundle);
            } else {
                activity.navigateTo(28);
            }
        } else if (id == IdRes.tv_set_primary_device) {
            if (checkPrimaryAllowed(activity)) {
                showVerifyDialog(PassportUtils.getPhone(), 25, null);
            }
        } else if (id == IdRes.ll_device_lock) {
            // The selected state set by loadTrustDevices shows whether protection is on, so the
            // same row either confirms closing or sends the open request.
            if (deviceLockText.isSelected()) {
                LoginStatistics.sendPingbackWithBtype("devlock-cls", "Passport", "devmng", "");
                FingerLoginHelper.showAlertDialog(activity,
                        getString(StringRes.psdk_phone_my_account_mustchangepsw0),
                        getString(StringRes.psdk_protect_close_warn),
                        getString(StringRes.psdk_continue_close),
                        new UnbindDeviceClickListener2(DeviceManageFragment.this),
                        getString(StringRes.psdk_keep_on),
                        null);
            } else {
                LoginStatistics.sendPingbackWithBtype("devlock-op", "Passport", "devmng", "");
                activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
                MdeviceApiNew.openDeviceProtect(new TrustDeviceCallback(this));
            }
        } else if (id == IdRes.ll_add_protect_device) {
            // Fetches the online devices; OnlineDeviceCallback receives this page to continue the
            // add-trust flow.
            LoginStatistics.sendPingbackWithBtype("devlock-addcnf", "Passport", "devmng", "");
            activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
            MdeviceApiNew.getOnlineTrust(new OnlineDeviceCallback(this));
        }
    }

    /**
     * Returns false and shows a dialog when the phone is rooted or the account has no bound phone.
     * In the second case, the dialog's confirm button opens the bind page. Only when both checks
     * pass may the caller open the verify dialog.
     */
    public static boolean checkPrimaryAllowed(final NavActivity activity) { // 检查当前是否允许设置为主设备
        if (PsdkUtils.isRooted()) { // 1、在ROOT手机上禁止设置本机为主设备
            FingerLoginHelper.showSimpleDialog(activity, activity.getString(StringRes.psdk_account_phonenumber_root), null, "", null);
            return false;
        } else if (StringUtils.isEmpty(PassportUtils.getPhone())) {
            FingerLoginHelper.showChoiceDialog(activity,
                    activity.getString(StringRes.psdk_phone_my_account_primarydevice_onlybind),
                    activity.getString(StringRes.psdk_btn_cancel),
                    null,
                    activity.getString(StringRes.psdk_phone_my_account_primarydevice_bindbtn),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSafeVerifyPage(activity);
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Navigates to page 40 with the account email, a vcode action of 2 and
     * isSetPrimaryDeviceToBind set to true.
     */
    public static void openSafeVerifyPage(NavActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtils.getEmail());
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("isSetPrimaryDeviceToBind", true);
        activity.navigateWithData(40, bundle);
    }

    @Override
    public void onDeviceClick(final OnlineDeviceInfoNew.Device device) { // 被删除的device
        // Only the confirm button records the device in selectedDevice, so cancelling leaves the
        // previous target unchanged.
        PassportHelper.createTwoButtonDialog(activity,
                getString(StringRes.psdk_delete_device),
                getString(StringRes.psdk_delete_device_warn, device.deviceName),
                getString(StringRes.psdk_phone_my_account_cancel),
                null,
                getString(StringRes.psdk_delete_device_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDevice = device;
                        // All-null arguments mark the first attempt, which is made without
                        // verification.
                        deleteDevice(null,null, null, null);
                    }
                },
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, since onViewCreated has just loaded; later resumes reload so
        // changes made on other pages appear.
        if (!firstLoad) {
            loadDeviceInfo();
        }

        firstLoad = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible reloads the data. An attached verify dialog is dismissed both when the
        // page is hidden and when it is shown.
        if (!hidden) {
            loadDeviceInfo();
        }

        if (verifyDialog != null && verifyDialog.isAdded()) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String token = null;
        // On request code 9494 with RESULT_OK, the dialog for the last requestType reopens with
        // the returned token, which stays null when no intent comes back.
        if (requestCode == 9494
                && resultCode == NavActivity.RESULT_OK) {
            if (intent != null) {
                token = intent.getStringExtra("token");
            }
            showVerifyDialog(PassportUtils.getPhone(), requestType, token);
        }
    }
}
