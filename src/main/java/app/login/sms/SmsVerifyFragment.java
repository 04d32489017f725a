/*
 * Runs the page where the user types the SMS code sent to a phone number and submits it.
 * createView reads the phone, area code, page action and inspect flag from the arguments and sends
 * message 1 to the CountdownHandler; this fragment is its listener, and onTick and onFinish drive
 * the get-code label. onSecondaryAction joins the code blocks into smsCode and routes it by
 * pageAction to an SMS login, a device or keystore confirmation, a register submit or a plain code
 * check. The result callbacks report back through dismissLoading, showTip and message 2. Resending
 * goes through resendVcode, optionally after a slide verification that returns on request code
 * 1505.
 */
package app.login.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ExtendedCallback;

import account.callback.VerifyCallback;

import account.callback.RegisterManager;


import account.common.ToastUtils2;

import app.login.finger.FingerLoginHelper;

import app.login.finger.StringUtils;

import app.login.page.ViewIds;

import app.login.ui.BaseLoginActivity;

import app.passport.helper.PassportHelper;

import app.passport.login.PassportLoginHelper;

import app.passport.login2.LoginManager;

import app.passport.login2.UserSession;

import app.ui.dialog3.LoadingDialog;

import app.ui.page.PhoneBasePage;

import account.verify2.SecondVerifyHandler;

import app.helper.AppHelperKt;

import passport.runtime.PassportApi;

import passport.statistics.LoginStatistics;

import passport.ui.account.AccountUiHelper;

/**
 * 发送短信验证码，验证验证码界面
 */
@Deprecated
public class SmsVerifyFragment extends BaseLiteFragment implements ViewActionListener, CountdownHandler.CountdownListener {
    /**
     * Inflated in createView; VcodeCallback hides the keyboard through it.
     */
    public View rootView = null;
    /**
     * Empty until createView reads the arguments; it can become null when it falls back to a saved
     * state that lacks the key, since Bundle.getString returns null then.
     */
    public String areaCode = "";
    /**
     * Chooses the submit route in onSecondaryAction and the page key; value 9 also enables the
     * phone lookup in VcodeCallback.
     */
    public int pageAction;
    public String phoneNumber;
    public SmsCodeViewHolder viewHolder;
    public boolean inspectFlag;
    /**
     * Token from the slide verification result, passed to sendSmsCode only when resendVcode(true)
     * runs after request 1505.
     */
    public String loginToken;
    /**
     * Rebuilt from the code blocks on each submit; requestVcode and every verify route read it.
     */
    public String smsCode;
    /**
     * Created lazily by showLoading and then reused; dismissLoading does nothing while it is still
     * null.
     */
    public LoadingDialog loadingDialog;

    /**
     * Gets message 1 from createView and resendVcode, and message 2 from the failure and timeout
     * paths of the result callbacks.
     */
    public CountdownHandler handler = new CountdownHandler(this);

