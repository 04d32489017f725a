/*
 * Drives the lite SMS login page: the user enters a phone number, requests a code, enters the
 * six-digit code and logs in, with a 60-second resend countdown. createView binds every view and
 * listener and restores state from the arguments and the UserSession singleton, which holds the
 * protocol choice and the phone text across pages. The submit button and the code-login text both
 * require the protocol to be accepted, and otherwise open an agreement dialog whose agree listener
 * replays the action. Code login runs prepareSmsRequest, then requestSmsCode, then LoginManager,
 * then checkPhoneStatus. The static sendStartMillis lets a newly created page resume a running
 * countdown.
 */
package app.login.sms;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.pui.lite.LiteOtherLoginView;
import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.view.PE;
import psdk.view.PLL;
import psdk.v.PSRL;
import psdk.view.PTV;

import app.helpers.Helpers;
import app.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.account.status.AccountStatusHandler;
import app.account.ui.AccountDispatcher;
import app.passport.bridge.login.LoginHost;
import app.passport.helper.PassportHelper;
import app.passport.login.LoginButtonListener;
import app.passport.login.PassportLoginHelper;
import app.passport.login.SmsLoginListener;
import app.passport.login2.LoginManager;
import app.passport.login2.RetryListener;
import app.passport.login2.UserSession;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import net.rentarex.proxy.HttpProxy;
import account.callback.VerifyCallback;
import account.login.callback.MobileLoginHelper;
import account.verify2.SecondVerifyHandler;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import text.watcher.SimpleTextWatcher;

public class SmsLoginFragment extends LitePhoneFragment implements CountdownHandler.CountdownListener {
    /**
     * Time the last countdown started, set in onNextStep; being static it outlives the fragment,
     * so a new instance can resume the countdown. Its default of zero makes the elapsed time huge
     * before the first send, so no countdown is resumed and the send button may be enabled.
     */
    public static long sendStartMillis;
    public PSRL suggestionLayout;
    public PE codeInput;
    public PTV currentLoginWayText;
    public ImageView phoneClearButton;
    public ImageView smsCodeClearButton;
    public PLL protocolSelectLayout;
    public PCheckBox protocolCheckBox;
    public View otherLiteWayView;
    public View otherLoginLayout;
    public View bottomView;
    public LiteOtherLoginView otherLoginView;
    /**
     * Receives this fragment as its listener; onTick and onFinish below are the CountdownListener
     * callbacks.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Gates the phone focus listener; the phone clear button sets it back to true.
     */
    public boolean phoneInputEnabled = true;
    /**
     * Set when a full six-character code arrives in one edit with a valid phone; after that every
     * code edit refreshes the lite account view.
     */
    public boolean smsCodeFilled = false;

    public static void show(LiteAccountActivity activity) {
        SmsLoginFragment fragment = new SmsLoginFragment();
        fragment.showInActivity(activity, "LiteSmsLoginUI");
    }

    /**
     * Static bridge the phone text watcher uses to reach updatePhoneState.
     */
    public static void onPhoneTextChanged(SmsLoginFragment fragment, String phone) {
        fragment.updatePhoneState(phone);
    }

    @Override
    public PCheckBox getProtocolCheckBox() {
        return this.protocolCheckBox;
    }

    @Override
    public void handleBack() {
        // Logs the cancellation, tagged with the page name, before closing the whole activity
        // rather than just this page.
        LoginStatistics.loginCancel(Helpers.newBuilderOf("onBackKeyEvent").append(getPageName()).toString());
        finishActivity();
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPingbackWithBtype("", "", getPageName(), "");
    }

    @Override
    public View createContentView() {
        AccountUiHelper.refreshLiteAccount(this.activity);
        // Picks the landscape layout when the activity is in landscape mode; the view is inflated
        // without a parent.
        return View.inflate(this.activity, this.activity.isLandscapeMode() ? LayoutRes.psdk_lite_login_sms_land : LayoutRes.psdk_lite_login_sms, null);
    }

    @Override
    public void initPhoneInput() {
        super.initPhoneInput();
    }

