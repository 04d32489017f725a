/*
 * One-tap mobile login page. It shows the last account's masked number and avatar, a protocol
 * checkbox and other login ways, and submitting calls presenter.logout on a ThirdLoginPresenter
 * that was handed this fragment as its LoginView. Failures are handled in a fixed order: first a
 * merge confirm, then second verification for P00950/P00951, and finally a toast plus navigation
 * to register, SMS or phone login. LoginState.qrStatus picks the page code used in every pingback,
 * and its value 3 also sends failures to registration. The back key and "change login" both leave
 * for SMS or phone login, depending on the default login switch.
 */
package account.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

import app.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.third.ThirdLoginPresenter;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo.ActionReporter;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import passport.session.CustomerServiceHandler;
import passport.session.PermissionTipper;
import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import app.passport.bridge.login.LoginView;
import account.common.ToastUtils2;
import account.login.callback.MobileLoginHelper;
import passport.ui.account.AccountUiHelper;
import account.verify2.SecondVerifyHandler;

public class MobileLoginFragment extends BaseAccountLoginUI implements View.OnClickListener, LoginView {
    public ThirdLoginPresenter presenter;
    public OWV otherWayView;
    public TextView reloginNameView;
    public PDV avatarView;
    public TextView protocolView;
    public PCheckBox protocolCheckBox;