    /**
     * Shared callback for every sendSmsCode call made by resendVcode. Success empties the blocks
     * and refocuses the first one. Errors toast a message, and a timeout delivered through onData
     * is logged as psprt_timeout.
     */
    public ExtendedCallback vcodeCallback = new ExtendedCallback() {
        @Override
        public void onError(String code, String msg) {
            if (!SmsVerifyFragment.this.isAdded()) {
                return;
            }
            SmsVerifyFragment.this.dismissLoading();
            // An empty error message falls back to the over-limit tip string.
            String textToast = StringUtils.isEmpty(msg) ? SmsVerifyFragment.this.activity.getString(app.login.page.PassportStrings.psdk_sms_over_limit_tips) : msg;
            ToastUtils2.showToast(SmsVerifyFragment.this.activity, textToast);
        }

        @Override
        public void onSuccess() {
            if (!SmsVerifyFragment.this.isAdded()) {
                return;
            }
            SmsVerifyFragment.this.dismissLoading();
            ToastUtils2.showToastRes(SmsVerifyFragment.this.activity, app.login.page.PassportStrings.psdk_phone_email_register_vcodesuccess);
            SmsCodeViewHolder holder = SmsVerifyFragment.this.viewHolder;
            // Setting currentIndex to 0 before getCurrentBlock puts focus on the first block, so
            // after a resend the user types again from digit one.
            holder.currentIndex = 0;
            StringUtils.focusAndShowKeyboard(holder.getCurrentBlock(), SmsVerifyFragment.this.activity);
            for (TextView block : SmsVerifyFragment.this.viewHolder.codeBlocks) {
                block.setText(null);
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            LoginStatistics.sendPsprtPingback(SmsVerifyFragment.pageKeyOf(SmsVerifyFragment.this), new String[]{code});
            if (!SmsVerifyFragment.this.isAdded()) {
                return;
            }
            SmsVerifyFragment.this.dismissLoading();
            SmsVerifyFragment.this.handler.sendEmptyMessage(2);
            CheckEnvResult result = UserSession.InstanceHolder.instance.checkEnvResult;
            // getLevel is only called when the code is P00223, because the && short-circuits. Such
            // a failure with a level other than 3 starts slide verification with request code
            // 1505; onActivityResult answers that by resending with the returned token.
            if ("P00223".equals(code) && result.getLevel() != 3) {
                // 安全检查，需要进行身份验证
                BaseLiteFragment fragment = SmsVerifyFragment.this;
                AccountUiHelper.startSlideVerify(fragment.activity, fragment,
                        1505, result.getToken(),
                        PassportHelper.getSportMergeType(pageAction));
            } else {
                ToastUtils2.showToast(SmsVerifyFragment.this.activity, msg);
            }
        }

        @Override
        public void onData(Object o) {
            if (!SmsVerifyFragment.this.isAdded()) {
                return;
            }
            // onData is handled as a timeout here: it logs psprt_timeout and shows the network
            // error toast.
            LoginStatistics.sendPassportPingbackOnly("psprt_timeout", SmsVerifyFragment.pageKeyOf(SmsVerifyFragment.this));
            SmsVerifyFragment.this.dismissLoading();
            SmsVerifyFragment.this.handler.sendEmptyMessage(2);
            ToastUtils2.showToastRes(SmsVerifyFragment.this.activity, app.login.page.PassportStrings.psdk_net_err);
        }
    };

    /**
     * Static accessor that the listeners and callbacks in this package use to tag their pingbacks
     * with the page key.
     */
    public static String pageKeyOf(SmsVerifyFragment fragment) {
        return fragment.getPageKey();
    }

    @Override
    public int getPageAction() {
        return pageAction;
    }

    /**
     * While the activity is pending, back only hides the keyboard. Otherwise it acts like
     * BackClickListener, finishing when logged in and returning to SMS login when not.
     */
    @Override
    public void handleBack() {
        LoginStatistics.sendPassportPingbackOnly("psprt_back", getPageKey());
        LiteAccountActivity liteAccountActivity = this.activity;
        if (liteAccountActivity.pending) {
            StringUtils.hideKeyboardForActivity(liteAccountActivity);
        } else if (PassportApi.isLoggedIn()) {
            finishActivity();
        } else {
            SmsLoginFragment.show(this.activity);
        }
    }

    /**
     * Page action 9 gives ol_verification_sms, and any other value gives sl_input_verification;
     * every pingback from this page uses it.
     */
    public final String getPageKey() {
        if (pageAction == 9) {
            return "ol_verification_sms";
        }
        return "sl_input_verification";
    }

    /**
     * Logs in with the typed smsCode through loginBySmsCode, passing an empty string as the fifth
     * argument. A result goes to loginWithSms, which fetches user info and finishes through
     * SmsRegisterCallback.
     */
    public void requestVcode() {
        LoginManager.getInstance().loginBySmsCode(getLoginType(), this.areaCode, this.phoneNumber, this.smsCode, "", new VerifyCallback() {
            @Override
            public void onFailed(String code, String msg) {
                if (!SmsVerifyFragment.this.isAdded()) {
                    return;
                }
                SmsVerifyFragment.this.dismissLoading();
                SmsVerifyFragment.this.handler.sendEmptyMessage(2);

                // P00180 and P00182 show a failure dialog and return before showTip, so this path
                // leaves the typed digits in the blocks.
                if ("P00180".equals(code) || "P00182".equals(code)) {
                    PassportHelper.showFailedDialog(SmsVerifyFragment.this.activity, msg, null);
                    return;
                }
                // When SecondVerifyHandler takes the code, showTip runs with false and empties the
                // blocks without a toast; otherwise the message is toasted as well.
                if (new SecondVerifyHandler(SmsVerifyFragment.this.activity)
                        .handleVerifyCodeWithCallback(code, msg, null)) {
                    SmsVerifyFragment.this.showTip(msg, false);
                } else {
                    SmsVerifyFragment.this.showTip(msg, true);
                }
            }

            @Override
            public void onCancel() {
                if (!SmsVerifyFragment.this.isAdded()) {
                    return;
                }
                SmsVerifyFragment.this.dismissLoading();
                LoginStatistics.sendPassportPingbackOnly("psprt_timeout", SmsVerifyFragment.this.getPageKey());
                SmsVerifyFragment.this.handler.sendEmptyMessage(2);

                SmsVerifyFragment.this.showTip(SmsVerifyFragment.this.getString(app.login.page.PassportStrings.psdk_net_err), true);
            }

            @Override
            public void onResult(String email, boolean isRegister) {
                loginWithSms(SmsVerifyFragment.this, email, isRegister);
            }
        });
    }

    /**
     * Restores the get-code label and enables it, undoing what onTick set; it does nothing once
     * the fragment is detached.
     */
    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        viewHolder.verifyCodeText.setText(app.login.page.PassportStrings.psdk_bind_phone_number_get_verify_code);
        viewHolder.verifyCodeText.setEnabled(true);
    }

