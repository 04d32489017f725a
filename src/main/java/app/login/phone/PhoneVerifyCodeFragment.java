/*
 * Runs the SMS verification-code entry page. onViewCreated restores the phone number, area code,
 * page action and flags, either from the activity's pending Bundle or from saved state. It then
 * wires the code input, the problems link and a keyboard listener, posts message 1 to the
 * countdown handler and creates the SmsVerifyPresenter. When the code is submitted,
 * onSecondaryAction joins the digit blocks and passes them to the presenter. onDismissed sends a
 * fresh code request either through the verify-center SMS call or through a finger-login call. The
 * results come back through smsCallback and verifyCallback. These hide the loading indicator, post
 * message 1 or 2 to the handler, and show toasts or dialogs.
 */
package app.login.phone;

import app.passport.login2.UserSession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.ExtendedCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.ui.page.PhoneBasePage;
import account.login.ui.BaseAccountLoginUI;
import account.verify.sms.SmsVerifyPresenter;
import account.verify.sms.PhoneLoginView;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.sms.CountdownHandler;
import app.login.sms.SmsCodeViewHolder;
import app.login.sms.ViewActionListener;
import app.login.ui.NavActivity;
import app.passport.bridge.ActionListener;
import account.common.ToastUtils2;
import passport.dialog.ProblemsDialog;
import passport.statistics.LoginStatistics;
import passport.runtime.PassportUtils;
import passport.ui.account.AccountUiHelper;
import passport.ui.account.AvatarUploader;

public class PhoneVerifyCodeFragment extends BaseAccountLoginUI implements CountdownHandler.CountdownListener, ViewActionListener, PhoneLoginView {

    /**
     * The full number. It is passed to every send and login call, while the phone text shows it
     * only in masked form.
     */
    public String phoneNumber;
    public String areaCode = "";
    public String areaName = "";
    public boolean baseLine = false;

    /**
     * 控制回退键能否使用
     */
    public boolean backEnabled = true;

    /**
     * The hidden form of the number, handed out by getPhoneNumber and passed to the SMS-limit
     * dialogs; requests use phoneNumber instead.
     */
    public String hiddenPhoneNumber;

    /**
     * Reports through onTick and onFinish. Message 1 is posted on page entry and after each
     * successful send, and it is removed in onDestroyView. Message 2 is posted after failures and
     * timeouts.
     */
    public final CountdownHandler handler = new CountdownHandler(this);

    public TextView problemsView;

    /**
     * Built lazily on the first click of the problems link and then reused, so its item list is
     * fixed by the pageAction in force at that first click.
     */
    public ProblemsDialog problemsDialog;

    public SmsCodeViewHolder inputView;

    /**
     * Selects the page code, the SMS type through FingerLoginHelper.toSmsType, and the help-menu
     * items. It is restored from key page_action_vcode and falls back to 0.
     */
    public int pageAction;

    public SmsVerifyPresenter presenter;

    public boolean mdeviceChangePhone;

    /**
     * When true, onDismissed sends through the verify-center SMS call and reports to smsCallback
     * instead of verifyCallback.
     */
    public boolean inspect;

    public boolean fromSecondInspect;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public View elderToastInfoView;

    /**
     * 验证码
     */
    public String verifyCode;

    @Override
    public int getLayoutId() {
        // Both layouts are expected to contain tv_problems, which onViewCreated uses without a
        // null check.
        return PassportUtils.isElderMode() ? LayoutRes.psdk_verify_code_elder : LayoutRes.psdk_verify_code;
    }

    @Override
    public NavActivity getPageInfo() {
        return activity;
    }

    @Override
    public String getPageTitle() {
        return "PhoneVerifyCodeUI";
    }

