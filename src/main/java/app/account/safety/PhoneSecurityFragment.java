/*
 * Renders the signed-in account's security page, with rows for the name, avatar, phone binding,
 * password, device management, the wx and qq bindings, account management, the ad switch and
 * finger login. onViewCreated finds the views, wires click handlers and observes a view model,
 * then calls refreshContent. refreshContent fills rows from PassportUtils values and starts
 * requests whose callbacks update the page later, some of them through view model values the
 * observers react to. Most clicks go through onClick, dispatched on view id; rows set up in
 * refreshContent and refreshThirdPartyBindings get their own listener objects. refreshContent runs
 * again when the page is shown after being hidden, and a local broadcast receiver kept from
 * onViewCreated to onDestroyView marks finger login as on.
 */
package app.account.safety;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.passport.bridge.PassportUtil;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.PageManager;
import app.ui.page.PhoneBasePage;
import fingerprint.core.FingerPrintUtils;
import net.rentarex.proxy.HttpProxy;
import passport.adselect.AccountManageCallback;
import passport.adselect.AdToggleCallback;
import passport.adselect.AdToggleValueCallback;
import passport.adselect.SelectAdInfoViewModel;
import passport.bind.callback.BindInfoListCallback;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.bridge.api.LoginSessionProvider;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.runtime.ad.AdSwitchManager;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import account.callback.RegisterManager;
import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PItemRow;
import psdk.view.PLL;
import psdk.view.PTV;

public class PhoneSecurityFragment extends PhoneBasePage implements View.OnClickListener {

    /**
     * Shows the user name, or the account when the name is empty; refreshContent leaves it
     * unchanged when both are empty.
     */
    public TextView accountNameView;

    public PDV avatarView;

    public PItemRow bindPhoneRow;

    public View pwdLayout;

    public PLL deviceManageLayout;

    public PItemRow emailRow;

    public PLL otherInfoLayout;

    public TextView fingerLoginText;

    public View bindInfoLayout;

    public View wxLayout;

    public View qqLayout;

    public PTV wxNameView;

    public PTV qqNameView;

    public PB wxBindButton;

    public PB qqBindButton;

    public View wxLine;

    /**
     * Set in onViewCreated from PassportUtils.isPtidInvalid. When true, the edit-info arrow is
     * hidden and an unbound phone row is made non-clickable instead of offering to bind.
     */
    public boolean isEditLocked;

    public UserTracker userTracker;

    public PItemRow accountManageRow;

    /**
     * Created on the first wx bind click and reused for later clicks; it is registered for the
     * GET_WX_CODE local broadcast on the application context.
     */
    public android.content.BroadcastReceiver wxCodeReceiver;

    public PLL adLayout;
    public PTV adSwitchView;
    /**
     * Null until onViewCreated gets it, so refreshContent and the ad switch click check it before
     * use.
     */
    public SelectAdInfoViewModel viewModel;