    public void dismissLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Submits the code. For example, blocks holding 4, 8, 1 and 5 give smsCode "4815". Page
     * actions 4, 5 and 1 log in by SMS through requestVcode, while 141, 13 and 14 hand the code to
     * FingerLoginHelper. Every other value verifies the code with a VcodeCallback.
     */
    @Override
    public void onSecondaryAction() {
        LoginStatistics.sendPassportPingbackOnly("iv_sent", getPageKey());
        viewHolder.pendingDigits = null;
        this.showLoading();
        this.smsCode = "";
        for (EditText textView : viewHolder.codeBlocks) {
            this.smsCode = this.smsCode + textView.getText().toString();
        }
        int pageAction = this.pageAction;
        if (pageAction == 4
                || pageAction == 5) {
            this.requestVcode();
            return;
        }

        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        LiteAccountActivity activity = this.activity;

        if (pageAction == 1) {
            this.requestVcode();
            return;
        }
        if (pageAction == 141) {
            FingerLoginHelper.joinDeviceYzm(activity, this.smsCode, null, handler);
            return;
        }
        if (pageAction == 13) {
            // Page action 13 confirms through the keystore when PassportHelper enables it, and
            // otherwise joins the device through the new-mobile call.
            if (!PassportHelper.isUseIqiyiFingerKeystore()) {
                FingerLoginHelper.joinDeviceNewMobileYzm(activity, this.smsCode, null, handler);
            } else {
                FingerLoginHelper.confirmKeystoreLogin(activity, this.smsCode, null, handler);
            }
            return;
        }
        if (pageAction == 14) {
            // Page action 14 passes RegisterManager's pendingFlag, with no page and no countdown
            // handler.
            FingerLoginHelper.submitSmsCode((BaseLoginActivity) activity, RegisterManager.getInstance().pendingFlag, this.smsCode, (PhoneBasePage) null, (CountdownHandler) null);
            return;
        }

        VcodeCallback callback = new VcodeCallback(this);
        // inspectFlag routes verification through the verify center instead of LoginManager.
        if (this.inspectFlag) {
            AppHelperKt.verifyCenterVerify(this.smsCode, callback);
        } else {
            LoginManager.getInstance().verifySmsCode2(this.areaCode, this.smsCode, this.phoneNumber, getLoginType(), callback);
        }
    }

    /**
     * Fetches user info for the email that the SMS login returned, passing false and an empty
     * string as the next arguments. SmsRegisterCallback then finishes or guides the user based on
     * isRegister.
     */
    public static void loginWithSms(SmsVerifyFragment fragment, String email, boolean isRegister) {
        PassportApi.getUserInfo(email, false, "", isRegister, new SmsRegisterCallback(fragment, isRegister));
    }