    public void onInputReady() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onSubmit() {
        LoginStatistics.startPlogin(getPageName(), "");
        // Fails fast without a network, so no request starts. The phone is then reread from the
        // field rather than taken from the stored phoneNumber.
        if (!StringUtils.isNetworkAvailable(this.activity)) {
            ToastUtils2.showToast(this.activity, PassportStrings.psdk_net_err);
            return;
        }
        this.phoneNumber = getPhoneInput();
        if (StringUtils.isValidPhone(this.areaCode, this.phoneNumber)) {
            String phone = this.phoneNumber;
            // The valid phone is stored on the shared trace info before the account check begins.
            TraceInfo.DEFAULT.ext = phone;
            requestSmsLogin(phone);
            return;
        }
        ToastUtils2.showToast(this.activity, PassportStrings.psdk_enter_correct_phonenum);
    }

    @Override
    public void onNextStep() {
        PE pEditText = this.codeInput;
        if (pEditText != null) {
            pEditText.requestFocus();
        }
        // Records the send time for getElapsedSeconds and starts the countdown; message 1 is the
        // same one createView sends to resume it.
        sendStartMillis = System.currentTimeMillis();
        this.countdownHandler.sendEmptyMessage(1);
    }

    /**
     * Tolerates a missing code field; network callbacks and prepareSmsRequest call it to wipe a
     * used or rejected code.
     */
    public void clearCodeInput() {
        PE pEditText = this.codeInput;
        if (pEditText != null) {
            pEditText.setText("");
        }
    }

    @Override
    public int getPageAction() {
        return 4;
    }

    /**
     * Seconds since sendStartMillis, floored by integer division; abs keeps a clock set backwards
     * from giving a negative value. Example: sent at 1,000,000 ms and now 1,045,500 ms gives 45.
     */
    public final long getElapsedSeconds() {
        return Math.abs(System.currentTimeMillis() - sendStartMillis) / 1000;
    }

    @Override
    public void onFinish() {
        // Countdown ended: restores the resend label and re-enables the button only for a valid
        // phone. The isAdded check matters because getString needs an attached fragment, and the
        // callback can arrive after the page is removed.
        if (isAdded()) {
            if (isPhoneValid()) {
                this.submitButton.setEnabled(true);
            }
            AccountUiHelper.refreshLiteAccount(this.activity);
            this.submitButton.setText(getString(PassportStrings.psdk_bind_phone_number_get_msg_text));
        }
    }

    public void reportPassportView() {
        LoginStatistics.sendPingbackAndLog("", "Passport", getPageName());
    }

    public void reportPassportShow() {
        LoginStatistics.sendPingbackAndLog("", "Passport", getPageName());
    }

    public void reportClickEvent() {
        LoginStatistics.sendLoginStagePingback("");
    }