    /**
     * 修改密码验证手机验证码
     */
    public static void launchPhoneVerify(PhoneSecurityFragment instance) {
        // prepareModifyPwd puts a new ModifyPwdCall into RegisterManager before the jump; all
        // three launchers do this first.
        instance.prepareModifyPwd();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtils.getPhone());
        bundle.putString("email", PassportUtils.getEmail());
        bundle.putString("areaCode", PassportUtils.getAreaCode());
        // The three launchers all open page 40 and differ only in the bundle: phone, email and
        // area code with action 11 here, email only with 2, and phone, area code and email with
        // 12.
        bundle.putInt("page_action_vcode", 11);
        instance.activity.navigateWithData(40, bundle);
    }

    /**
     * 修改密码验证邮箱验证码
     */
    public static void launchEmailVerify(PhoneSecurityFragment instance) {
        instance.prepareModifyPwd();

        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtils.getEmail());
        bundle.putInt("page_action_vcode", 2);
        instance.activity.navigateWithData(40, bundle);
    }

    /**
     * 全功能验证身份，手机和邮箱验证
     */
    public static void launchFullVerify(PhoneSecurityFragment instance) {
        instance.prepareModifyPwd();

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtils.getPhone());
        bundle.putString("areaCode", PassportUtils.getAreaCode());
        bundle.putString("email", PassportUtils.getEmail());
        bundle.putInt("page_action_vcode", 12);
        instance.activity.navigateWithData(40, bundle);
    }

    /**
     * Walks BindInfo.sBindInfos. An entry of type 29 drives the wx name and button, an entry of
     * type 4 drives the qq ones, and other types are skipped. If a type has no entry, its row
     * keeps whatever it showed before.
     */
    public void refreshThirdPartyBindings() {
        for(BindInfo info: BindInfo.sBindInfos) {
            if (info.type== 29){
                if (info.isBind) {
                    // Three texts per row: a bound entry with a nickname shows the nickname, a
                    // bound entry without one shows the generic bound text, and an unbound entry
                    // shows the not-bound text.
                    if (!StringUtils.isEmpty(info.nickname)) {
                        wxNameView.setText(info.nickname);
                    } else {
                        wxNameView.setText(StringRes.psdk_phone_my_account_bind_wx);
                    }
                } else {
                    wxNameView.setText(StringRes.psdk_phone_my_account_not_bind_wx);
                }

                wxBindButton.setText(info.isBind ?
                        StringRes.psdk_phone_my_account_unbind :
                        StringRes.psdk_phone_my_account_bind);

                // style 9 when bound, 8 when not bound
                wxBindButton.buildBgAndTextColor(info.isBind ? 9 : 8);
                // The listener captures this info entry, so a click acts on the bound state seen
                // at this refresh, not a later one.
                wxBindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is shown before either branch, and nothing in this
                        // listener dismisses it.
                        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
                        if (info.isBind) {
                            // The unbind result goes to a merge callback built with 29, 51, 20.
                            // The qq unbind uses 4, 51, 21, and the qq bind in BindCallback uses
                            // 4, 50, 19.
                            FingerPrintUtils.unbindSns(29, PassportHelper.createMergeCallback(activity, PhoneSecurityFragment.this, 29, 51, 20));
                        } else {
                            if (wxCodeReceiver == null) {
                                wxCodeReceiver = new WxAuthReceiver(PhoneSecurityFragment.this);
                            }
                            // The receiver is registered before the auth launch below, so the code
                            // broadcast has a listener when it is sent.
                            LocalBroadcastManager.getInstance(PassportApi.getAppContext())
                                    .registerReceiver(wxCodeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
                            passport.login.helper.PassportHelper.launchWeixinAuth();
                        }
                    }
                });
            }
            if (info.type == 4) {
                // 绑定qq
                if (info.isBind) {
                    if (!StringUtils.isEmpty(info.nickname)) {
                        qqNameView.setText(info.nickname);
                    } else {
                        qqNameView.setText(StringRes.psdk_phone_my_account_bind_qq);
                    }
                } else {
                    qqNameView.setText(StringRes.psdk_phone_my_account_not_bind_qq);
                }

                qqBindButton.setText(info.isBind ?
                        StringRes.psdk_phone_my_account_unbind :
                        StringRes.psdk_phone_my_account_bind);

                qqBindButton.buildBgAndTextColor(info.isBind ? 9 : 8);
                qqBindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);

                        if (info.isBind) {
                            FingerPrintUtils.unbindSns(4, PassportHelper.createMergeCallback(activity, PhoneSecurityFragment.this, 4, 51, 21));
                        } else {
                            // A qq bind first requests account info. BindCallback then parses uid,
                            // token and expiry from that reply and calls bindSns with them.
                            AppHelperKt.requestAccountInfo(new BindCallback(activity, PhoneSecurityFragment.this));
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebuilds every row from current account values. It ends the activity and stops early when
     * logged out, before touching any view.
     */
    public final void refreshContent() {
        activity.dismissLoading();
        if (!PassportApi.isLoggedIn()) {
            activity.finish();
            return;
        }
        String userName = PassportUtils.getUserName();
        if (!StringUtils.isEmpty(userName)) {
            accountNameView.setText(userName);
        } else if (!StringUtils.isEmpty(PassportApi.getCurrentUser().getUserAccount())) {
            accountNameView.setText(PassportApi.getCurrentUser().getUserAccount());
        }
        String iconUrl = PassportUtils.getIcon();
        if (!StringUtils.isEmpty(iconUrl)) {
            avatarView.setImageURI(Uri.parse(iconUrl));
        } else {
            avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        }

        // Runs asynchronously; BindInfoCallback gets the result after this method has returned.
        AppHelperKt.requestUserBindInfo(new BindInfoCallback(this));

        // Reads the security title from shared preferences with an empty default; the row keeps
        // its layout title when the value is empty or the row is not in the layout.
        String securityTitle = PassportUtils.getStringValue("KEY_SECURITY_TITLE", "", "com.iqiyi.passportsdk.SharedPreferences");
        PItemRow securityItem = contentView.findViewById(IdRes.phone_my_setting_security_center_layout);
        if (!StringUtils.isEmpty(securityTitle) && securityItem != null) {
            securityItem.setTitle(securityTitle);
        }
        // The password and device rows get new listener objects on every refresh; device
        // management is shown only when PassportUtil.isMasterDeviceOpen is true.
        pwdLayout.setOnClickListener(new PhoneSecurityClickListener(PhoneSecurityFragment.this));
        if (PassportUtil.isMasterDeviceOpen()) {
            deviceManageLayout.setVisibility(View.VISIBLE);
            deviceManageLayout.setOnClickListener(new DeviceManageClickListener(PhoneSecurityFragment.this));
        } else {
            deviceManageLayout.setVisibility(View.GONE);
        }
        String phone = PassportUtils.getPhone();
        String areaCode = PassportUtils.getAreaCode();
        // The phone row has four states. No phone and not locked opens binding; no phone and
        // locked is inert. A phone with editing enabled opens the change flow, and with editing
        // disabled it is inert.
        if (StringUtils.isEmpty(phone)) {
            bindPhoneRow.setSubTitleTv(activity.getString(StringRes.psdk_phone_my_account_user_not_bind));
            if (!isEditLocked) {
                bindPhoneRow.setRightIconVisibility(View.VISIBLE);
                bindPhoneRow.setOnClickListener(new PhoneSettingClickListener(PhoneSecurityFragment.this));
            } else {
                bindPhoneRow.setClickable(false);
                bindPhoneRow.setRightIconVisibility(View.GONE);
            }
        } else {
            // Shows the number through AccountUiHelper.maskSecret together with its area code
            // instead of the raw value.
            bindPhoneRow.setSubTitleTv(AccountUiHelper.maskSecret(areaCode, phone));
            if (PassportUtil.isEditPhoneEnabled()) {
                bindPhoneRow.setRightIconVisibility(View.VISIBLE);
                bindPhoneRow.setOnClickListener(new PhoneChangeClickListener(PhoneSecurityFragment.this));
            } else {
                bindPhoneRow.setClickable(false);
                bindPhoneRow.setRightIconVisibility(View.GONE);
            }
        }
        // The email row, its divider and the other-info layout are hidden on every refresh,
        // whatever the account holds.
        contentView.findViewById(IdRes.ll_user_email).setVisibility(View.GONE);
        contentView.findViewById(IdRes.line_email).setVisibility(View.GONE);
        passport.finger.FingerLoginHelper.verifyFingerLogin();
        otherInfoLayout.setVisibility(View.GONE);

        // The third-party binding query needs a phone and at least one of the two install checks.
        // For example, with a phone set, isWechatInstalled false and canIqiyiLogin true, the
        // request is still sent and BindInfoCallback2 gets false, true.
        if (StringUtils.isEmpty(PassportUtils.getPhone())) {
            LoginStatistics.logMessage("PhoneUnderLoginUI: ", "getSnsBindInfo phone null");
            bindInfoLayout.setVisibility(View.GONE);
        } else {
            boolean isWxInstall = FingerLoginHelper.isWechatInstalled(activity);
            boolean isIqiyiInstall = FingerLoginHelper.canIqiyiLogin(activity);
            if (isWxInstall || isIqiyiInstall) {
                BindInfoCallback2 bindInfoCallback = new BindInfoCallback2(PhoneSecurityFragment.this, isWxInstall, isIqiyiInstall);
                // The request carries the PassportUtils.getCookieQencry cookie, and its reply
                // reaches BindInfoCallback2 through the BindInfoListCallback wrapper.
                PassportRequest passportRequest = PassportApi.getService(IPassportExtraApi.class).getSnsBindInfo(PassportUtils.getCookieQencry());
                passportRequest.callback = new BindInfoListCallback(bindInfoCallback);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
            } else {
                LoginStatistics.logMessage("PhoneUnderLoginUI: ", "getSnsBindInfo all uninst");
                bindInfoLayout.setVisibility(View.GONE);
            }
        }

        // Account management depends on a stored flag with a false default; when the flag is off
        // the row is hidden and no request is made.
        if (PassportUtils.getBooleanValue("psdk_account_manage", false, "com.iqiyi.passportsdk.SharedPreferences")){
            SelectAdInfoViewModel model = viewModel;
            if (model != null) {
                if (!PassportApi.isLoggedIn()) {
                    // Posts a failed link result with an empty count to the view model, which the
                    // linkResult observer then receives.
                    model.linkResult.setValue(new SelectAdInfoViewModel.LinkResult(false, ""));
                } else {
                    ResultCallback<JSONObject> callback = new AccountManageCallback(model);
                    String cookie = PassportUtils.getCookieQencry();
                    // With no cookie the callback fails at once with null, and no request is sent.
                    if (StringUtils.isEmpty(cookie)) {
                        callback.onFailed(null);
                    } else {
                        PassportRequest accountNumRequest = AppHelperKt.getAccountApi().getAccountNum(cookie);
                        accountNumRequest.callback = callback;
                        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(accountNumRequest, null);
                    }
                }
            }
        } else {
            LoginStatistics.logMessage("PhoneUnderLoginUI: ", "isOpenAccountManage false, so not show");
            setAccountManageVisible(false);
        }
        // The ad switch state is requested only when the view model exists and the ad layout is
        // not GONE; AdToggleCallback writes the result into the view model.
        if (viewModel !=null && adLayout!=null && adLayout.getVisibility()!=View.GONE){
            AdSwitchManager.getInstance().requestAdSwitch(new AdToggleCallback(viewModel));
        }
    }

    /**
     * Replaces whatever ModifyPwdCall the RegisterManager singleton held with a new one built from
     * 4.
     */
    public final void prepareModifyPwd() {
        ModifyPwdCall modifyPwdCall = ModifyPwdCall.create(4);
        RegisterManager.getInstance().modifyPwdCall = modifyPwdCall;
    }

    @Override
    public boolean needsStatusBarPadding() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed here do nothing.
        if (v.getId() == IdRes.edit_info_layout) {
            LoginStatistics.sendPassportPingback("setting_account_info", "safety");
            activity.navigateWithData(22, 0);
        } else if (v.getId() == IdRes.phone_my_setting_exit_login) {
            LoginStatistics.sendPassportPingback("settings_logout", "settings");
            ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
            // Logout sends action 214 to the passport module with the activity as context, and
            // LogoutCallback handles the reply.
            PassportExBean obtain = PassportExBean.obtain(214);
            obtain.context = activity;
            passportModule.sendDataToModule(obtain, new LogoutCallback(this, passportModule));
        } else if (v.getId() == IdRes.info_other_layout) {
            // Finger row: when the text is selected, finger login is treated as on and a
            // confirmation dialog opens; the cancel button gets NoOpClickListener and the OK
            // button gets FingerprintSwitchClickListener.
            if (!isAdded()) {
                return;
            }
            if (fingerLoginText.isSelected()) {
                if (isAdded()) {
                    FingerLoginHelper.createAlertDialog(activity, "",
                            activity.getString(StringRes.psdk_confirm_logout_finger),
                            activity.getString(StringRes.psdk_btn_cancel),
                            new NoOpClickListener(this),
                            activity.getString(StringRes.psdk_btn_OK),
                            new FingerprintSwitchClickListener(this));
                }
            } else {
                // Starts finger login setup with request code 1003. Only a success broadcast
                // handled by FingerRegisterReceiver sets the text selected.
                PassportFingerLoginActivity.launch(activity, 1003, true);
            }
        } else if (v.getId() == IdRes.ll_account_manage) {
            Activity activity = this.activity;
            if (activity != null) {
                // Opens the account management page in PWebViewActivity with mode 4 and the
                // account-manage string as its title.
                PWebViewActivity.start(activity, "https://www.account-center.example/mobile/accountManagement.html", 4, activity.getString(StringRes.psdk_relate_account_manage));
            }
        } else if (v.getId() == IdRes.phone_my_setting_security_center_layout) {
            NavActivity activity = this.activity;
            if (activity != null) {
                PageManager pageManager = activity.navigator;
                if (pageManager != null) {
                    // Opens page 45 only when the activity and its navigator are both non-null.
                    pageManager.navigateTo(45);
                }
            }
        } else if (v.getId() == IdRes.phone_my_setting_get_ad_switch) {
            if (isAdded() && adSwitchView != null && viewModel != null) {
                // The network is checked first; when it is down the user gets a toast and no
                // loading dialog is shown.
                if (!StringUtils.isNetworkAvailable(activity)) {
                    ToastUtils2.showToast(activity, StringRes.psdk_pulltorefresh_fail_network_down);
                } else {
                    activity.showLoadingRes(PassportStrings.psdk_loading_wait);
                    SelectAdInfoViewModel model = viewModel;
                    // A null switch state counts as off. Example: state true sends 0, and false or
                    // null sends 1. AdToggleValueCallback receives the state the request started from.
                    Boolean currentValue = model.switchState.getValue();
                    boolean lastState = false;
                    if (currentValue != null) {
                        lastState = currentValue;
                    }
                    // request the opposite of the current switch state
                    AdSwitchManager.getInstance().updateAdSwitch(lastState ? 0 : 1, new AdToggleValueCallback(model, lastState));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and clears the tracker, then unregisters the finger receiver from the activity's
        // LocalBroadcastManager, the same instance it was registered with in onViewCreated.
        if (userTracker != null) {
            userTracker.stopTracking();
            userTracker = null;
        }
        if (fingerRegisterReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(fingerRegisterReceiver);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again re-wires the logo click, refreshes every row and starts a new
        // tracker. Hiding it stops and clears the tracker.
        if (!hidden) {
            PhoneAccountActivity activity = (PhoneAccountActivity) this.activity;
            ImageView imageView = activity.getLogoView();
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ActivityNavClickListener(this, activity));
            refreshContent();

            userTracker = new UserChangeTracker(PhoneSecurityFragment.this);
        } else {
            if (userTracker != null) {
                userTracker.stopTracking();
                userTracker = null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // When logged out, the activity finishes before any view is looked up, so the view fields
        // stay null.
        if (!PassportApi.isLoggedIn()) {
            activity.finish();
            return;
        }
        accountManageRow = (PItemRow) contentView.findViewById(IdRes.ll_account_manage);
        accountManageRow.setOnClickListener(this);
        accountNameView = (TextView) contentView.findViewById(IdRes.tv_username);
        avatarView = (PDV) contentView.findViewById(IdRes.iv_phone_avatar);

        bindPhoneRow = (PItemRow) contentView.findViewById(IdRes.bind_phone_layout);
        pwdLayout = contentView.findViewById(IdRes.ll_user_pwd);
        deviceManageLayout = (PLL) contentView.findViewById(IdRes.ll_device_manage);
        emailRow = (PItemRow) contentView.findViewById(IdRes.ll_user_email);
        otherInfoLayout = (PLL) contentView.findViewById(IdRes.info_other_layout);
        fingerLoginText = (TextView) contentView.findViewById(IdRes.ll_login_finger_text);
        AccountUiHelper.setPlainBackground(contentView.findViewById(IdRes.psdk_bind_tv));
        //用户第三方账号相关控件
        bindInfoLayout = contentView.findViewById(IdRes.info_bind_layout);
        wxLayout = contentView.findViewById(IdRes.ll_wx);
        qqLayout = contentView.findViewById(IdRes.ll_qq);
        wxBindButton = contentView.findViewById(IdRes.tv_wx_bind);
        qqBindButton = contentView.findViewById(IdRes.tv_qq_bind);
        wxNameView = contentView.findViewById(IdRes.tv_wx_name);
        qqNameView = contentView.findViewById(IdRes.tv_qq_name);
        wxLine = contentView.findViewById(IdRes.line_wx);
        ImageView wxImage = contentView.findViewById(IdRes.iv_wechat);
        ImageView qqImage = contentView.findViewById(IdRes.iv_qq);
        // PassportUtils.checkBindStatus runs before the session refresh and the first
        // refreshContent below.
        PassportUtils.checkBindStatus();
        adSwitchView = contentView.findViewById(IdRes.phone_my_setting_get_ad_switch);
        adSwitchView.setOnClickListener(this);
        adLayout = contentView.findViewById(IdRes.phone_my_setting_get_ad_layout);
        // The passport config is cast to CustomerServiceHandler, and its session provider is
        // refreshed only if one is set.
        LoginSessionProvider session = ((CustomerServiceHandler) PassportApi.getPassportConfig()).sessionProvider;
        if (session != null) {
            session.refresh();
        }
        View securityItem = contentView.findViewById(IdRes.phone_my_setting_security_center_layout);
        // The security center row shows only when KEY_SHOW_SECURITY_ENTER is stored as true; it
        // defaults to hidden.
        securityItem.setVisibility(PassportUtils.getBooleanValue("KEY_SHOW_SECURITY_ENTER", false, "com.iqiyi.passportsdk.SharedPreferences") ? View.VISIBLE : View.GONE);
        securityItem.setOnClickListener(this);


        // In the locked case the edit-info row gets no click listener, so its id in onClick is
        // never reached.
        isEditLocked = PassportUtils.isPtidInvalid();
        if (isEditLocked) {
            contentView.findViewById(IdRes.arrow_userinfo).setVisibility(View.GONE);
            bindPhoneRow.setRightIconVisibility(View.GONE);
        }
        else {
            bindPhoneRow.setEnabled(true);
            contentView.findViewById(IdRes.edit_info_layout).setOnClickListener(PhoneSecurityFragment.this);
        }
        TextView exitLogin = (TextView) contentView.findViewById(IdRes.phone_my_setting_exit_login);
        exitLogin.setOnClickListener(this);
        AccountUiHelper.setRippleBackground(exitLogin);
        // The host must be a PhoneAccountActivity; the cast fails for any other activity.
        PhoneAccountActivity activity = (PhoneAccountActivity) this.activity;
        ImageView imageView = activity.getLogoView();
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new ActivityNavClickListener(this, activity));
        // view model is scoped to the host activity
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(SelectAdInfoViewModel.class);
        // Both observers are registered before refreshContent, so view model values set by the
        // requests it starts have observers to reach.
        LoginStateConsumer adStateConsumer = new LoginStateConsumer(PhoneSecurityFragment.this);
        viewModel.switchState.observe(this, adStateConsumer);
        ProtectionStatusConsumer linkConsumer = new ProtectionStatusConsumer(PhoneSecurityFragment.this);
        viewModel.linkResult.observe(this, linkConsumer);
        refreshContent();

        userTracker = new UserChangeTracker(PhoneSecurityFragment.this);
        LoginStatistics.sendTracePingback("safety");
        // Created once per fragment instance, then registered for the finger register action on
        // the activity's LocalBroadcastManager.
        if (fingerRegisterReceiver == null) {
            fingerRegisterReceiver = new FingerRegisterReceiver();
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(fingerRegisterReceiver, new IntentFilter("IPassport.BroadCast.Finger.Register"));

    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Back sends a pingback, finishes the host activity and consumes the event; every other
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginStatistics.sendPassportPingback("settings_account_back", "safety");
            BaseLoginActivity baseLoginActivity = activity;
            if (baseLoginActivity != null) {
                baseLoginActivity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Selects the finger login text only when KEY_FINGER_RESULT equals FINGER_SET_RESULT_SUCCESS
     * exactly; any other result leaves the selection as it is.
     */
    public class FingerRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is detached are ignored.
            if (!isAdded()) {
                return;
            }
            if (activity != null && intent != null) {
                boolean result = "FINGER_SET_RESULT_SUCCESS"
                        .equals(intent.getStringExtra("KEY_FINGER_RESULT"));
                if (result) {
                    fingerLoginText.setSelected(true);
                }
            }
        }
    }

    public FingerRegisterReceiver fingerRegisterReceiver;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_under_login_new;
    }

    /**
     * Holds the activity and fragment through soft references, and does nothing visible once the
     * activity reference has been cleared.
     */
    public static class BindCallback extends Callback {

        public SoftReference<NavActivity> activityRef;

        public SoftReference<PhoneSecurityFragment> fragmentRef;

        public BindCallback(NavActivity activity, PhoneSecurityFragment fragment) {
            this.activityRef = new SoftReference<>(activity);
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void onFail(Object data) {
            // On failure, the loading dialog is dismissed and the auth error toast shown, but only
            // while the activity is still reachable.
            if (activityRef.get() != null) {
                BaseLoginActivity activity = activityRef.get();
                activity.dismissLoading();
                ToastUtils2.showToast(activity, StringRes.psdk_auth_err);
            }
        }

        @Override
        public void onSuccess(Object data) {
            // An empty reply is routed to onFail, as is a reply that is not valid JSON.
            String content = (String) data;
            if (StringUtils.isEmpty(content)) {
                onFail(null);
                return;
            }
            try {
                if (activityRef.get() != null) {
                    NavActivity activity = activityRef.get();
                    activity.dismissLoading();
                    JSONObject json = new JSONObject(content);
                    PhoneSecurityFragment fragment = fragmentRef.get();
                    // bindSns gets uid, access_token and expires_in read from the reply, an empty
                    // string for the fifth argument, and a merge callback built with 4, 50, 19.
                    FingerPrintUtils.bindSns(4,
                            PassportHelper.getJsonString(json, "uid"),
                            PassportHelper.getJsonString(json, "access_token"),
                            PassportHelper.getJsonString(json, "expires_in"), "",
                            PassportHelper.createMergeCallback(activity, fragment, 4, 50, 19));
                }
            } catch (JSONException e) {
                onFail(null);
            }
        }
    }

    /**
     * Skipped when the fragment is detached or the switch view is missing; otherwise
     * SetSelectedRunnable is queued on the view's thread with View.post.
     */
    public static void setAdSwitchChecked(PhoneSecurityFragment instance, boolean selected) {
        if (instance.isAdded()) {
            if (instance.adSwitchView != null) {
                instance.adSwitchView.post(new SetSelectedRunnable(instance, selected));
            }
        }
    }

    /**
     * Null-safe because refreshContent can call it through the disabled-flag branch.
     */
    public final void setAccountManageVisible(boolean visible) {
        if (accountManageRow != null) {
            accountManageRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the account management row and sets the link count as its subtitle.
     */
    public static void setAccountManageSubtitle(PhoneSecurityFragment instance, String linkNum) {
        instance.setAccountManageVisible(true);
        if (instance.accountManageRow != null) {
            instance.accountManageRow.setSubTitleTv(linkNum);
        }
    }

    /**
     * Dismisses loading at once, then queues FingerprintSuccessRunnable on the given view.
     */
    public static void dismissLoadingThen(PhoneSecurityFragment instance, AnimatableLifecycleActivity activity, TextView adSwitch) {
        activity.dismissLoading();
        adSwitch.post(new FingerprintSuccessRunnable(instance, adSwitch, activity));
    }

    @Override
    public String getPageTitle() {
        return "TAG_PHONEUNDLERLOGIN";
    }

    @Override
    public String getPageCode() {
        // The same "safety" string serves as the page name in this file's pingback and trace
        // calls.
        return "safety";
    }
}
