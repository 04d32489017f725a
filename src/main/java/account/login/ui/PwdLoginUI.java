/*
 * Abstract password-login page that wires the phone, password and agreement views, sends the
 * password login, and reacts to each outcome reported through the LoginView methods. Subclasses
 * must be PhoneLoginFragment, because regionCode and the other-way view are reached by casting
 * this, and the host must be a PhoneAccountActivity. A login goes from onClick to
 * AppHelperKt.loginByPassword to the presenter's handler, then to a show* method or
 * onLoginSuccess; verification pages return through onActivityResult, and doLogin then retries
 * with a token. After success it saves the phone and region, then prompts a password change, opens
 * phone binding, or runs the inherited multi-account check.
 */
package account.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.Activity;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import psdk.view.OWV;
import psdk.view.PCheckBox;

import account.callback.RegisterManager;
import account.login.flow.LoginPresenter;
import account.login.flow.LoginStep;
import account.login.flow.LoginView;
import account.verify2.SecondVerifyHandler;
import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.login.finger.FingerPrintProvider;
import app.login.finger.StringUtils;
import app.login.page.PassportDrawables;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import app.passport.bridge.PassportUtil;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import account.login.flow.LoginState;
import fingerprint.core.FingerPrintUtils;
import app.helper.AppHelperKt;
import passport.phonehistory.PhoneHistory;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;

public abstract class PwdLoginUI extends BaseAccountLoginUI implements View.OnClickListener, LoginView {
    public OWV otherWayView;
    public TextView loginView;
    public TextView helpView;
    public ImageView deleteButton;
    /**
     * Shared with PasswordVisibilityListener, which changes its input type when the checkbox is
     * toggled.
     */
    public EditText pwdEdit;
    public PCheckBox protocolBox;
    /**
     * Always a LoginPresenter once onViewCreated has run; doLogin and onClick cast it back, so
     * another LoginStep type would throw ClassCastException there.
     */
    public LoginStep presenter;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // The presenter gets this page as its LoginView, so login results come back to the show*
        // methods and onLoginSuccess below.
        presenter = new LoginPresenter(this);
        otherWayView = contentView.findViewById(ViewIds.other_way_view);
        // This cast is where a subclass that is not a PhoneLoginFragment would fail first.
        otherWayView.setFragment((PhoneLoginFragment)this);
        helpView = contentView.findViewById(ViewIds.tv_help);
        loginView = contentView.findViewById(ViewIds.tv_login);
        pwdEdit = contentView.findViewById(ViewIds.et_pwd);
        protocolBox = contentView.findViewById(ViewIds.psdk_cb_protocol_info);

        // The agreement box is optional in the layout; when present it uses the activity's shared
        // listener, and syncCheckBox sets it from the activity's current state.
        if (protocolBox != null) {
            protocolBox.setOnCheckedChangeListener(((PhoneAccountActivity) activity).checkedListener);
            ((PhoneAccountActivity) activity).syncCheckBox(protocolBox);
        }

        CheckBox checkBox = contentView.findViewById(ViewIds.cb_show_passwd);
        TextView forgetPwdView = contentView.findViewById(ViewIds.tv_forget_pwd);
        deleteButton = (ImageView) contentView.findViewById(ViewIds.img_delete_b);
        StringUtils.setImageResourceByTheme(deleteButton, PassportDrawables.psdk_close_gray_icon_dark, PassportDrawables.psdk_close_gray_icon);

        loginView.setOnClickListener(this);

        // The help entry is hidden here, so the tv_help branch in onClick only runs if a subclass
        // makes it visible again.
        contentView.findViewById(ViewIds.line_help).setVisibility(View.GONE);
        helpView.setVisibility(View.GONE);
        forgetPwdView.setOnClickListener(this);
        