    @Override
    public String getPageCode() {

        // Maps pageAction to the statistics page code that every pingback here carries. For
        // example, action 9 with the session's isOl flag gives ol_verification_sms. Any action not
        // listed, including 0, gives bn_input_verification.
        if (pageAction == 5) {
            return "resl_input_verification";
        }
        if (pageAction == 4) {
            return "sl_input_verification";
        }
        if (pageAction == 1) {
            return "input_verification";
        }
        if (pageAction == 3) {
            return "xsb_sryzm";
        }
        if (pageAction == 9) {
            // isOl is tested before isAl, so a session with both flags reports the ol code.
            if (UserSession.InstanceHolder.instance.isOl) {
                return "ol_verification_sms";
            }
            if (UserSession.InstanceHolder.instance.isAl) {
                return "al_verification_sms";
            }
            return "input_verification_phone";
        }
        if (pageAction == 8) {
            return "al_findpwd_input_verification";
        }
        return "bn_input_verification";
    }

    @Override
    public void onSkipMultiAccount() {
        FingerLoginHelper.hideSoftKeyboard(activity, true);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // The back pingback is sent for every back press, even when backEnabled is false and the
        // press falls through to the base handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LoginStatistics.sendPassportPingback("psprt_back", getPageCode());
        }
        // With backEnabled set, back is consumed and a leave-or-wait dialog is shown instead of
        // navigating.
        if (KeyEvent.KEYCODE_BACK == keyCode && backEnabled) {
            // When the fragment is detached, the press is still consumed but no dialog is shown.
            if (!isAdded()) {
                return true;
            }

            FingerLoginHelper.showChoiceDialog(activity,
                    activity.getString(PassportStrings.psdk_get_verify_code_back_tip),
                    getString(PassportStrings.psdk_no_wait), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginStatistics.sendPassportPingback("psprt_cncl", getPageCode());

                            // Cleared so that later back presses on this page go to the base
                            // handler without the dialog.
                            backEnabled = false;

                            if (pageAction == 130) {
                                FingerLoginHelper.notifyFingerResult("", "");
                            }

                            // A modify-password call value of 4 leaves through openPageMinus2
                            // instead of the normal back handling.
                            boolean delete = 4 == RegisterManager.getInstance().getModifyPwdCall().value;

                            if (delete) {
                                activity.openPageMinus2(true, true, null);
                                return;
                            }

                            activity.handleBack();
                        }
                    }, getString(PassportStrings.psdk_wait_again), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backEnabled = true;
                            LoginStatistics.sendPassportPingback("psprt_ok", getPageCode());
                        }
                    });

            return true;
        }

        // Non-back keys, and back while disabled, go to the base handler, and the method reports
        // them as unhandled.
        super.onKey(keyCode, event);
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        // Fresh start reads arguments from activity.pendingData; after recreation the same keys
        // come back from onSaveInstanceState.
        if (savedInstanceState == null) {
            Object object = activity.pendingData;
            // If pendingData is missing or not a Bundle, the fields keep their initial values:
            // phoneNumber stays null, areaCode "".
            if (object != null && object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                // Fresh-start defaults differ by key. phoneNumber and areaCode fall back to "",
                // areaName and hiddenPhoneNumber to null, pageAction to 0, and the flags to false.
                phoneNumber = bundle.getString("phoneNumber", "");
                areaCode = bundle.getString("areaCode", "");
                areaName = bundle.getString("areaName");
                hiddenPhoneNumber = bundle.getString("psdk_hidden_phoneNum");
                inspect = bundle.getBoolean("KEY_INSPECT_FLAG", false);
                baseLine = bundle.getBoolean("isBaseLine", false);
                mdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone", false);
                pageAction = bundle.getInt("page_action_vcode");
                fromSecondInspect = bundle.getBoolean("from_second_inspect");
            }
        } else {
            // The keys read here are the same ones onSaveInstanceState writes. Any string that is
            // missing comes back null rather than "".
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            baseLine = savedInstanceState.getBoolean("isBaseLine");
            mdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            pageAction = savedInstanceState.getInt("page_action_vcode");
            inspect = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNumber = savedInstanceState.getString("psdk_hidden_phoneNum");
        }

        inputView = new SmsCodeViewHolder(this.contentView, this);
        problemsView = view.findViewById(ViewIds.tv_problems);
        problemsView.setOnClickListener(new ProblemsClickListener(this));
        // The returned layout listener is kept so that onDestroyView can unregister it.
        layoutListener = AvatarUploader.addKeyboardListener(activity, new KeyboardHeightListener(this));
        elderToastInfoView = view.findViewById(ViewIds.psdk_elder_toast_info_iv);
        // Phone number.
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }

        // The number is shown only after AccountUiHelper.maskSecret has combined it with the area
        // code.
        inputView.phoneText.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));

        // Posting message 1 on entry starts the handler. Its onTick calls keep the get-code text
        // disabled and showing the remaining count until onFinish.
        handler.sendEmptyMessage(1);

        // Pending digits are cleared before the delayed runnable is posted on the current code
        // block, 100 ms later.
        inputView.pendingDigits = null;
        inputView.getCurrentBlock().postDelayed(new DelayedSubmitRunnable(this), 100);

        reportPageView();

        // Created after the views. onSecondaryAction and onActivityResult call it, and onDestroy
        // releases it.
        presenter = new SmsVerifyPresenter(this);
    }

    /**
     * The "use up-SMS" choice: opens the up-SMS verification page for the same phone and action.
     */
    public static void requestVerifyCode(PhoneVerifyCodeFragment fragment) {
        fragment.activity.openPhoneVerify(false, fragment.phoneNumber, fragment.areaCode, fragment.pageAction);
    }

    @Override
    public String getSmsCode() {
        // Always empty. The typed code is exposed through getToken once onSecondaryAction has
        // filled verifyCode.
        return "";
    }

    @Override
    public String getToken() {
        return verifyCode;
    }

    /**
     * 发送短信验证码结果回调
     */
    public final ActionListener smsCallback = new ActionListener() {
        @Override
        public void onSuccess() {
            // Each callback first checks isAdded, because a network result can arrive after the
            // fragment has been detached, when the activity and views should not be touched.
            if (!isAdded()) {
                return;
            }
            getHostForSuccess(PhoneVerifyCodeFragment.this).dismissLoading();

            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            // Moves entry back to the first block and empties every block, so the new code is
            // typed from scratch.
            inputView.currentIndex = 0;
            for (TextView editText : inputView.codeBlocks) {
                editText.setText(null);
            }

            handler.sendEmptyMessage(1);
            StringUtils.focusAndShowKeyboard(inputView.getCurrentBlock(), activity);
        }

        @Override
        public void onFailed(String code, String message) {
            if (!isAdded()) {
                return;
            }
            getHostForFailed(PhoneVerifyCodeFragment.this).dismissLoading();
            ToastUtils2.sendErrorPingback(getPageCode(), new String[]{code});

            // Failures post message 2, whereas success posts message 1.
            handler.sendEmptyMessage(2);

            FingerLoginHelper.showErrorDialog(activity, message, code, getPageCode(), null);
        }

        @Override
        public void onError(String code, String message) {
            if (!isAdded()) {
                return;
            }
            PhoneVerifyCodeFragment.getHostForSmsCallback(PhoneVerifyCodeFragment.this).dismissLoading();

            LoginStatistics.sendPassportPingback("psprt_P00174", getPageCode());

            // Error results go to handleSendResult, which chooses between a limit dialog and a
            // toast.
            handleSendResult(PhoneVerifyCodeFragment.this, message);
        }

        @Override
        public void onTimeout() {
            if (!isAdded()) {
                return;
            }
            PhoneVerifyCodeFragment.getHostForTimeout(PhoneVerifyCodeFragment.this).dismissLoading();
            handler.sendEmptyMessage(2);
            LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Receives the finger-login results from onDismissed and from the slide-verify return in
     * onActivityResult.
     */
    public final ExtendedCallback verifyCallback = new ExtendedCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            PhoneVerifyCodeFragment.getHostForOkSuccess(PhoneVerifyCodeFragment.this).dismissLoading();

            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            inputView.currentIndex = 0;
            for (TextView editText : inputView.codeBlocks) {
                editText.setText(null);
            }

            handler.sendEmptyMessage(1);
            StringUtils.focusAndShowKeyboard(inputView.getCurrentBlock(), activity);
        }

        @Override
        public void onData(Object object) {
            if (!isAdded()) {
                return;
            }
            // onData is treated like a timeout: it posts message 2, sends the timeout pingback and
            // shows the network-failure toast.
            PhoneVerifyCodeFragment.getHostForTimeoutCheck(PhoneVerifyCodeFragment.this).dismissLoading();
            handler.sendEmptyMessage(2);
            LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String code, String errorReason) {
            if (!isAdded()) {
                return;
            }
            PhoneVerifyCodeFragment.getHostForFailure(PhoneVerifyCodeFragment.this).dismissLoading();
            ToastUtils2.sendErrorPingback(getPageCode(), new String[]{code});

            handler.sendEmptyMessage(2);

            CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
            // P00223 starts slide verification with the env-check token unless the env-check level
            // is 3; its result comes back to the current page under request code 2.
            if ("P00223".equals(code) && checkEnvResult.getLevel() != 3) {
                AccountUiHelper.startSlideVerify(
                        activity, activity.getCurrentPage(), 2, checkEnvResult.getToken(), getSmsType());
            } else if ("P00421".equals(code)) {
                // P00421 and P00422 each show a confirm dialog with the server's reason. Each
                // sends a trace pingback when the dialog is shown and a page pingback when OK is
                // tapped.
                FingerLoginHelper.showConfirmDialog(activity, errorReason, getString(PassportStrings.psdk_btn_OK),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LoginStatistics.sendPassportPingback("psprt_P00421_1/1", getPageCode());
                            }
                        });
                LoginStatistics.sendTracePingback("ver_versmstop");

            } else if ("P00422".equals(code)) {
                FingerLoginHelper.showConfirmDialog(activity, errorReason, getString(PassportStrings.psdk_btn_OK),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LoginStatistics.sendPassportPingback("psprt_P00422_1/1", getPageCode());
                            }
                        });
                LoginStatistics.sendTracePingback("ver_vercounttop");

            } else {
                // Any other code falls back to the generic error dialog.
                FingerLoginHelper.showErrorDialog(activity, errorReason, code, getPageCode(), null);
            }
        }

        @Override
        public void onError(String code, String message) {
            if (!isAdded()) {
                return;
            }
            PhoneVerifyCodeFragment.getHostForEmail(PhoneVerifyCodeFragment.this).dismissLoading();

            LoginStatistics.sendPassportPingback("psprt_P00174", getPageCode());

            handleSendResult(PhoneVerifyCodeFragment.this, message);
        }
    };

    /**
     * Called by both onError callbacks. When isKeyAllowed accepts pageAction, it shows a dialog
     * that receives the page's identity fields and the message; in elder mode this is the
     * over-limit dialog, otherwise the use-up dialog. In all other cases it shows only a toast.
     */
    public static void handleSendResult(PhoneVerifyCodeFragment fragment, String message) {
        if (fragment.isKeyAllowed(fragment.pageAction)) {
            if (PassportUtils.isElderMode()) {
                fragment.showSmsOverLimitDialog(fragment.inspect,
                        fragment.fromSecondInspect,
                        fragment.mdeviceChangePhone,
                        fragment.hiddenPhoneNumber,
                        fragment.phoneNumber,
                        fragment.areaCode,
                        fragment.pageAction, message);
            } else {
                fragment.showSmsUseUpDialog(fragment.inspect,
                        fragment.fromSecondInspect,
                        fragment.mdeviceChangePhone,
                        fragment.hiddenPhoneNumber,
                        fragment.phoneNumber,
                        fragment.areaCode,
                        fragment.pageAction, message);
            }
        } else {
            // An empty message is replaced with the default over-limit text.
            if (StringUtils.isEmpty(message)) {
                message = fragment.activity.getString(PassportStrings.psdk_sms_over_limit_tips);
            }
            ToastUtils2.showToast(fragment.activity, message);
        }
    }

    /**
     * Called from the problems menu. The pingback is sent even when the fragment is detached, but
     * the toast only appears while it is added.
     */
    public static void reportSmsDelayed(PhoneVerifyCodeFragment fragment) {
        LoginStatistics.sendPassportPingback("psprt_smsdelay", fragment.getPageCode());
        if (fragment.isAdded()) {
            ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_sms_over_reg_tips);
        }
    }

    /**
     * Does nothing when StringUtils.isActivityAlive rejects the activity, including the trace
     * pingback.
     */
    public static void showSmsChooseDialog(PhoneVerifyCodeFragment fragment) {
        if (StringUtils.isActivityAlive(fragment.activity)) {

            LoginStatistics.sendTracePingback("sxdx_ydwt");

            // Cancel goes to VerifyCloseClickListener and the use-up button to
            // VerifyTipClickListener, both bound to this fragment.
            FingerLoginHelper.showChoiceDialog(fragment.activity,
                    fragment.getString(PassportStrings.psdk_sms_choose_tips),
                    fragment.getString(PassportStrings.psdk_btn_cancel),
                    new VerifyCloseClickListener(fragment),
                    fragment.getString(PassportStrings.psdk_sms_btn_use_up),
                    new VerifyTipClickListener(fragment));
        }
    }

    @Override
    public String getPassword() {
        // Under this interface name, the method returns the statistics page code.
        return getPageCode();
    }

    @Override
    public void onTick(int remain) {
        if (!isAdded()) {
            return;
        }
        // The remaining count is formatted into the counter string, and the control stays disabled
        // while ticks keep arriving.
        inputView.verifyCodeText.setText(activity.getString(PassportStrings.psdk_bind_phone_number_remain_counter, remain));
        inputView.verifyCodeText.setEnabled(false);
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        inputView.verifyCodeText.setText(PassportStrings.psdk_bind_phone_number_get_verify_code);
        inputView.verifyCodeText.setEnabled(true);
    }

    @Override
    public int getLoginType() {
        return pageAction;
    }

    @Override
    public String getPhoneNumber() {
        // Several PhoneLoginView getters map to fields with other names. getPhoneNumber gives the
        // hidden number, getAccountName the full one, isFirstLogin mdeviceChangePhone, getUserInfo
        // the countdown handler, isLoading fromSecondInspect and isSmsEnabled inspect.
        return hiddenPhoneNumber;
    }

    @Override
    public boolean isFirstLogin() {
        return mdeviceChangePhone;
    }

    @Override
    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public String getAccountName() {
        return phoneNumber;
    }

    @Override
    public CountdownHandler getUserInfo() {
        return handler;
    }

    /**
     * @return >>短信登录类型常量值
     */
    public final int getSmsType() {
        // The SMS type sent with every finger-login request from this page.
        return FingerLoginHelper.toSmsType(pageAction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with RESULT_OK is the slide-verify return started in
        // verifyCallback.onFailed for P00223. It shows loading, posts message 1 and retries the
        // login with the returned token.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String message = getString(PassportStrings.psdk_loading_wait);
            activity.showLoading(message, true);
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }

            // The token stays null when the result carries no Intent.
            String fingerToken = null;
            if (data != null) {
                fingerToken = data.getStringExtra("token");
            }

            RegisterManager.getInstance().loginWithFingerAndType(getSmsType(), phoneNumber, areaCode, fingerToken, verifyCallback);
        } else {
            // Every other result, including a canceled slide verify, is passed to the presenter.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers a fragment that is destroyed before onViewCreated has created
            // the presenter.
            presenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the listener registration and message 1 from onViewCreated, so neither reaches
        // this fragment after its views are gone.
        AvatarUploader.removeKeyboardListener(activity, layoutListener);
        handler.removeMessages(1);
    }

    @Override
    public void showToast(String message) {
        // Shows the message on the activity's loading indicator, not as a toast.
        activity.showLoading(message, true);
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoading();
    }

    @Override
    public void onLoginSuccess() {
        activity.retryOrFinish();
    }

    @Override
    public void onViewClick(View v) {
        StringUtils.focusAndShowKeyboard(v, activity);
    }

    @Override
    public void onPrimaryAction() {
        // The null check allows a layout that lacks this hint view.
        if (elderToastInfoView != null) {
            elderToastInfoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSecondaryAction() {
        inputView.pendingDigits = null;

        LoginStatistics.sendPassportPingback("iv_sent", getPageCode());

        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);

        // Rebuilt from the blocks, in order, on each submit. For example, blocks holding 4, 0 and
        // 7 give "407". getToken returns this value.
        verifyCode = "";
        for (EditText editText : inputView.codeBlocks) {
            verifyCode += editText.getText().toString();
        }
        // pageAction tells the presenter which request to make; the third argument is always empty
        // here.
        presenter.handleAction(pageAction, verifyCode, "");
    }

    /**
     * This and the following accessors all return the same activity field. The callbacks and
     * listener classes use them to reach the host.
     */
    public static NavActivity getHostForSuccess(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForSmsCallback(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForFailed(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForTimeout(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForOkSuccess(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForFailure(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForTimeoutCheck(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForEmail(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForAppeal(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostForHelp(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity hostOf(PhoneVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void finishPage() {
        inputView.pendingDigits = null;

        for (View view : inputView.lineViews) {
            view.setEnabled(true);
            view.setSelected(true);
        }

        // currentIndex is reset before getCurrentBlock is called, so focus returns to the first
        // block.
        inputView.currentIndex = 0;
        inputView.getCurrentBlock().requestFocus();

        for (TextView editText : inputView.codeBlocks) {
            editText.setText(null);
        }

        inputView.isClearing = true;
        // isClearing is set before clearRunnable is posted on clearHandler, 650 ms later.
        inputView.clearHandler.postDelayed(inputView.clearRunnable, 650);
    }

    /**
     * An empty tip or error is skipped, and the input is reset through finishPage in every case.
     */
    public void showErrorTip(String tip, String error) {
        if (!StringUtils.isEmpty(tip)) {
            ToastUtils2.showToast(getActivity(), tip);
        }
        if (!StringUtils.isEmpty(error)) {
            // The error pingback carries the error code plus the fixed marker 1/1.
            ToastUtils2.sendErrorPingback(getPageCode(), new String[]{error, "1/1"});
        }
        finishPage();
    }

    @Override
    public boolean isLoading() {
        return fromSecondInspect;
    }

    @Override
    public boolean isSmsEnabled() {
        return inspect;
    }

    @Override
    public boolean isRegistered() {
        return isAdded();
    }

    /**
     * Writes the same nine keys that onViewCreated reads back, so adding a key on one side needs
     * the matching change on the other.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putBoolean("isBaseLine", baseLine);
        outState.putBoolean("isMdeviceChangePhone", mdeviceChangePhone);
        outState.putInt("page_action_vcode", pageAction);
        outState.putBoolean("KEY_INSPECT_FLAG", inspect);
        outState.putBoolean("from_second_inspect", fromSecondInspect);

        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
    }

    /**
     * Requests a new code. With inspect set, it uses the verify-center SMS call with both
     * auth-token values and smsCallback; otherwise it uses loginWithFinger with the SMS type and
     * verifyCallback. The loading indicator shown first is hidden by whichever callback runs.
     */
    @Override
    public void onDismissed() {
        LoginStatistics.sendPassportPingback("iv_resent", getPageCode());
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        if (inspect) {
            AppHelperKt.verifyCenterSendSmsV2(phoneNumber,
                    RegisterManager.getInstance().authToken,
                    RegisterManager.getInstance().getAuthToken(),
                    areaCode,
                    smsCallback);
        } else {
            RegisterManager.getInstance().loginWithFinger(getSmsType(), phoneNumber, areaCode, verifyCallback);
        }
    }

    @Override
    public PhoneBasePage getPageHandler() {
        return this;
    }
}
