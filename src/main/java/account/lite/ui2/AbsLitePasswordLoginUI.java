/*
 * Drives a lightweight phone-and-password login screen and receives its results as a LoginView.
 * createView must run first, because it assigns every view and the presenter. It restores the
 * saved account into the phone field, masking it when the session marks it secret, and restores
 * the last region, falling back to "86". Tapping login calls doLogin once the session's protocol
 * flag is set. Results come back through the overridden LoginView methods, which may lead to slide
 * or token verification and then back into verifyToken. Area code and name live in fields, while
 * saved account, saved phone, secret flags and protocol consent live in the shared UserSession
 * instance.
 */
package account.lite.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.psdk.base.R;
import com.iqiyi.pui.lite.LiteOtherLoginView;
import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

import psdk.view.PCheckBox;
import psdk.view.PEyeCheckBox;
import psdk.view.PLL;
import psdk.v.PSRL;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.PassportUtils;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.helper.AppHelperKt;
import account.login.callback.MobileLoginHelper;
import app.passport.bridge.PassportUtil;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import account.login.flow.LoginPresenter;
import account.login.flow.LoginState;
import account.login.flow.LoginView;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import passport.ui.account.AccountUiHelper;
import app.login.sms.SmsLoginFragment;
import account.verify2.SecondVerifyHandler;

public abstract class AbsLitePasswordLoginUI extends LiteSnsBaseUi implements View.OnClickListener, LoginView {
    public TextView loginButton;
    public ImageView clearPhoneIcon;
    public EditText phoneEdit;
    public PCheckBox protocolCheckBox;
    public TextView areaCodeView;
    public PLL protocolLayout;
    public LiteOwvView otherWayView;
    public LiteOtherLoginView otherLoginView;
    public ImageView clearPwdIcon;
    public EditText pwdEdit;
    public PSRL userNameSupport;
    public View forgetPwdView;
    /**
     * Holds the digits only, without the plus sign, which is added only for display. It is sent
     * with every login request and is replaced when a region is picked.
     */
    public String areaCode;
    public String areaName;
    public View rootView;
    /**
     * Set to false by bindPhoneText when the field shows masked text. Set back to true when the
     * clear icon empties the field.
     */
    public boolean phoneEditable = true;
    /**
     * Combined with isPhoneInputValid after a new region is picked, to decide whether the login
     * button is enabled.
     */
    public boolean inputReady;
    /**
     * Taken from the "show_type" argument. It stays 0 when the fragment has no arguments.
     */
    public int showType;
    public LoginPresenter presenter;

    /**
     * Repeats the password login with the current area code, the resolved phone number and the
     * typed password, adding a verification token. It is reached from onActivityResult codes 1501
     * and 1502 and from PhoneCheckRunnable. A null token is passed on unchanged.
     */
    public final void verifyToken(String token) {
        this.presenter.login(areaCode, getPhoneNumber(), pwdEdit.getText().toString(), token);
    }