        deleteButton.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // Restores the mode last saved by PasswordVisibilityListener. The listener is attached
        // before setChecked, so setChecked(true) also runs it, which sends its pingback and saves
        // the same value again.
        boolean isWordInputShow = PassportHelper.isWordInputShow();
        if (isWordInputShow) {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        checkBox.setChecked(isWordInputShow);
        checkBox.setOnClickListener(this);
        activity.getIntent();
    }



    public abstract String getAreaName();
    public abstract String getPhoneNumber();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 2 and 3 retry login with the returned token, which is null when no data came
        // back.
        if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK) {
            // A null data intent gives a null token, and the login is still retried.
            String responseToken = data != null ? data.getStringExtra("token") : null;
            doLogin(this, responseToken);
        } else if (requestCode == 7000) {
            // Authorization results are handed to PassportHelper, and every result is also passed
            // on to the other-way view below.
            PassportHelper.handleAuthResult(activity, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            onLoginSuccess();
        }
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the login again with the current region, phone, typed password and the given token;
     * the parameter is the page, not an activity.
     */
    public static void doLogin(PwdLoginUI activity, String token) {
        ((LoginPresenter) activity.presenter).login(((PhoneLoginFragment) activity).regionCode, activity.getPhoneNumber(), activity.pwdEdit.getText().toString(), token);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Narrows the host to PhoneAccountActivity; attaching to any other context throws
        // ClassCastException.
        this.activity = (PhoneAccountActivity)context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_login) {
            // Login starts only when the shared agreement flag is set; otherwise the keyboard is
            // hidden and a toast points at the protocol box.
            if (LoginState.SingletonHolder.instance.isAgreementChecked) {
                // The button stays disabled until hideLoading turns it back on, so repeated taps
                // cannot start parallel logins.
                setLoginButtonEnabled(false);
                passport.login.helper.PassportHelper.clearLoginState();
                LoginStatistics.sendPassportPingback("login_btn", "account_login");
                getAreaName();
                LoginStatistics.startPlogin("account_login", "ppwd");
                String regionCode = ((PhoneLoginFragment) this).regionCode;
                String phoneNumber = getPhoneNumber();
                String password = pwdEdit.getText().toString();
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                loginPresenter.view.showLoading();
                // Calls the password login directly but reports through the presenter's handler, so results
                // still reach the LoginView methods below.
                AppHelperKt.loginByPassword(regionCode, phoneNumber, password, "", null, loginPresenter.responseHandler);
                StringUtils.hideKeyboardForActivity(activity);
            } else {
                StringUtils.hideKeyboardForActivity(activity);
                ToastUtils2.showToast(activity, protocolBox, PassportStrings.psdk_not_select_protocol_info);
            }
        } else if (id == ViewIds.tv_help) {
            LoginStatistics.sendPassportPingback("psprt_help", "account_login");
            ((CustomerServiceHandler)PassportApi.getPassportConfig()).openCustomerService(activity);
        } else if (id == ViewIds.tv_forget_pwd) {
            goToFindPwd();
        } else if (id == ViewIds.img_delete_b) {
            // setText(null) leaves the password field empty.
            pwdEdit.setText(null);
        }
    }

    /**
     * Stores ModifyPwdCall.create(1) before opening page 30; ModifyPwdClickListener opens the same
     * page with create(5) instead.
     */
    public final void goToFindPwd() {
        LoginStatistics.sendPassportPingback("psprt_findpwd", "account_login");
        StringUtils.hideKeyboardForActivity(activity);
        RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(1);
        // MODIFY_PWD_ENTRANCE
        activity.navigateTo(30);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null only when onViewCreated has not run.
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void showLoading() {
        // Each view callback returns early when the fragment is no longer added, since results can
        // arrive after the user has left the page.
        if (!isAdded()) return;
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_login), true);
    }

    @Override
    public void hideLoading() {
        if (!isAdded()) return;
        // Re-enables the button disabled in onClick, so a finished login can be tried again.
        setLoginButtonEnabled(true);
        activity.dismissLoading();
    }

    public void setLoginButtonEnabled(boolean enabled) {
        if (loginView != null) {
            loginView.setEnabled(enabled);
        }
    }

    @Override
    public void showDeviceAuthorized() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00807", "account_login");
        StringUtils.hideKeyboardForActivity(activity);
        // Both LoginState flags are set before navigating, so they are already in place when page
        // 36 opens.
        LoginState.SingletonHolder.instance.autoLogin = false;
        LoginState.SingletonHolder.instance.needVerify = true;
        // VERIFICATION_PHONE_ENTRANCE
        activity.navigateTo(36);
    }

    @Override
    public void showNewDeviceConfirm() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00801", "account_login");
        StringUtils.hideKeyboardForActivity(activity);
        passport.login.helper.PassportHelper.showNewDeviceDialog(activity, "account_login");
    }

    @Override
    public void showSecurityCheck() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00803", "account_login");
        StringUtils.hideKeyboardForActivity(activity);
        // VERIFY_DEVICE_H5
        activity.navigateTo(13);
    }

    @Override
    public void showError(String code, String message) {
        SecondVerifyHandler secondVerifyHandler = new SecondVerifyHandler(activity);
        // The code and message go to SecondVerifyHandler with no callback, which decides what to
        // show.
        secondVerifyHandler.handleVerifyCodeWithCallback(code, message, null);
    }

    @Override
    public void showNetworkError() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_timeout", "account_login");
        ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void showCodeError(String code) {
        if (!isAdded()) return;
        // The confirm action is empty, so the dialog only informs the user.
        FingerLoginHelper.showAlertDialog(activity,
                getString(PassportStrings.psdk_verification_phone_entrance_title),
                getString(PassportStrings.psdk_system_preserve),
                getString(PassportStrings.psdk_phone_my_account_cancel),
                getString(PassportStrings.psdk_btn_OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击后不做处理
                    }
                }, true);
    }



    @Override
    public void showToast(String message) {
        if (!isAdded()) return;
        // Stores the typed phone in the shared LoginState first, then shows the login-protect
        // dialog instead of a toast.
        LoginState.SingletonHolder.instance.tempPhone = getPhoneNumber();
        passport.login.helper.PassportHelper.showLoginProtectDialog(activity, "account_login");

    }

    @Override
    public void showLoginFailure(String code, String msg) {
        if (!isAdded()) return;

        // Logs the code, then picks one reaction per code. The P00125 dialog uses the server
        // message; P00119 passes null, so the default text is used. Any code not listed shows the
        // message with the code appended: msg "x" with code "P1" shows "x(P1)".
        ToastUtils2.logEvent("account_login", new String[]{code});
        switch (code) {
            case "P02040":
                PassportHelper.openMergeConfirm(activity, activity.getCurrentPage(), code, 1);
                break;
            case "P00117":
                LoginStatistics.sendTracePingback("al_ronpwd");
                ToastUtils2.showToast(activity, msg);
                break;
            case "P00125":
                LoginStatistics.sendTracePingback("al_fgtpwd");
                showPwdWrongDialog(msg, "al_fgtpwd");
                break;
            case "P00119":
                LoginStatistics.sendTracePingback("al_fgtpwd");
                showPwdWrongDialog(null, "al_fgtpwd");
                break;
            case "P00108":
                LoginStatistics.sendPassportPingback("psprt_go2reg", "al_noreg");
                ToastUtils2.showToast(activity, PassportStrings.psdk_account_not_register);
                // Opens registration with the region, area name and phone already filled in, so
                // the user does not type them again.
                Bundle data = new Bundle();
                data.putBoolean("isBaseLine", true);
                data.putString("areaCode", ((PhoneLoginFragment) this).regionCode);
                data.putString("areaName", getAreaName());
                data.putString("phoneNumber", getPhoneNumber());
                // REGISTER
                activity.navigateWithData(18, data);
                break;
            case "P00159":
                goToVerifyAccount();
                break;
            default:
                ToastUtils2.showToast(activity, msg + "(" + code + ")");
                break;
        }
    }

    /**
     * Three-button dialog offering SMS login, find password, or cancel; rseat is the block each
     * button reports in its pingback, and a null content falls back to the default text.
     */
    public final void showPwdWrongDialog(String content, final String rseat) {
        if (content == null) {
            content = activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        FingerLoginHelper.showThreeButtonDialog(activity,
                content,
                activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.sendPassportPingback("psprt_go2sl", rseat);
                        Bundle data = new Bundle();
                        data.putString("areaCode", ((PhoneLoginFragment) PwdLoginUI.this).regionCode);
                        data.putString("areaName", getAreaName());
                        // The phone is passed to SMS login only if it is valid for the region;
                        // otherwise that page gets the region and area name only.
                        if (StringUtils.isValidPhone(((PhoneLoginFragment) PwdLoginUI.this).regionCode, getPhoneNumber())) {
                            data.putString("phoneNumber", getPhoneNumber());
                        }
                        // LOGIN_SMS
                        activity.navigateWithData(1, data);
                    }
                },
                activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.sendPassportPingback("lost_pwd", rseat);
                        PwdLoginUI.openFindPwd(PwdLoginUI.this);
                    }
                },
                activity.getString(PassportStrings.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.sendPassportPingback("psprt_cncl", rseat);
                    }
                }
        );
    }

    /**
     * Sends the phone under both to_verify_account and phoneNumber, with region, area name and
     * security set to true, to result page 6100; used for code P00159 and for level-3 environment
     * checks.
     */
    public final void goToVerifyAccount() {
        Bundle data = new Bundle();
        data.putString("to_verify_account", getPhoneNumber());
        data.putString("phoneNumber", getPhoneNumber());
        data.putString("areaCode", ((PhoneLoginFragment) this).regionCode);
        data.putString("areaName", getAreaName());
        data.putBoolean("security", true);
        activity.dispatchResultPage(6100, false, false, data);
    }

    @Override
    public void showEnvCheckResult(CheckEnvResult checkEnvResult) {
        if (!isAdded()) return;
        // A null result is ignored.
        if(checkEnvResult == null){
            return;
        }
        int level = checkEnvResult.getLevel();

        // Level 3 goes to account verification. Any other level is decided by the auth type: 11
        // checks the token with the device fingerprint through ToastUtils2, and anything else
        // opens slide verification with the token.
        if (level == 3) {
            goToVerifyAccount();
        } else {
            int authType = checkEnvResult.getAuthType();
            String token = checkEnvResult.getToken();
            Helpers.logPair("onP00223 token is : ", token, "AbsPwdLoginUI-->");
            if (authType == 11) {
                String fingerPrint = FingerPrintProvider.getFingerPrint();
                ToastUtils2.showToastWithCallback(activity, token, fingerPrint, new ResultCallback<String>() {
                    @Override
                    public void onFailed(Object error) {
                        // The UI update is posted to the main handler, and the login is recorded
                        // as cancelled.
                        PwdLoginUI.postUiUpdate(PwdLoginUI.this);
                        LoginStatistics.loginCancel("account_login");
                        LoginStatistics.logMessage("AbsPwdLoginUI-->", "onP00223 failed");
                    }

                    @Override
                    public void onSuccess(String data) {
                        final String token = data;
                        // The retry with the returned token runs as a LoginRunnable posted to the
                        // main handler, not inside the callback.
                        StringUtils.mainHandler.post(new LoginRunnable(PwdLoginUI.this, token));
                    }
                });
            } else {
                AccountUiHelper.startSlideVerify(activity, activity.getCurrentPage(), 3, checkEnvResult.getToken(), 0);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Saving happens before the isAdded check, so the phone and region are stored even when
        // the page is already detached.
        LoginManager.getInstance().setSnsLoginType(0);
        LoginStatistics.sendTracePingback("mbapwdlgnok");
        ToastUtils2.showToast(activity, activity.getString(PassportStrings.psdk_login_success));
        if (PassportApi.isLoggedIn()) {
            String uid = PassportApi.getCurrentUser().getLoginResponse().getUserId();
            // The phone is stored encrypted in the user's own preference file and added to the
            // phone history, but only when both the phone and the uid are valid.
            if (!StringUtils.isNotValidPhone(getPhoneNumber()) && !FingerPrintUtils.isEmptyOrNullString(uid)) {
                PassportUtils.putStringValue("SUCCESS_LOGIN_USER_PHONE", PassportUtils.encrypt(getPhoneNumber()), PassportHelper.getSpName(uid));
                PhoneHistory.getInstance().savePhone(getPhoneNumber());
            }
            String regionCode = ((PhoneLoginFragment) this).regionCode;
            if (!StringUtils.isNotValidPhone(regionCode) && !FingerPrintUtils.isEmptyOrNullString(uid)) {
                PassportHelper.saveLoginArea(uid, regionCode);
            }
        }
        if (!isAdded()) return;
        StringUtils.hideKeyboardForActivity(activity);
        LoginState loginFlow = LoginState.SingletonHolder.instance;
        // An insecure account with retryCount 7, 17 or 30 just finishes the activity. Any other
        // count shows the change-password prompt, whose buttons are ModifyPwdClickListener and
        // CancelClickListener.
        if (loginFlow.isInsecureAccount) {
            int retryCount = loginFlow.retryCount;
            if (retryCount == 7 || retryCount == 17 || retryCount == 30) {
                activity.finish();
            } else {
                FingerLoginHelper.showConfirmDialog(activity, getString(PassportStrings.psdk_phone_my_account_mustchangepsw0), getString(PassportStrings.psdk_phone_my_account_mustchangepsw), getString(PassportStrings.psdk_phone_my_account_mustchangepsw1), new ModifyPwdClickListener(this), getString(PassportStrings.psdk_phone_my_account_mustchangepsw3), new CancelClickListener(this));
                LoginStatistics.sendTracePingback("CoAttack_tip");
            }
        } else if (passport.login.helper.PassportHelper.isBoundAccount()) {
            if (PassportUtil.isEmailActivated()) {
                // BIND_PHONE_H5
                activity.navigateWithDataClearing(25, true, null);
            } else {
                // BIND_PHONE_NUMBER
                activity.navigateWithDataClearing(19, true, null);
            }
        } else {
            showLoadingAndCheck();
        }
    }

    /**
     * Posts a LoginFailureToast for the page to the main handler; the failure callback of the auth
     * type 11 check uses it.
     */
    public static void postUiUpdate(PwdLoginUI pwdLoginUI) {
        StringUtils.mainHandler.post(new LoginFailureToast(pwdLoginUI));
    }

    /**
     * Returns the fixed page name used in pingbacks.
     */
    public static String getPageName(PwdLoginUI pwdLoginUI) {
        return "account_login";
    }

    /**
     * These static accessors give the listener classes access to the page's activity.
     */
    public static NavActivity getPhoneActivity(PwdLoginUI pwdLoginUI) {
        return pwdLoginUI.activity;
    }

    public static NavActivity getPhoneActivityForTip(PwdLoginUI pwdLoginUI) {
        return pwdLoginUI.activity;
    }

    public static void openFindPwd(PwdLoginUI fragment) {
        fragment.goToFindPwd();
    }

    public static NavActivity getPhoneActivityForModify(PwdLoginUI pwdLoginUI) {
        return pwdLoginUI.activity;
    }

    @Override
    public void onSkipMultiAccount() {
        // Reached when the multi-account dialog is dismissed or no accounts come back. A
        // retryCount of -2 in LoginState opens page 14 with data cleared; any other value finishes
        // the login page.
        if (LoginState.SingletonHolder.instance.retryCount == -2) {
            // UNDERLOGIN
            activity.navigateWithDataClearing(14, true, null);
        }
        else  {
            FingerLoginHelper.finishLoginPage(activity, true);
        }
    }


}