    /**
     * Shows loading, logs iv_resent and sends message 1 before asking for a new code. A notifyFrag
     * of true sends the slide-verification loginToken and false sends null; both report to
     * vcodeCallback.
     */
    public final void resendVcode(boolean notifyFrag) {
        this.showLoading();
        LoginStatistics.sendPassportPingbackOnly("iv_resent", getPageKey());
        handler.sendEmptyMessage(1);
        if (notifyFrag) {
            LoginManager.getInstance().sendSmsCode(getLoginType(), this.phoneNumber, this.areaCode, this.loginToken, this.vcodeCallback);
        } else {
            LoginManager.getInstance().sendSmsCode(getLoginType(), this.phoneNumber, this.areaCode, null, this.vcodeCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1505, the slide verification started from
        // vcodeCallback, triggers a resend; a missing intent leaves loginToken null.
        if (requestCode == 1505 && resultCode == Activity.RESULT_OK) {
            this.loginToken = data != null ? data.getStringExtra("token") : null;
            resendVcode(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume puts the keyboard back on the block at viewHolder.currentIndex.
        StringUtils.focusAndShowKeyboard(viewHolder.getCurrentBlock(), activity);
    }

    /**
     * Shows the seconds left on the get-code label and keeps it disabled until onFinish enables
     * it.
     */
    @Override
    public void onTick(int second) {
        if (!isAdded()) {
            return;
        }
        viewHolder.verifyCodeText.setText(activity.getString(app.login.page.PassportStrings.psdk_bind_phone_number_remain_counter, second));
        viewHolder.verifyCodeText.setEnabled(false);
    }

    /**
     * Requests a fresh code without a slide-verification token.
     */
    @Override
    public void onDismissed() {
        resendVcode(false);
    }

    /**
     * Marks every line view enabled and selected, and toasts tip only when refocus is true. In
     * both cases it then empties every block and moves focus to the first one. isClearing is set
     * and clearRunnable is posted on the holder's clearHandler 850 ms later.
     */
    public void showTip(String tip, boolean refocus) {
        viewHolder.pendingDigits = null;
        for (View view : viewHolder.lineViews) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        if (refocus) {
            ToastUtils2.showToast(activity, tip);

        }
        viewHolder.currentIndex = 0;
        viewHolder.getCurrentBlock().requestFocus();
        for (TextView block : viewHolder.codeBlocks) {
            block.setText(null);
        }
        viewHolder.isClearing = true;
        viewHolder.clearHandler.postDelayed(viewHolder.clearRunnable, 850);
    }

    @Override
    public void onViewClick(View view) {
        StringUtils.focusAndShowKeyboard(view, activity);
    }

    /**
     * The dialog is built once: centered, cancelable by back but not by a touch outside. Later
     * calls only refresh its message and show it again.
     */
    public void showLoading() {
        String loadMessage = this.activity.getString(app.login.page.PassportStrings.psdk_loading_wait);
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
            if (this.loadingDialog.getWindow() != null) {
                this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            this.loadingDialog.setMessage(loadMessage);
            this.loadingDialog.setCancelable(true);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!StringUtils.isEmpty(loadMessage)) {
            this.loadingDialog.updateMessage(loadMessage);
        }
        this.loadingDialog.show();
    }

    /**
     * Arguments are read before SmsCodeViewHolder is built. A saved state fills in the phone and
     * area code only when the arguments gave no phone number. Message 1 is sent and the page key
     * is logged each time the view is created.
     */
    @Override
    public View createView(Bundle savedInstanceState) {
        int id = app.login.page.LayoutRes.psdk_lite_verify_sms;
        rootView = View.inflate(this.activity, id, null);

        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString("phoneNumber", "");
            areaCode = arguments.getString("areaCode", "");
            pageAction = arguments.getInt("page_action_vcode");
            inspectFlag = arguments.getBoolean("KEY_INSPECT_FLAG");
        }
        viewHolder = new SmsCodeViewHolder(rootView, this);
        rootView.findViewById(ViewIds.iv_back).setOnClickListener(new BackClickListener(this));
        rootView.findViewById(ViewIds.iv_close).setOnClickListener(new CloseClickListener(this));
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        viewHolder.phoneText.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));
        handler.sendEmptyMessage(1);
        viewHolder.pendingDigits = null;
        LoginStatistics.sendErrorPingback(getPageKey());
        return rootView;
    }

    @Override
    public void onPrimaryAction() {}
}
