/*
 * Sets the new password once the user's identity has been checked. Phone, area code, mail, inspect
 * flag and page action come from the previous page's bundle or from saved state. The page then
 * wires the two password inputs, their clear icons and the submit button. Results arrive through
 * the callback field, whose error codes lead to a safety inspection page, an error dialog, or a
 * captcha. The captcha's answer returns through onActivityResult with request code 2 and retries
 * through the fail-token path in ModifyPwdApplyCallback. A normal success leaves through
 * goBackToLogin.
 */
package account.modifypwd;

import app.passport.login2.UserSession;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import account.callback.RegisterManager;
import account.callback.RetryCallback;
import account.login.flow.LoginState;
import passport.ui.account.AccountUiHelper;
import account.verify3.PhoneSafetyInspectionFragment;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class ModifyPwdApplyUI extends BasePasswordFragment {

    public boolean ready;
    public boolean confirmReady;
    /**
     * When set, error P00159 opens the safety inspection at once instead of the sign-in failure
     * dialog.
     */
    public boolean inspectFlag;
    public String phoneNumber;
    public String areaCode;
    public String hiddenPhoneNumber;
    public View strengthLayout = null;
    /**
     * Passed on to the inspection page; actions 11 and 8 also add a UI_ACTION value there.
     */
    public int pageAction;
    public String email;

    public EditText passwordInput;
    public EditText confirmPasswordInput;

    public TextView submitButton;
    public TextView pwdLevelLowTip;
    public TextView pwdHintText;
    public ImageView clearTopIcon;
    public ImageView clearBottomIcon;

    /**
     * Strength level reported on success: 1 weak, 2 medium, 3 strong; 0 and any other value send
     * an empty pingback name.
     */
    public int pwdStrength = 0;

    @Override
    public String getPageCode() {
        // Master-device flows report under their own page code, and every pingback and error
        // report on this page uses the result.
        return LoginState.SingletonHolder.instance.fromMasterDevice
                ? "al_findpwd_mstdev"
                : "al_findpwd_phoneok";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_modifypwd_apply;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the 2 that onPasswordResetRequired passes to startCaptchaVerify, so only that
        // captcha's result is handled here.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing result intent gives a null token, which is still passed to
                // modifyPwdByFailToken.
                String verifyFailToken = data != null
                        ? data.getStringExtra("token")
                        : null;
                activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
                // The password is read again from the first input, so the change uses whatever it
                // holds when the captcha returns.
                String pwd = passwordInput.getText().toString();
                RegisterManager.getInstance().modifyPwdByFailToken(verifyFailToken, pwd, new ModifyPwdApplyCallback(this));
            } else {
                // A cancelled captcha drops the change and returns to the under-login page with a
                // failure toast.
                activity.navigateTo(LoginPageType.UNDERLOGIN.ordinal());
                ToastUtils2.showToast(activity, PassportStrings.psdk_modify_pwd_apply_fail);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones onViewCreated reads back, so renaming one side alone loses that
        // value after recreation.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putInt("page_action_vcode", pageAction);
        outState.putString("email", email);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;

        // A fresh page reads its values from the Bundle the previous page left in pendingData, and
        // any other object leaves the fields at their defaults. A recreated page reads them from
        // saved state instead.
        if (savedInstanceState == null) {
            if (activity.pendingData instanceof Bundle) {
                Bundle bundle = (Bundle) activity.pendingData;
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
                phoneNumber = bundle.getString("phoneNumber");
                areaCode = bundle.getString("areaCode");
                pageAction = bundle.getInt("page_action_vcode");
                email = bundle.getString("email");
                hiddenPhoneNumber = bundle.getString("psdk_hidden_phoneNum");
                bundle.getBoolean("is_from_mobile_verify");
            }
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            pageAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            hiddenPhoneNumber = savedInstanceState.getString("psdk_hidden_phoneNum");
            savedInstanceState.getBoolean("is_from_mobile_verify");
        }
        super.initViews();

        strengthLayout = contentView.findViewById(ViewIds.registerStrengthLayout);

        passwordInput = (EditText) contentView.findViewById(ViewIds.et_passwd);
        confirmPasswordInput = (EditText) contentView.findViewById(ViewIds.et_passwd2);

        submitButton = (TextView) contentView.findViewById(ViewIds.tv_submit);
        pwdLevelLowTip = (TextView) contentView.findViewById(ViewIds.tv_pwd_level_low_tip);

        pwdHintText = (TextView) contentView.findViewById(ViewIds.tv_pwd_hint);

        clearTopIcon = (ImageView) contentView.findViewById(ViewIds.img_delete_t);
        clearBottomIcon = (ImageView) contentView.findViewById(ViewIds.img_delete_b);

        PassportUtils.checkBindStatus();


        // Each watcher and listener is built with this fragment rather than with single views.
        passwordInput.addTextChangedListener(new PasswordWatcher(this));

        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        clearTopIcon.setOnClickListener(new ClearPasswordClickListener(this));

        clearBottomIcon.setOnClickListener(new ClearConfirmClickListener(this));

        StringUtils.focusAndShowKeyboard(passwordInput, this.activity);
        reportPageView();
    }

    @Override
    public String getPageTitle() {
        return "ModifyPwdApplyUI";
    }

    /**
     * Every branch except onPasswordResetRequired checks isAdded first, because the answer can
     * arrive after the fragment has left its activity.
     */
    public RetryCallback callback = new RetryCallback() {
        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            ToastUtils2.reportErrorCodes(getPageCode(), new String[]{code});
            // P00159 with the inspect flag goes straight to the safety inspection. Without it, a
            // dialog shows the message, and dismissing the dialog restarts the flow at the
            // entrance page.
            if ("P00159".equals(code)) {
                activity.dismissLoading();
                if (inspectFlag) {
                    PhoneSafetyInspectionFragment.openSafeInspect(activity);
                } else {
                    PassportHelper.showSignInFailedDialog(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LoginStatistics.sendPassportPingback("psprt_P00159_1/1", getPageCode());
                            activity.navigateWithDataClearing(LoginPageType.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
                        }
                    });
                }
            } else if ("P00223".equals(code)) {
                // P00223 needs an environment token. Without one in UserSession the inspection
                // page opens at once; with one, the verify center is initialised for this phone
                // and area code first, and loading stays up until it answers.
                if (UserSession.InstanceHolder.instance.checkEnvResult == null
                        || StringUtils.isEmpty(UserSession.InstanceHolder.instance.checkEnvResult.getToken())) {
                    activity.dismissLoading();
                    openInspectSafePage(ModifyPwdApplyUI.this);
                } else {
                    AppHelperKt.verifyCenterInit(ModifyPwdApplyUI.this.phoneNumber, ModifyPwdApplyUI.this.areaCode, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            VerifyCenterInitResult data = (VerifyCenterInitResult) result;
                            if (!isAdded()) {
                                return;
                            }
                            if ("A00000".equals(data.getCode())) {
                                activity.dismissLoading();
                                CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
                                // Level 2 with auth type 3 keeps the primary token; every other
                                // pairing takes the second token. The global auth token is cleared
                                // before the inspection page opens.
                                if (checkEnvResult.getLevel() == 2 && checkEnvResult.getAuthType() == 3) {
                                    RegisterManager.getInstance().setPendingPhone(data.getToken());
                                } else {
                                    RegisterManager.getInstance().setPendingPhone(data.getSecondToken());
                                }
                                RegisterManager.getInstance().setGlobalAuthToken(null);
                                openInspectSafePage(ModifyPwdApplyUI.this);
                            } else {
                                // A non-success code still opens the inspection page, but without
                                // setting a pending phone token.
                                activity.dismissLoading();
                                openInspectSafePage(ModifyPwdApplyUI.this);
                            }
                        }

                        @Override
                        public void onFailed(Object error) {
                            if (!isAdded()) {
                                return;
                            }
                            activity.dismissLoading();
                            // The dialog shows the original P00223 message and code, not the
                            // verify center's error.
                            FingerLoginHelper.showErrorDialog(activity, msg, code, getPageCode(), null);
                        }
                    });
                }
            } else {
                activity.dismissLoading();
                // P00148 also sends a trace pingback for the device source, then falls through to
                // the common error dialog.
                if ("P00148".equals(code)) {
                    if (LoginState.SingletonHolder.instance.fromMasterDevice) {
                        LoginStatistics.sendTracePingback("al_findpwd_mstdev_setrskpwd");
                    } else {
                        LoginStatistics.sendTracePingback("al_findpwd_phone_setrskpwd");
                    }
                }
                FingerLoginHelper.showErrorDialog(activity, msg, code, getPageCode(), null);
            }
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();

            ToastUtils2.showToast(activity, getString(PassportStrings.psdk_modify_pwd_apply_success));
            String pwdSafeLevel;
            // Example: pwdStrength 2 sends setpwd_medium; the initial 0 reaches the default and
            // sends an empty name.
            switch (pwdStrength) {
                case 1:
                    pwdSafeLevel = "setpwd_weak";
                    break;
                case 2:
                    pwdSafeLevel = "setpwd_medium";
                    break;
                case 3:
                    pwdSafeLevel = "setpwd_strong";
                    break;
                default:
                    pwdSafeLevel = "";
                    break;
            }
            LoginStatistics.sendPassportPingback(pwdSafeLevel, getPageCode());
            goBackToLogin();
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onPasswordResetRequired() {
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_P00915", getPageCode());
            // The 2 returns as the request code in onActivityResult, which then retries with the
            // captcha's fail token.
            AccountUiHelper.startCaptchaVerify(activity, activity.getCurrentPage(), 2);
        }
    };

    /**
     * After the new password is set, leaves the flow as the mail-sent page's back key does:
     * signed in, the under-login page for flow 4, else close; signed out, the sign-in page the
     * flow came from (1 phone, 3 mail, 2 password), else close.
     */
    public final void goBackToLogin() {
        int status = RegisterManager.getInstance().getModifyPwdCall().value;
        if (passport.runtime.PassportApi.isLoggedIn()) {
            if (status == 4) {
                activity.navigateWithDataClearing(LoginPageType.UNDERLOGIN.ordinal(), true, null);
            } else {
                activity.finish();
            }
        } else if (status == 1) {
            activity.navigateWithDataClearing(LoginPageType.LOGIN_PHONE.ordinal(), true, null);
        } else if (status == 3) {
            activity.navigateWithDataClearing(LoginPageType.LOGIN_MAIL.ordinal(), true, null);
        } else if (status == 2) {
            activity.navigateWithDataClearing(LoginPageType.LOGIN_REPWD.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }

    /**
     * Copies the user's identifiers into a new bundle for the inspection page. Example: pageAction
     * 8, the action the mail page also sends, adds UI_ACTION 201; 11 adds 200; any other action
     * adds none.
     */
    public static void openInspectSafePage(ModifyPwdApplyUI fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", fragment.phoneNumber);
        bundle.putString("areaCode", fragment.areaCode);
        bundle.putString("email", fragment.email);
        bundle.putInt("page_action_vcode", fragment.pageAction);
        if (fragment.pageAction == 11) {
            bundle.putInt("UI_ACTION", 200);
        } else if (fragment.pageAction == 8) {
            bundle.putInt("UI_ACTION", 201);
        }
        fragment.activity.navigateWithDataClearing(LoginPageType.INSPECT_SAFE_PAGE.ordinal(), true, bundle);
    }
}