    /**
     * Shows a dialog with three buttons: switch to SMS login, recover the password, or cancel.
     * Each button sends a pingback tagged with agent. A null msg falls back to the stock
     * wrong-password text, so P00119 shows that text while P00125 shows the server message.
     */
    public final void showPwdWrongDialog(final String msg, final String agent) {
        String content = msg;
        if(content == null) {
            content = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        FingerLoginHelper.showThreeButtonDialog(activity, content, activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1), new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                LoginStatistics.sendPassportPingback("psprt_go2sl", agent);
                Bundle bundle = new Bundle();
                bundle.putString("areaCode", areaCode);
                bundle.putString("areaName", areaName);
                String number = getPhoneNumber();
                // The area code and name are always passed to the SMS screen, but the number is
                // passed only when it is a valid phone for that area code.
                if (StringUtils.isValidPhone(areaCode, number)) {
                    bundle.putString("phoneNumber", number);
                }
                SmsLoginFragment.showWithArguments(activity, bundle);
            }
        }, activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2), new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                LoginStatistics.sendPassportPingback("lost_pwd", agent);
                onFindPwdClick();
            }
        }, activity.getString(R.string.psdk_btn_cancel), new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                LoginStatistics.sendPassportPingback("psprt_cncl", agent);
            }
        });
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        activity.frameView.setVisibility(View.VISIBLE);
        // The layout follows the activity's orientation. The same check later chooses KEY_STYLE for
        // the area code picker.
        rootView = View.inflate(activity, activity.isLandscapeMode()? R.layout.psdk_lite_password_land: R.layout.psdk_lite_password, null);
        // Without arguments, showType keeps its previous value.
        Bundle args = getArguments();
        if (args != null) {
            showType = args.getInt("show_type");
        }

        // The presenter must exist before any listener below can trigger verifyToken or doLogin.
        presenter = new LoginPresenter(this);
        activity.resetLoginState();

        loginButton = rootView.findViewById(R.id.tv_login);
        protocolCheckBox = rootView.findViewById(R.id.psdk_cb_protocol_info);
        protocolCheckBox.setRPage("pssdkhf-psph");
        if (protocolCheckBox != null) {
            // The checkbox only mirrors the session flag. The login click reads
            // UserSession.protocolChecked, not this checkbox.
            protocolCheckBox.setChecked(UserSession.InstanceHolder.instance.protocolChecked);
        }

        areaCodeView = rootView.findViewById(R.id.phone_my_account_region_choice);
        protocolLayout = rootView.findViewById(R.id.protocol_select_layout_pwd);

        PLL checkBoxPll = rootView.findViewById(R.id.psdk_icon_select_check_box_pll);
        pwdEdit = rootView.findViewById(R.id.et_pwd);
        clearPwdIcon = rootView.findViewById(R.id.img_delete_b);
        forgetPwdView = rootView.findViewById(R.id.tv_forget_pwd);
        clearPhoneIcon = rootView.findViewById(R.id.img_delete_t);

        checkBoxPll.setOnClickListener(this);

        // Set protocol text
        TextView tvProtocol = rootView.findViewById(R.id.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(activity, tvProtocol);


        phoneEdit = rootView.findViewById(R.id.et_phone);
        // The saved account is restored before updateClearIconOf runs, so the clear icon matches
        // the restored text.
        bindPhoneText(phoneEdit);

        updateClearIconOf(phoneEdit.getText());

        PEyeCheckBox showPwdCheckBox = rootView.findViewById(R.id.cb_show_passwd);
        showPwdCheckBox.setOnCheckedChangeListener(new ShowPwdCheckedListener(this));
        // One flag sets both the input type and the eye checkbox, so the two start in agreement,
        // with either visible or hidden characters.
        boolean isWordInputShow = PassportHelper.isWordInputShow();
        if(isWordInputShow) {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        showPwdCheckBox.setChecked(isWordInputShow);
        showPwdCheckBox.setOnClickListener(this);

        TextView changeLeftText = rootView.findViewById(R.id.psdk_change_left_tv);
        changeLeftText.setText(getString(R.string.psdk_login_by_sms));
        changeLeftText.setOnClickListener(this);
        // The middle "login by mobile" entry and its divider are made visible only when
        // MobileLoginHelper reports the mobile SDK is enabled.
        if (MobileLoginHelper.isMobileSdkEnable(activity)) {
            TextView changeMiddleText = rootView.findViewById(R.id.psdk_change_middle_tv);
            View changeMiddleLine = rootView.findViewById(R.id.psdk_change_middle_line);
            changeMiddleLine.setVisibility(View.VISIBLE);
            changeMiddleText.setVisibility(View.VISIBLE);
            changeMiddleText.setText(getString(R.string.psdk_login_by_mobile));
            changeMiddleText.setOnClickListener(new PassportOnClickListener(this));
        }

        FingerLoginHelper.prepareFingerLogin(activity);
        otherWayView = rootView.findViewById(R.id.other_lite_way_view);
        otherLoginView = rootView.findViewById(R.id.lite_other_login_way_view);
        AccountUiHelper.clearLiteAccountCache(activity);
        // The other-way view is shown and the second login view is hidden. The tag "pssdkhf-psph"
        // matches the pingbacks used throughout this class.
        otherWayView.setVisibility(View.VISIBLE);
        otherLoginView.setVisibility(View.GONE);
        otherWayView.setup(this, pageHost, 0, "pssdkhf-psph");
        rootView.findViewById(R.id.psdk_change_login_view).setVisibility(View.VISIBLE);

        // user name support
        userNameSupport = rootView.findViewById(R.id.psdk_passwd_user_name_support);
        userNameSupport.setUserNameEnter(phoneEdit);

        if (protocolCheckBox != null) {
            protocolCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        }

        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(new LoginButtonClickListener(this));
        clearPwdIcon.setOnClickListener(new ClearInputClickListener(this));
        clearPhoneIcon.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        pwdEdit.addTextChangedListener(new ClearButtonWatcher(this));
        pwdEdit.setOnFocusChangeListener(new PwdFocusListener(this));
        pwdEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        // The stored name is kept only when a stored code exists. An empty code resets both code
        // and name to the mainland default, and the field then shows "+86".
        String code = FingerLoginHelper.getLastRegionCode();
        areaName = FingerLoginHelper.getLastRegionName();
        if (!TextUtils.isEmpty(code)) {
            areaCode = code;
        } else {
            areaCode = "86";
            areaName = activity.getString(R.string.psdk_phone_my_setting_region_mainland);
        }
        areaCodeView.setText(new StringBuilder("+").append(areaCode).toString());

        LoginStatistics.sendErrorPingback("pssdkhf-psph");
        return rootView;
    }

    public final void hideKeyboard() {
        StringUtils.hideKeyboardForView(pwdEdit);
    }

    /**
     * A null or empty Editable hides the phone clear icon, and any text shows it.
     */
    public final void updateClearIconOf(Editable editable) {
        if (editable != null && editable.length() > 0) {
            clearPhoneIcon.setVisibility(View.VISIBLE);
        } else {
            clearPhoneIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBack() {
        LoginStatistics.loginCancel("pssdkhf-psph");
        finishActivity();
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPingbackWithBtype("pssdkhf_close", "pssdkhf_close", "pssdkhf-psph", "");
    }

    @Override
    public PCheckBox getProtocolCheckBox() {
        return protocolCheckBox;
    }

    /**
     * Does nothing while loginButton is still unassigned.
     */
    public void setLoginEnabled(boolean enabled) {
        if (loginButton != null) loginButton.setEnabled(enabled);
    }

    /**
     * The button was disabled by onClick, so the early return re-enables it after the network
     * toast. Otherwise it hides the keyboard, starts login statistics, records the phone in
     * TraceInfo, and shows loading through the presenter's view. It then sends the password login
     * with an empty token string and the presenter's responseHandler as the result handler.
     */
    public final void doLogin() {
        passport.login.helper.PassportHelper.clearLoginState();
        if (!isSessionValid()) {
            ToastUtils2.showToast(activity, R.string.psdk_net_err);
            setLoginEnabled(true);
            return;
        }
        StringUtils.hideKeyboardForView(pwdEdit);
        LoginStatistics.startPlogin("pssdkhf-psph", "ppwd");
        TraceInfo.DEFAULT.ext = getPhoneNumber();
        String code = areaCode;
        String phone = getPhoneNumber();
        String pwd = pwdEdit.getText().toString();
        LoginPresenter loginPresenter = presenter;
        loginPresenter.view.showLoading();
        AppHelperKt.loginByPassword(code, phone, pwd, "", null, loginPresenter.responseHandler);
    }

    @Override
    public void showNetworkError() {
        // Each LoginView callback here returns early once the fragment is detached, because each
        // one uses activity or getString.
        if (!isAdded()) return;
        ToastUtils2.showToast(activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void showDeviceAuthorized() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00807", "pssdkhf-psph");
        activity.dismissLoading();
        // The session flags are updated before the account action 16 starts: autoLogin is turned
        // off, pwdReset is set, and directLoginResult is cleared. The activity then finishes.
        UserSession.InstanceHolder.instance.autoLogin = false;
        UserSession.InstanceHolder.instance.pwdReset = true;
        AccountUiHelper.startPhoneAccountAction(activity, 16);
        UserSession.InstanceHolder.instance.directLoginResult = false;
        finishActivity();
    }

    @Override
    public void showNewDeviceConfirm() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00801", "pssdkhf-psph");
        activity.dismissLoading();
        // The loading dialog is dismissed first, so the new-device dialog is not hidden behind it.
        passport.login.helper.PassportHelper.showNewDeviceDialog(activity,"pssdkhf-psph");
    }

    /**
     * The user id is read from PassportApi.getCurrentUser(), so this runs only after a login has
     * completed. It is also reached through onActivityResult code 102.
     */
    @Override
    public void onLoginSuccess() {
        if (!isAdded()) return;
        LoginManager.getInstance().setSnsLoginType(0);
        ToastUtils2.showToast(activity, getString(R.string.psdk_login_success));
        String uid = PassportApi.getCurrentUser().getLoginResponse().getUserId();
        PassportHelper.saveLoginSuccess(uid);
        // The login success and the area code used are both stored under the user id.
        PassportHelper.saveLoginArea(uid, areaCode);
        activity.dismissLoading();
        LoginStatistics.sendLoginStagePingback("pssdkhf-psphscs");
        LoginState loginState = LoginState.SingletonHolder.instance;
        if(loginState.isInsecureAccount) {
            int retry_count = loginState.retryCount;
            // For an insecure account, retry counts of 7, 17 and 30 close the activity directly. Any
            // other count shows the must-change-password dialog first.
            if(retry_count != 7 && retry_count != 17 && retry_count != 30) {
                FingerLoginHelper.showConfirmDialog(activity, getString(R.string.psdk_phone_my_account_mustchangepsw0),
                        getString(R.string.psdk_phone_my_account_mustchangepsw),
                        getString(R.string.psdk_phone_my_account_mustchangepsw1), new ModifyPwdClickListener(this), getString(R.string.psdk_phone_my_account_mustchangepsw3), new CancelClickListener(this));
                LoginStatistics.sendTracePingback("CoAttack_tip");
            } else {
                activity.finish();
            }
        } else {
            // For a bound account, account action 8 starts when email is activated and action 3
            // otherwise, then the activity finishes. An unbound account only detaches the host.
            if(passport.login.helper.PassportHelper.isBoundAccount()) {
                if (PassportUtil.isEmailActivated()) {
                    AccountUiHelper.startPhoneAccountAction(activity, 8);
                } else {
                    AccountUiHelper.startPhoneAccountAction(activity, 3);
                }
                UserSession.InstanceHolder.instance.directLoginResult = false;
                finishActivity();
            } else {
                detachHost();
            }
        }
    }

    @Override
    public void showCodeError(String msg) {
        if (!isAdded()) {
            return;
        }
        FingerLoginHelper.showAlertDialog(activity, getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve), getString(R.string.psdk_phone_my_account_cancel),
                getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, true);
    }

    @Override
    public void showLoginFailure(String code, String msg) {
        if (!isAdded()) return;
        // A null or empty code becomes "", which falls to the default branch and toasts msg. The
        // failure pingback is sent for every code before branching.
        String failureCode = StringUtils.isEmpty(code) ? "" : code;
        ToastUtils2.sendFailurePingback("pssdkhf-psph", new String[]{failureCode});
        switch (failureCode) {
            case "P00108":
                LoginStatistics.sendPassportPingback("psprt_go2reg", "al_noreg");
                String phone = phoneEdit.getText().toString();
                boolean phoneMasked = !StringUtils.isEmpty(phone) && phone.contains("*");
                // For P00108, typed text goes to SMS login with isBaseLine and the resolved number
                // when it has no asterisk and StringUtils.isAccountFormat rejects it. Masked or
                // account-format text instead shows msg in a dialog, and nothing at all when msg
                // is empty.
                if (!phoneMasked && !StringUtils.isAccountFormat(getPhoneText())) {
                    ToastUtils2.showToast(activity, R.string.psdk_account_not_register);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBaseLine", true);
                    bundle.putString("areaCode", areaCode);
                    bundle.putString("areaName", areaName);
                    bundle.putString("phoneNumber", getPhoneNumber());
                    SmsLoginFragment.showWithArguments(activity, bundle);
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        PassportHelper.showSignInFailedDialog(activity, msg, null);
                    }
                }
                break;
            case "P00117":
                LoginStatistics.sendTracePingback("al_ronpwd");
                if (!StringUtils.isEmpty(msg)) {
                    PassportHelper.showSignInFailedDialog(activity, msg, null);
                }
                break;
            case "P00119":
                LoginStatistics.sendTracePingback("al_fgtpwd");
                showPwdWrongDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                LoginStatistics.sendTracePingback("al_fgtpwd");
                showPwdWrongDialog(msg, "al_fgtpwd");
                break;
            // P00159 opens the verification page with the current number.
            case "P00159":
                goToVerify();
                break;
            case "P02040":
                // P02040 passes the failure code and the value 1 to the merge confirmation.
                PassportHelper.openMergeConfirm(activity, activity.sdkManager, failureCode, 1);
                break;
            default:
                ToastUtils2.showToast(activity, msg);
                break;
        }
    }

    @Override
    public void showSecurityCheck() {
        if (!isAdded()) return;
        LoginStatistics.sendPassportPingback("psprt_P00803", "pssdkhf-psph");
        activity.dismissLoading();
        // Account action 29 starts and then this activity finishes.
        AccountUiHelper.startPhoneAccountAction(activity,29);
        finishActivity();
    }

    @Override
    public void showLoading() {
        if (!isAdded()) return;
        activity.showLoading(activity.getString(R.string.psdk_loading_login), true);
    }

    @Override
    public void hideLoading() {
        if (!isAdded()) return;
        // Re-enables the button that onClick disabled before the request.
        setLoginEnabled(true);
        activity.dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Region region = data.getParcelableExtra("region");
                    if (region != null) {
                        areaCode = region.regionCode;
                        // The login button is enabled only if inputReady and the phone passes
                        // isPhoneInputValid for the new region.
                        setLoginEnabled(inputReady && isPhoneInputValid());
                        areaCodeView.setText(new StringBuilder("+").append(areaCode).toString());
                        // The code and name are persisted so that the next createView restores
                        // this region.
                        FingerLoginHelper.setLastRegionCode(areaCode);
                        FingerLoginHelper.setLastRegionName(region.regionName);
                        areaName = region.regionName;
                    }
                }
                break;
            case 1501:
            case 1502:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent yields a null token, which verifyToken still sends.
                    String token = data != null ? data.getStringExtra("token") : null;
                    verifyToken(token);
                }
                break;
            case 7000:
                PassportHelper.handleAuthResult(activity, resultCode, data);
                break;
            case 102:
                if(resultCode == Activity.RESULT_OK) {
                    onLoginSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            hideKeyboard();
            LoginStatistics.sendPingbackAndLog("pssdkhf-psphlg", "Passport", "pssdkhf-psph");
            // Without consent in the session, the agreement dialog is shown instead. Its two
            // listeners decide what happens next.
            if (UserSession.InstanceHolder.instance.protocolChecked) {
                // The button stays disabled until hideLoading or doLogin's network check
                // re-enables it.
                setLoginEnabled(false);
                doLogin();
            } else {
                FingerLoginHelper.showAgreementDialog(activity, activity.getString(R.string.psdk_default_protocol), new ProtocolClickListener(this), new LoginModeClickListener(this),"pssdkhf-psph", R.string.psdk_lite_login_protocol_dialog_agree);
            }
        } else if (id == R.id.psdk_icon_select_check_box_pll) {
            if (protocolCheckBox != null) {
                // Flipping the checkbox fires the AutoLoginCheckListener attached in createView.
                protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
            }
        } else if (id == R.id.psdk_change_left_tv) {
            // 手机登录切换到短信登录
            hideKeyboard();
            LoginStatistics.sendPingbackAndLog("pssdkhf-psph-msg", "Passport", "pssdkhf-psph");
            SmsLoginFragment.show(activity);
        } else if (id == R.id.phone_my_account_region_choice) {
            activity.dismissLoading();
            Intent areaIntent = new Intent(activity, AreaCodeListActivity.class);
            // KEY_STYLE is 2 in landscape and 1 in portrait. Request code 0 must match the region
            // branch of onActivityResult.
            if (activity.isLandscapeMode()) {
                areaIntent.putExtra("KEY_STYLE", 2);
            } else {
                areaIntent.putExtra("KEY_STYLE", 1);
            }
            areaIntent.putExtra("KEY_AREA_TYPE", 1);
            startActivityForResult(areaIntent, 0);
        } else if (id == R.id.img_delete_t) {
            // Clearing also wipes the saved account, saved phone and both secret flags. After
            // that, getPhoneNumber no longer maps masked text and isPhoneInputValid rejects
            // asterisks, and the field becomes editable again.
            phoneEdit.setText(null);
            UserSession session = UserSession.InstanceHolder.instance;
            session.savedAccount = "";
            session.secretAccount = false;
            session.secretPhone = false;
            session.savedPhone = "";
            phoneEdit.setEnabled(true);
            phoneEditable = true;
        }
    }

    /**
     * Returns "" for empty input. Masked text is mapped back to the unmasked value it was built
     * from. For example, if the field equals maskSecret("", savedAccount), savedAccount is
     * returned. Text that matches neither mask is returned as typed, asterisks included.
     */
    public final String getPhoneNumber() {
        String text = getPhoneText();
        String phone = "";
        if (StringUtils.isEmpty(text)) return phone;
        // masked text: restore the saved account or phone it was built from
        if (text.contains("*")) {
            UserSession session = UserSession.InstanceHolder.instance;
            String savedAccount = session.savedAccount;
            String savedPhone = session.savedPhone;
            if (AccountUiHelper.maskSecret("", savedAccount).equals(text)) {
                phone = savedAccount;
            } else if (ToastUtils2.maskPhone(savedPhone).equals(text)) {
                phone = savedPhone;
            } else {
                phone = text;
            }
        } else {
            phone = text;
        }
        return phone;
    }

    public final String getPhoneText() {
        return phoneEdit.getText().toString();
    }

    /**
     * Empty text is invalid. Text containing '*' is valid only while session.secretAccount or
     * secretPhone is set. Other text is trimmed and then checked with StringUtils.isNotValidPhone.
     */
    public final boolean isPhoneInputValid() {
        String text = getPhoneText();
        boolean isEmpty = StringUtils.isEmpty(text);
        if (isEmpty) return false;
        text = text.trim();
        PassportHelper.isSportEnabled();
        if (text.contains("*")) {
            UserSession session = UserSession.InstanceHolder.instance;
            return session.secretAccount || session.secretPhone;
        } else {
            return !StringUtils.isNotValidPhone(text) || PsdkUtils.isEmptyString(text);
        }
    }

    /**
     * Reached from the wrong-password dialog's second button. It sends a pingback, hides the
     * keyboard and starts account action 48.
     */
    void onFindPwdClick() {
        LoginStatistics.sendPassportPingback("psprt_findpwd", "pssdkhf-psph");
        StringUtils.hideKeyboardForView(pwdEdit);
        AccountUiHelper.startPhoneAccountAction(activity, 48);
    }

    @Override
    public void showEnvCheckResult(CheckEnvResult envCheckInfo) {
        // Level 3 skips token handling: it re-enables login and opens the verification page. Auth
        // type 11 sends the token and device fingerprint through ToastUtils2 with a TokenCallback.
        // Every other type starts slide verification with code 1502, whose result returns through
        // onActivityResult to verifyToken.
        if (!isAdded() || envCheckInfo == null) return;
        int level = envCheckInfo.getLevel();
        if (level == 3) {
            setLoginEnabled(true);
            goToVerify();
            return;
        }
        int type = envCheckInfo.getAuthType();
        String tokenStr = envCheckInfo.getToken();
        LoginStatistics.logMessage("AbsLiteSuperPwdLoginUI", "onP00223 token received");
        if (type == 11) {
            String from = PassportUtils.getFingerPrint();
            ToastUtils2.showToastWithCallback(activity, tokenStr, from, new TokenCallback(this, tokenStr));
            return;
        }
        AccountUiHelper.startSlideVerify(activity, this, 1502, tokenStr, 0);
    }

    @Override
    public void showError(String failureCode, String tokenStr) {
        // The code and token go to SecondVerifyHandler with a null callback. Unlike the other
        // callbacks, this one has no isAdded guard.
        SecondVerifyHandler secondVerifyHandler = new SecondVerifyHandler(activity);
        secondVerifyHandler.handleVerifyCodeWithCallback(failureCode, tokenStr, null);
    }

    @Override
    public void showToast(String content) {
        if (!isAdded()) return;
        // content is ignored, and the login-protect dialog is shown instead.
        passport.login.helper.PassportHelper.showLoginProtectDialog(activity, "pssdkhf-psph");
    }

    public final void goToVerify() {
        Bundle bundle = new Bundle();
        String phone = getPhoneNumber();
        // The resolved number is passed under both keys, with the area and the security flag, to
        // result page 6100.
        bundle.putString("to_verify_account", phone);
        bundle.putString("phoneNumber", phone);
        bundle.putString("areaCode", areaCode);
        bundle.putString("areaName", areaName);
        bundle.putBoolean("security", true);
        activity.dispatchResultPage(6100, false, false, bundle);
    }

    /**
     * Does nothing for a null field or an empty saved account. A saved account is masked when
     * secretAccount is set, and the cursor moves to the end. Any '*' in the shown text disables
     * editing, even an unmasked account that contains one.
     */
    public void bindPhoneText(EditText phoneEdit) {
        if (phoneEdit == null) return;
        UserSession session = UserSession.InstanceHolder.instance;
        String savedPhoneText = session.savedAccount;
        if (!StringUtils.isEmpty(savedPhoneText)) {
            if (session.secretAccount) {
                savedPhoneText = AccountUiHelper.maskSecret("", savedPhoneText);
            }
            phoneEdit.setText(savedPhoneText);
            phoneEdit.setSelection(phoneEdit.getText().length());
            // a masked account cannot be edited
            if (savedPhoneText.contains("*")) {
                phoneEditable = false;
                phoneEdit.setEnabled(false);
            }
        }
    }

    private void postOnMainThread() {
        // Posts a ShowFailureToast runnable to StringUtils.mainHandler instead of running it
        // inside the callback.
        StringUtils.mainHandler.post(new ShowFailureToast(this));
    }

    /**
     * Carries the fragment and the token from showEnvCheckResult into the asynchronous type-11
     * check. Failure posts the failure runnable and logs a cancel. Success posts a
     * PhoneCheckRunnable.
     */
    static class TokenCallback implements ResultCallback {
        final AbsLitePasswordLoginUI outer;
        final String token;

        TokenCallback(AbsLitePasswordLoginUI outer, String token) {
            this.outer = outer;
            this.token = token;
        }

        @Override
        public void onFailed(Object object) {
            outer.postOnMainThread();
            LoginStatistics.loginCancel("pssdkhf-psph");
            LoginStatistics.logMessage("AbsLiteSuperPwdLoginUI", "onP00223 failed");
        }

        @Override
        public void onSuccess(Object object) {
            // The result object must be a String, or the cast throws ClassCastException.
            String data = (String) object;
            StringUtils.mainHandler.post(new PhoneCheckRunnable(this, data));
        }
    }
}