    @Override
    public int getLayoutId() {
        UserSession.InstanceHolder.instance.pageName = "LoginByMobileUI";
        return LayoutRes.psdk_login_mobile;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // The base setup runs first, and contentView is then set to this view so that every lookup
        // below searches it.
        super.onViewCreated(view, savedState);
        contentView = view;
        presenter = new ThirdLoginPresenter(this);
        avatarView = contentView.findViewById(ViewIds.phone_avatar_icon);
        reloginNameView = contentView.findViewById(ViewIds.tv_relogin_name);
        TextView submitView = contentView.findViewById(ViewIds.tv_submit);
        TextView changeLoginView = contentView.findViewById(ViewIds.tv_chg_login);
        protocolView = contentView.findViewById(ViewIds.psdk_tv_protocol);
        protocolCheckBox = contentView.findViewById(ViewIds.psdk_cb_protocol_info);
        // Under a PhoneAccountActivity host, the checkbox uses the host's checked listener and is
        // synced to the host's current state; with any other host it is left unwired.
        protocolCheckBox.setRPage(getPageCode());
        if (activity instanceof PhoneAccountActivity) {
            if (protocolCheckBox != null) {
                protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity)activity).checkedListener);
                ((PhoneAccountActivity)activity).syncCheckBox(protocolCheckBox);
            }
        }
        submitView.setOnClickListener(this);
        // The submit button is always enabled here, and the protocol check happens on click
        // instead.
        submitView.setEnabled(true);
        changeLoginView.setOnClickListener(this);

        otherWayView = contentView.findViewById(ViewIds.other_way_view);
        // The other-ways view keeps this fragment; it gets activity results forwarded from
        // onActivityResult and is released in onDestroyView.
        otherWayView.setFragment(this);

        UserInfo userInfo = PassportApi.getCurrentUser();
        // The stored avatar is shown only when the current user's masked number equals the relogin
        // name kept in LoginState.deviceToken. A different value, or an empty last icon, falls
        // back to the default image.
        String phone = AccountUiHelper.maskSecret(userInfo.getAreaCode(), userInfo.getUserPhoneNum());
        String reloginName = LoginState.SingletonHolder.instance.deviceToken;
        if (phone.equals(reloginName)) {
            if (StringUtils.isEmpty(userInfo.getLastIcon())) {
                avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
            } else {
                avatarView.setImageURI(Uri.parse(userInfo.getLastIcon()));
            }
        } else {
            avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        }
        reloginNameView.setText(reloginName);
        passport.login.helper.PassportHelper.applyProtocolText(activity, protocolView);
        // The global passport config is cast to CustomerServiceHandler to reach its permission
        // tipper; a config of any other type throws ClassCastException here.
        PermissionTipper permissionTipper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper;
        Intent intent = this.activity.getIntent();
        String loginType = LoginState.SingletonHolder.instance.getLoginType();
        permissionTipper.showPermissionTip(activity, intent, loginType);
        reportPageView();
        if (activity instanceof PhoneAccountActivity) {
            // Pending fingerprint results are handled only for a PhoneAccountActivity host.
            FingerLoginHelper.handleFingerActivityResult((PhoneAccountActivity) activity);
        }
        MobileLoginHelper.reportSimOperator();
    }

    @Override
    public void onSuccess() {
        activity.dismissLoading();
    }

    @Override
    public void onError(int ce, String code, String msg) {
        // Each check below returns once it applies. The loading is dismissed and the failure
        // logged first, then PassportHelper.openMergeConfirm may take the code (with 13), then
        // second verification handles its codes, and only after that come the toast and
        // navigation.
        activity.dismissLoading();
        ActionReporter.report(code, msg, "oneKey_auth");
        LoginStatistics.loginFail(getPageCode());
        LoginStatistics.logMessage("LoginByMobileUI", "onThirdLoginFailed");
        if (PassportHelper.openMergeConfirm(activity, activity.getCurrentPage(), code, 13)) {
            return;
        }

        boolean needSecondVerify = kotlin.jvm.internal.Intrinsics.areEqual("P00950", code) || kotlin.jvm.internal.Intrinsics.areEqual("P00951", code);
        if (needSecondVerify) {
            SecondVerifyHandler secondVerifyHandler = new SecondVerifyHandler(activity);
            secondVerifyHandler.handleVerifyCodeWithCallback(code, msg, null);
            return;
        }

        // An empty server message is replaced by the generic mobile-login-failed string.
        String message = StringUtils.isEmpty(msg) ? activity.getString(PassportStrings.psdk_mobile_login_failed) : msg;
        ToastUtils2.showToast(activity, message);
        // qrStatus 3 (the value that also makes the page code quick_login4) sends the user to
        // registration; otherwise the default login switch chooses SMS over phone login.
        if (LoginState.SingletonHolder.instance.qrStatus == 3) {
            activity.navigateWithDataClearing(LoginPageType.REGISTER.ordinal(), true, null);
        } else if (passport.login.helper.PassportHelper.isDefaultLoginSwitchOn()) {
            activity.navigateWithDataClearing(LoginPageType.LOGIN_SMS.ordinal(), true, null);
        } else {
            activity.navigateWithDataClearing(LoginPageType.LOGIN_PHONE.ordinal(), true, null);
        }
    }

    @Override
    public void onRetry() {
        // A retry goes to the H5 device verification page.
        activity.navigateTo(LoginPageType.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onFinish() {
        // These flags mark the verification entrance as reached from mobile login and not from
        // second verification, and they are set before navigating there.
        UserSession.InstanceHolder.instance.fromMobileLogin = true;
        UserSession.InstanceHolder.instance.fromSecondVerify = false;
        activity.navigateTo(LoginPageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onBound(String code, String msg) {
        PassportHelper.showFailedDialog(activity, msg, null);
    }

    @Override
    public void onVerified(String code, String msg) {
        activity.retryOrFinish();
    }

    @Override
    public void onProgress(int loginType) {
        // The login type is kept in memory, in the passport shared preferences under
        // SNS_LOGIN_TYPE and as the last login way, before the success toast closes the login
        // page.
        LoginManager.getInstance().snsLoginType = loginType;
        PassportUtils.putIntValue("SNS_LOGIN_TYPE", loginType, "com.iqiyi.passportsdk.SharedPreferences");
        FingerLoginHelper.setLastLoginWay(String.valueOf(loginType));
        ToastUtils2.showToast(activity, activity.getString(PassportStrings.psdk_login_success));
        FingerLoginHelper.finishLoginPage(activity, true);
    }

    @Override
    public void onCodeSent(String phone) {
        passport.login.helper.PassportHelper.showLoginProtectDialog(activity, getPageCode());
    }
    @Override
    public void onCancel() {
        // onCancel puts up the login loading indicator; onSuccess and onError are where it gets
        // dismissed.
        activity.showLoading(getString(PassportStrings.psdk_loading_login), true);
    }
    @Override
    public void onSkip() {
        passport.login.helper.PassportHelper.showNewDeviceDialog(activity, getPageCode());
    }

    @Override
    public void onSkipMultiAccount() {
        // actionid defaults to 1 when absent. Only -2 leads to the UNDERLOGIN page, and any other
        // value closes the login page.
        if (activity.getIntent().getIntExtra("actionid", 1) ==	-2) {
            activity.navigateWithDataClearing(LoginPageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.finishLoginPage(activity, true);
        }
    }
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key counts as login action 1 (submit uses 0). It sends a mobile-login fail
            // pingback with the stored error code before leaving for SMS or phone login.
            ToastUtils2.setLoginAction(1);
            LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 3, 6, "");
            if (passport.login.helper.PassportHelper.isDefaultLoginSwitchOn()) {
                if (activity != null) {
                    activity.navigateWithDataClearing(LoginPageType.LOGIN_SMS.ordinal(), true, null);
                }
            } else if (activity != null) {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_PHONE.ordinal(), true, null);
            }
            return true;  //消费事件
        }
        return false; //不消费
    }

    @Override
    public String getPageTitle() {
        return "LoginByMobileUI";
    }
    @Override
    public String getPageCode() {
        // Maps qrStatus to the page code: 1 gives quick_login2, 2 gives quick_login3, 3 gives
        // quick_login4, and anything else, including 0, gives quick_login1.
        int type = LoginState.SingletonHolder.instance.qrStatus;
        if(type == 1){
            return "quick_login2";
        }else if(type == 2){
            return "quick_login3";
        }else if(type == 3){
            return "quick_login4";
        }else{
            return "quick_login1";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7000 goes to PassportHelper.handleAuthResult and is not forwarded to the
        // other-ways view; every other result is forwarded.
        if (requestCode == 7000) {
            PassportHelper.handleAuthResult(activity, resultCode, data);
            return;
        }
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.tv_submit) {
            // The protocol gate applies only under a PhoneAccountActivity host. It reads
            // the host's agreement flag (LoginState), which its checkbox listener sets, not the checkbox itself.
            if (activity instanceof PhoneAccountActivity) {
                boolean protocolAccepted = LoginState.SingletonHolder.instance.isAgreementChecked;
                if (!protocolAccepted) {
                    ToastUtils2.showToast(activity, protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                    return;
                }
            }
            // Once past the agreement check, the submit marks login action 0 and hands the
            // activity to presenter.logout.
            ToastUtils2.setLoginAction(0);
            presenter.logout(activity);
        } else if (id == ViewIds.tv_chg_login) {
            // Change login logs psprt_other, navigates, and then sends the same fail pingback as
            // the back key.
            LoginStatistics.sendPassportPingback("psprt_other", getPageCode());
            if (passport.login.helper.PassportHelper.isDefaultLoginSwitchOn()) {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_SMS.ordinal(), true, null);
            } else {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_PHONE.ordinal(), true, null);
            }
            LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 3, 6, "");

        }
    }


    /**
     * view destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because otherWayView is only assigned partway through
        // onViewCreated.
        if(otherWayView != null){
            otherWayView.release();
        }
    }
}