    public void requestSmsCode(final String phoneNumber, String smsCode) {
        // The keyboard is hidden and a loading overlay shown before the network call. The failure
        // and cancel paths dismiss it; on success it stays up while checkPhoneStatus fetches user
        // info.
        StringUtils.hideKeyboardForView(this.codeInput);
        this.activity.showLoading(null, true);
        // Clears any trace token from an earlier attempt before the new login.
        TraceInfo.DEFAULT.token = "";
        this.codeInput.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Logs in with the page's login type, the current area code and the entered code; the
        // outcome arrives on the VerifyCallback.
        LoginManager.getInstance().loginBySmsCode(getLoginType(), this.areaCode, phoneNumber, smsCode, "", new VerifyCallback() {
            @Override
            public void onResult(String token, boolean register) {
                // Success: the returned token and register flag go to checkPhoneStatus to fetch
                // user info, the seconds since the code was sent are reported, and the used code
                // is wiped.
                SmsLoginFragment.checkPhoneStatus(SmsLoginFragment.this, token, register);
                LoginStatistics.sendSmsQualityPingback("sms_get", "" + SmsLoginFragment.this.getElapsedSeconds());
                SmsLoginFragment.this.clearCodeInput();
            }

            @Override
            public void onFailed(String code, String message) {
                // Ignores failures once the page is detached, since the activity and views may no
                // longer be usable.
                if (!SmsLoginFragment.this.isAdded()) {
                    return;
                }
                SmsLoginFragment.this.activity.dismissLoading();
                SmsLoginFragment.this.clearCodeInput();
                if (!"".equals(code) && !"".equals(code)) {
                    // The second-verify handler gets first chance at the error code. When it takes
                    // it, its retry clears both fields and refocuses the phone input, and nothing
                    // else is shown here.
                    if (new SecondVerifyHandler(SmsLoginFragment.this.activity).handleVerifyCodeWithCallback(code, message, new RetryListener() {
                        @Override
                        public void onRetry() {
                            SmsLoginFragment.clearPhoneInput(SmsLoginFragment.this);
                            EditText phoneEdit = SmsLoginFragment.this.phoneInput;
                            if (phoneEdit != null) {
                                phoneEdit.requestFocus();
                            }
                            SmsLoginFragment.this.clearCodeInput();
                        }
                    })) {
                        return;
                    }
                    // When the handler declines, a trace pingback is sent and the server message
                    // is shown as a toast.
                    if ("".equals(code)) {
                        LoginStatistics.sendTracePingback("code_error");
                    } else {
                        LoginStatistics.sendTracePingback("code_timeout");
                    }
                    ToastUtils2.showToast(SmsLoginFragment.this.activity, message);
                    return;
                }
                // The remaining case shows the message in a failure dialog instead of a toast.
                PassportHelper.showFailedDialog(SmsLoginFragment.this.activity, message, null);
            }

            @Override
            public void onCancel() {
                // A cancelled request is treated as a timeout and shown to the user as a network
                // error.
                if (SmsLoginFragment.this.isAdded()) {
                    SmsLoginFragment.this.clearCodeInput();
                    SmsLoginFragment.this.activity.dismissLoading();
                    LoginStatistics.sendTracePingback("code_timeout");
                    ToastUtils2.showToast(SmsLoginFragment.this.activity, SmsLoginFragment.this.getString(PassportStrings.psdk_net_err));
                }
            }
        });
    }

    /**
     * Visibility hooks read by createView; each returns true here, so a subclass can override one
     * to hide its part.
     */
    public boolean isBottomViewVisible() {
        return true;
    }

    public boolean isProtocolVisible() {
        return true;
    }

    public boolean isOtherLiteWayVisible() {
        return true;
    }

    public boolean isProtocolTextVisible() {
        return true;
    }

    /**
     * Keeps the controls in step with the phone text. The clear button shows for any non-empty
     * text. The send button is re-evaluated only after the countdown window. The code-login text
     * is re-evaluated only when the code has exactly six characters, and is otherwise left as it
     * is.
     */
    public final void updatePhoneState(String phoneNumber) {
        boolean enablePhoneInput = !StringUtils.isEmpty(String.valueOf(phoneNumber));
        ImageView imageView = this.phoneClearButton;
        int visibility = View.GONE;
        if (enablePhoneInput) {
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
        // Example: 30 s after a send the countdown still owns the button, so its state is left
        // untouched; at 61 s it follows isPhoneValid.
        if (getElapsedSeconds() > 60) {
            AccountUiHelper.refreshLiteAccount(this.activity);
            this.submitButton.setEnabled(isPhoneValid());
        }
        PE pEditText = this.codeInput;
        if (pEditText != null && pEditText.getText() != null && this.codeInput.getText().length() == 6) {
            this.secureText.setEnabled(isPhoneValid());
        }
    }

    /**
     * Starts the account check that precedes sending a code. A send between 60 and 100 s after the
     * previous one is reported as a possible lost message; for example, 75 s sends sms_loss with
     * 75.
     */
    public void requestSmsLogin(final String phoneNumber) {
        FingerLoginHelper.setIntentToLogin("LoginBySMSUI");
        long elapsedSeconds = getElapsedSeconds();
        if (elapsedSeconds >= 60 && elapsedSeconds <= 100) {
            LoginStatistics.sendSmsQualityPingback("sms_loss", "" + elapsedSeconds);
        }
        showLoading();
        // onFailed first tests the result against two marker values. One continues with
        // login(false, false); the other dismisses loading and opens the merge confirmation with
        // action 2.
        PassportUtils.checkAccount2(this.areaCode, phoneNumber, new ResultCallback() {
            @Override
            public void onFailed(Object object) {
                if ("".equals(object)) {
                    SmsLoginFragment.this.login(false, false);
                    return;
                }
                if ("".equals(object)) {
                    SmsLoginFragment.this.activity.dismissLoading();
                    PassportHelper.openMergeConfirm(SmsLoginFragment.this.activity, SmsLoginFragment.this, "", 2);
                    return;
                }
                // Any other failure ends loading and logs a login failure. A String result is
                // shown in a dialog; any other object gets a retry toast.
                SmsLoginFragment.this.activity.dismissLoading();
                LoginStatistics.loginFail(SmsLoginFragment.this.getPageName());
                if (object instanceof String) {
                    PassportHelper.showSignInFailedDialog(SmsLoginFragment.this.activity, (String) object, null);
                    return;
                }
                ToastUtils2.showToast(SmsLoginFragment.this.activity, PassportStrings.psdk_tips_network_fail_and_try);
            }

            @Override
            public void onSuccess(Object object) {
                // On success the phone is passed through LoginStatistics.rsaEncrypt for the
                // security-status request. AccountStatusHandler gets the plain area code and phone
                // plus a NetErrorCallback bound to this page, and the request runs on the
                // HttpProxy task runner.
                Boolean registered = (Boolean) object;
                String code = SmsLoginFragment.this.areaCode;
                String phone = phoneNumber;
                NetErrorCallback checkCallback = new NetErrorCallback(SmsLoginFragment.this);
                String encodedPhone = LoginStatistics.rsaEncrypt(phone);
                PassportRequest request = PassportApi.getPassportApi().checkAccSecConStatus(code, encodedPhone, "0", "1", StringUtils.getQyDeviceId());
                request.callback = new AccountStatusHandler(checkCallback, code, phone);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
            }
        });
    }

    @Override
    public boolean shouldSkipSms() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for request code 7000 go to PassportHelper.handleAuthResult. Everything else,
        // including the area-code picker started with code 0, goes to the superclass.
        if (requestCode == 7000) {
            PassportHelper.handleAuthResult(this.activity, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onTick(int countdown) {
        // Each tick disables the send button and shows the remaining seconds in its label; isAdded
        // guards getString after the page is detached.
        if (isAdded()) {
            this.submitButton.setEnabled(false);
            AccountUiHelper.refreshLiteAccount(this.activity);
            this.submitButton.setText(getString(PassportStrings.psdk_send_count_authcode, new Object[]{Integer.valueOf(countdown)}));
        }
    }

    /**
     * Same as show but with a Bundle; createView reads phoneNumber, phone_need_encrypt, areaCode
     * and PSDK_RESET_PROTOCOL_IN_SMS_PAGE from it.
     */
    public static void showWithArguments(LiteAccountActivity activity2, Bundle bundle) {
        SmsLoginFragment fragment = new SmsLoginFragment();
        fragment.setArguments(bundle);
        fragment.showInActivity(activity2, "LiteSmsLoginUI");
    }

    @Override
    public void hideLoading() {
        this.activity.dismissLoading();
    }

    /**
     * Validates in this order: phone, code present, code length. It returns true when the editor
     * action is consumed, and a null field skips its check. Example: a valid phone with code "123"
     * fails the length check, shows a toast and returns true. A valid six-character code clicks
     * the code-login text if it is enabled and returns true, and otherwise returns false.
     */
    public static boolean checkInputAndSubmit(SmsLoginFragment fragment) {
        boolean handled;
        if (fragment.phoneInput == null || fragment.isPhoneValid()) {
            PE pEditText = fragment.codeInput;
            if (pEditText == null || pEditText.length() != 0) {
                PE pEditText2 = fragment.codeInput;
                if (pEditText2 == null || pEditText2.length() == 6) {
                    TextView textView = fragment.secureText;
                    if (textView == null || !textView.isEnabled()) {
                        handled = false;
                    } else {
                        fragment.secureText.callOnClick();
                        handled = true;
                    }
                } else {
                    handled = true;
                    ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_areacode_wrong);
                }
            } else {
                handled = true;
                ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_enter_areacode);
            }
        } else {
            handled = true;
            ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_lite_input_phone);
        }
        return handled;
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        // Binds the views, restores the protocol and phone state, wires the listeners, then
        // resumes any running countdown. Order matters: the session is filled from the arguments
        // before initPhoneInput runs and before the phone text is set. updatePhoneState runs only
        // once every view it touches is bound.
        View view = createContentView();
        this.activity.frameView.setVisibility(View.VISIBLE);
        this.otherLoginLayout = view.findViewById(ViewIds.psdk_other_login);
        this.currentLoginWayText = view.findViewById(ViewIds.current_phone_login_way);
        AccountUiHelper.clearLiteAccountCache(this.activity);
        this.currentLoginWayText.setVisibility(View.GONE);
        this.otherLoginLayout.setVisibility(isProtocolVisible() ? View.VISIBLE : View.INVISIBLE);
        this.phoneClearButton = view.findViewById(ViewIds.psdk_phone_clear);
        this.smsCodeClearButton = view.findViewById(ViewIds.psdk_sms_code_clear);
        this.protocolCheckBox = view.findViewById(ViewIds.psdk_cb_protocol_info);
        this.protocolCheckBox.setRPage(getPageName());
        Bundle initialArguments = getArguments();
        // The reset flag defaults to true when it or the arguments are missing. True resets the
        // activity login state; false forces protocolChecked on, so the checkbox below starts
        // ticked.
        boolean resetProtocolState = initialArguments != null ? initialArguments.getBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", true) : true;
        if (resetProtocolState) {
            this.activity.resetLoginState();
        } else {
            UserSession.InstanceHolder.instance.protocolChecked = true;
        }
        if (this.protocolCheckBox != null) {
            this.protocolCheckBox.setChecked(UserSession.InstanceHolder.instance.protocolChecked);
        }
        if (this.protocolCheckBox != null) {
            // Every toggle is written back to UserSession, which the submit and code-login
            // handlers read after saveProtocolState.
            this.protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserSession.InstanceHolder.instance.protocolChecked = isChecked;
                    AccountUiHelper.refreshLiteAccount(SmsLoginFragment.this.activity);
                }
            });
        }
        this.protocolSelectLayout = view.findViewById(ViewIds.protocol_select_layout_sms);
        this.phoneClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the phone also re-enables the field, which is locked while a masked
                // phone is shown. It drops the stored phone and its encrypted flag so they are not
                // restored later.
                SmsLoginFragment.this.phoneInput.setText("");
                SmsLoginFragment.this.phoneInput.setEnabled(true);
                SmsLoginFragment.this.phoneInputEnabled = true;
                UserSession session = UserSession.InstanceHolder.instance;
                session.phoneText = "";
                session.phoneEncrypted = false;
            }
        });
        LinearLayout linearLayout = view.findViewById(ViewIds.psdk_icon_select_check_box_pll);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row toggles the checkbox, which in turn fires the listener above.
                    SmsLoginFragment.this.protocolCheckBox.setChecked(!SmsLoginFragment.this.protocolCheckBox.isChecked());
                }
            });
        }
        this.submitButton = view.findViewById(ViewIds.tv_submit);
        this.secureText = view.findViewById(ViewIds.tv_sms_login);
        this.regionText = view.findViewById(ViewIds.phone_my_account_region_choice);
        this.regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStatistics.sendPassportPingbackOnly("", SmsLoginFragment.this.getPageName());
                StringUtils.hideKeyboardForActivity(SmsLoginFragment.this.activity);
                Intent intent = new Intent(SmsLoginFragment.this.activity, AreaCodeListActivity.class);
                // Style 2 for landscape, 1 otherwise; request code 0 comes back through
                // onActivityResult to the superclass.
                if (SmsLoginFragment.this.activity.landscape) {
                    intent.putExtra("KEY_STYLE", 2);
                } else {
                    intent.putExtra("KEY_STYLE", 1);
                }
                intent.putExtra("KEY_AREA_TYPE", 1);
                SmsLoginFragment.this.startActivityForResult(intent, 0);
            }
        });
        TextView textView = this.regionText;
        if (textView != null) {
            Drawable areaDrawable = StringUtils.isDarkMode(null) ? this.activity.getResources().getDrawable(DrawableRes.psdk_lite_icon_area_entrance_dark) : this.activity.getResources().getDrawable(DrawableRes.psdk_lite_icon_area_entrance);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            areaDrawable.setBounds(0, 0, areaDrawable.getMinimumWidth(), areaDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, areaDrawable, null);
        }
        this.codeInput = view.findViewById(ViewIds.et_areacode);
        AccountUiHelper.refreshLiteAccount(this.activity);
        this.codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code clear button hides on blur and shows on focus only when there is text
                // to clear.
                if (!hasFocus) {
                    SmsLoginFragment.this.smsCodeClearButton.setVisibility(View.INVISIBLE);
                } else if (!StringUtils.isEmpty(SmsLoginFragment.this.codeInput.getText().toString())) {
                    SmsLoginFragment.this.smsCodeClearButton.setVisibility(View.VISIBLE);
                }
                if (hasFocus) {
                    LoginStatistics.sendPingbackWithBtype("", "Passport", SmsLoginFragment.this.getPageName(), "");
                }
            }
        });
        this.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 6 is handled; any other returns false so the default
                // handling runs.
                if (actionId != 6) {
                    return false;
                }
                return SmsLoginFragment.checkInputAndSubmit(SmsLoginFragment.this);
            }
        });
        this.smsCodeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsLoginFragment.this.codeInput.setText("");
                SmsLoginFragment.this.codeInput.setEnabled(true);
            }
        });
        this.codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The code-login text is enabled only for exactly six characters with a valid
                // phone; any other length disables it again.
                SmsLoginFragment.this.smsCodeClearButton.setVisibility(!StringUtils.isEmpty(String.valueOf(editable)) ? View.VISIBLE : View.GONE);
                SmsLoginFragment.this.secureText.setEnabled(editable.length() == 6 && SmsLoginFragment.this.isPhoneValid());
                if (SmsLoginFragment.this.smsCodeFilled) {
                    AccountUiHelper.refreshLiteAccount(SmsLoginFragment.this.activity);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start 0 with count 6 means all six characters were inserted in one edit, as with
                // a paste, rather than typed one by one.
                if (start == 0 && count == 6 && SmsLoginFragment.this.isPhoneValid()) {
                    SmsLoginFragment.this.smsCodeFilled = true;
                }
            }
        });
        this.bottomView = view.findViewById(ViewIds.psdk_lite_bottom_view);
        this.bottomView.setVisibility(isBottomViewVisible() ? View.VISIBLE : View.INVISIBLE);
        this.phoneInput = view.findViewById(ViewIds.et_phone);
        this.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                SmsLoginFragment.onPhoneTextChanged(SmsLoginFragment.this, String.valueOf(editable));
                String s = String.valueOf(editable);
                // Text containing '*' is kept out of the session, so a masked display does not
                // overwrite the stored phone.
                if (!s.contains("*")) {
                    UserSession.InstanceHolder.instance.phoneText = String.valueOf(editable);
                    UserSession.InstanceHolder.instance.phoneEncrypted = false;
                }
                // Suggestions update only when the suggestion layout exists and auto-save is on.
                if (SmsLoginFragment.this.suggestionLayout != null && PassportHelper.isAutoSavePhoneFillUserName()) {
                    SmsLoginFragment.this.suggestionLayout.updateSuggestions(String.valueOf(editable));
                }
                AccountUiHelper.refreshLiteAccount(SmsLoginFragment.this.activity);
                AccountUiHelper.refreshLiteAccount(SmsLoginFragment.this.activity);
            }
        });
        this.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While phoneInputEnabled is false, focus changes leave the clear button and the
                // pingback alone.
                if (SmsLoginFragment.this.phoneInputEnabled) {
                    if (!hasFocus) {
                        SmsLoginFragment.this.phoneClearButton.setVisibility(View.INVISIBLE);
                    } else if (!StringUtils.isEmpty(SmsLoginFragment.this.phoneInput.getText().toString())) {
                        SmsLoginFragment.this.phoneClearButton.setVisibility(View.VISIBLE);
                    }
                    if (hasFocus) {
                        LoginStatistics.sendPingbackWithBtype("", "Passport", SmsLoginFragment.this.getPageName(), "");
                    }
                }
            }
        });
        // The send button starts disabled; updatePhoneState below enables it once a valid phone is
        // present and no countdown runs.
        this.submitButton.setEnabled(false);
        AccountUiHelper.refreshLiteAccount(this.activity);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid phones are ignored silently. Without an accepted protocol the dialog
                // opens with action 2, and agreeing runs submitClickListener.
                if (SmsLoginFragment.this.isPhoneValid()) {
                    SmsLoginFragment.this.saveProtocolState();
                    if (UserSession.InstanceHolder.instance.protocolChecked) {
                        SmsLoginFragment.this.submitClickListener.onClick(v);
                    } else {
                        SmsLoginFragment.showProtocolDialog(SmsLoginFragment.this, 2);
                    }
                }
            }
        });
        this.secureText.setEnabled(false);
        this.secureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Protocol state is saved first so UserSession matches the checkbox. Without
                // acceptance the dialog opens with action 1, and agreeing submits the code.
                SmsLoginFragment.this.saveProtocolState();
                LoginStatistics.sendPingbackAndLog("", "Passport", "");
                if (UserSession.InstanceHolder.instance.protocolChecked) {
                    SmsLoginFragment.prepareSmsRequest(SmsLoginFragment.this, String.valueOf(SmsLoginFragment.this.codeInput.getText()));
                } else {
                    SmsLoginFragment.showProtocolDialog(SmsLoginFragment.this, 1);
                }
            }
        });
        AccountUiHelper.refreshLiteAccount(this.activity);
        Bundle arguments = getArguments();
        // A phoneNumber argument seeds the session with the phone, its encrypted flag and the area
        // code. Without one, the session keeps any phone left by an earlier page.
        if (arguments != null) {
            String phone = StringUtils.getStringSafe(arguments, "phoneNumber");
            if (!StringUtils.isEmpty(phone)) {
                boolean needEncrypt = StringUtils.getBooleanSafe(arguments, "phone_need_encrypt");
                UserSession session = UserSession.InstanceHolder.instance;
                session.phoneText = phone;
                session.phoneEncrypted = needEncrypt;
                this.areaCode = arguments.getString("areaCode");
                arguments.getString("areaName");
            }
        }
        super.initPhoneInput();
        String rsaPhone = UserSession.InstanceHolder.instance.phoneText;
        if (!StringUtils.isEmpty(rsaPhone)) {
            // An encrypted phone is shown masked and the field is locked against edits; in both
            // cases the cursor goes to the end.
            if (UserSession.InstanceHolder.instance.phoneEncrypted) {
                this.phoneInput.setText(AccountUiHelper.maskSecret("", rsaPhone));
                this.phoneInput.setEnabled(false);
            } else {
                this.phoneInput.setText(rsaPhone);
            }
            this.phoneInput.setSelection(this.phoneInput.getText().length());
        }
        onInputReady();
        // Syncs the buttons with the restored phone text.
        updatePhoneState(this.phoneInput.getText().toString());
        // resume the resend countdown if the last code was sent less than a minute ago
        long elapsedSeconds = getElapsedSeconds();
        // Example: a code sent 20 s ago leaves 40 seconds, and message 1 restarts the ticks from
        // there.
        if (elapsedSeconds < 60) {
            CountdownHandler handler = this.countdownHandler;
            handler.mCountdownSeconds = 60 - ((int) elapsedSeconds);
            handler.sendEmptyMessage(1);
        }
        PassportLoginHelper invoke = PassportLoginHelper.InstanceHolder.instance;
        LiteAccountActivity litgeAccountActivity = this.activity;
        LoginHost pageHost = this.pageHost;
        // When the activity was opened with key_from set to pay, the account dispatcher is
        // disabled.
        if ("pay".equals(StringUtils.getStringExtraSafe(litgeAccountActivity.getIntent(), "key_from"))) {
            AccountDispatcher.DispatcherHolder.instance.setEnabled(false);
        }
        AccountUiHelper.clearLiteAccountCache(litgeAccountActivity);
        ((LiteOwvView) view.findViewById(ViewIds.other_lite_way_view)).setup(this, pageHost, 0, getPageName());
        TextView textView2 = view.findViewById(ViewIds.psdk_change_left_tv);
        textView2.setText(litgeAccountActivity.getString(PassportStrings.psdk_login_by_pwd));
        textView2.setOnClickListener(new LoginButtonListener(invoke, this, litgeAccountActivity));
        // The mobile login option is added only when the mobile SDK is enabled.
        if (MobileLoginHelper.isMobileSdkEnable(litgeAccountActivity)) {
            TextView textView3 = view.findViewById(ViewIds.psdk_change_middle_tv);
            view.findViewById(ViewIds.psdk_change_middle_line).setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(litgeAccountActivity.getString(PassportStrings.psdk_login_by_mobile));
            textView3.setOnClickListener(new SmsLoginListener(invoke, this, litgeAccountActivity));
        }
        FingerLoginHelper.prepareFingerLogin(litgeAccountActivity);
        TextView tvProtocol = view.findViewById(ViewIds.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(this.activity, tvProtocol);
        tvProtocol.setVisibility(isProtocolTextVisible() ? View.VISIBLE : View.INVISIBLE);
        this.otherLiteWayView = view.findViewById(ViewIds.other_lite_way_view);
        this.otherLoginView = view.findViewById(ViewIds.lite_other_login_way_view);
        // The other-way view follows isOtherLiteWayVisible, while the other-login view is always
        // hidden here.
        if (this.otherLiteWayView != null) {
            AccountUiHelper.clearLiteAccountCache(this.activity);
            this.otherLiteWayView.setVisibility(!isOtherLiteWayVisible() ? View.INVISIBLE : View.VISIBLE);
        }
        if (this.otherLoginView != null) {
            AccountUiHelper.clearLiteAccountCache(this.activity);
            this.otherLoginView.setVisibility(View.GONE);
        }
        PSRL psrl = view.findViewById(ViewIds.psdk_sms_user_name_support);
        this.suggestionLayout = psrl;
        // The suggestion layout is linked to the phone input, whose watcher feeds it the typed
        // text.
        if (psrl != null) {
            psrl.setUserNameEnter(this.phoneInput);
        }
        LoginStatistics.sendErrorPingback(getPageName());
        return view;
    }

    public static void showProtocolDialog(SmsLoginFragment fragment, int actionType) {
        // NotSelectProtocolListener handles a decline and ProtocolAgreeListener replays the
        // action. Action 1 uses the login agree label; any other uses the submit agree label.
        FingerLoginHelper.showAgreementDialog(fragment.activity, fragment.activity.getString(PassportStrings.psdk_default_protocol), new NotSelectProtocolListener(fragment), new ProtocolAgreeListener(fragment, actionType), fragment.getPageName(), actionType == 1 ? PassportStrings.psdk_lite_login_protocol_dialog_agree : PassportStrings.psdk_lite_submit_protocol_dialog_agree);
    }

    public static void prepareSmsRequest(SmsLoginFragment fragment, String smsCodeInput) {
        // Rereads the phone from the field; an invalid one shows a toast and wipes the code so it
        // is not resent.
        fragment.phoneNumber = fragment.getPhoneInput();
        if (StringUtils.isValidPhone(fragment.areaCode, fragment.phoneNumber)) {
            fragment.requestSmsCode(fragment.phoneNumber, smsCodeInput);
            return;
        }
        ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_enter_correct_phonenum);
        fragment.clearCodeInput();
    }

    /**
     * phoneNumber is reset only when the field exists.
     */
    public static void clearPhoneInput(SmsLoginFragment fragment) {
        EditText editText = fragment.phoneInput;
        if (editText != null) {
            editText.setText("");
            fragment.phoneNumber = "";
        }
    }

    public static void checkPhoneStatus(SmsLoginFragment fragment, String ticket, boolean isUserLoginEnabled) {
        // Fetches user info with the login ticket; LoginSmsCallback gets the register flag to
        // finish the login.
        PassportApi.getUserInfo(ticket, true, "", isUserLoginEnabled, new LoginSmsCallback(fragment, isUserLoginEnabled));
    }

    @Override
    public void showLoading() {
        this.activity.showLoading(null, true);
    }

    @Override
    public String getPageName() {
        return "";
    }
}
