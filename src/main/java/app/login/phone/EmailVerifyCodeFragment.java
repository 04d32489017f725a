/*
 * Runs the page where the user types a code that was sent by email. On creation it loads the flow
 * settings, shows the masked address, sends the countdown's start message and opens the keyboard
 * on the current code block. When SmsCodeViewHolder reports the last digit, onSecondaryAction
 * joins the blocks and sends the code for checking, and showVerifyError empties them after a
 * rejection. onDismissed asks for a new code and resendCallback handles the answer. The timer
 * callbacks and resendCallback check isAdded first, so late messages do not touch a detached page.
 */
package app.login.phone;

import app.passport.login2.UserSession;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.sms.CountdownHandler;
import app.login.sms.SmsCodeViewHolder;
import app.login.sms.ViewActionListener;
import app.login.ui.NavActivity;
import account.common.ToastUtils2;
import app.ui.page.PhoneBasePage;
import passport.statistics.LoginStatistics;

public class EmailVerifyCodeFragment extends PhoneBasePage implements CountdownHandler.CountdownListener, ViewActionListener {
    public String email;
    public SmsCodeViewHolder inputPanel;
    public CountdownHandler handler;
    /**
     * Chooses the statistics code in getPageCode and is kept across recreation under
     * "page_action_vcode".
     */
    public int pageAction;
    public String phoneNumber;
    public String areaCode;
    public String verifyCode;
    public String hiddenPhoneNumber;
    public boolean inspectFlag;
    public boolean fromSecondInspect;

    /**
     * The handler gets this page as its listener, so its ticks arrive in onTick and onFinish here;
     * it exists before onViewCreated first sends it a message.
     */
    public EmailVerifyCodeFragment() {
        handler = new CountdownHandler(this);
    }

    /**
     * Static accessors that each return the same activity field; resendCallback uses numbers 6 to
     * 8, and VerifyResultCallback uses 4 and 5.
     */
    public static NavActivity getHostPage1(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage2(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage3(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage4(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage5(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage6(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage7(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostPage8(EmailVerifyCodeFragment fragment) {
        return fragment.activity;
    }

    @Override
    public String getPageTitle() {
        return "PhoneVerifyEmailCodeUI";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_verify_email_code;
    }

    /**
     * Any action not listed, including the default 0, gives "bn_input_verification". For action 9
     * the session flags are checked in order: isOl false with isAl true gives
     * "al_verification_sms", and both false gives "input_verification_phone".
     */
    @Override
    public String getPageCode() {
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

    /**
     * End of the countdown: the get-code text comes back and is enabled again, so the user can ask
     * for another email.
     */
    public void onFinish() {
        // A late timer message may arrive after the page is detached, when its views and resources
        // must not be used.
        if (!isAdded()) return;
        inputPanel.verifyCodeText.setText(PassportStrings.psdk_bind_phone_number_get_verify_code);
        inputPanel.verifyCodeText.setEnabled(true);
    }

    @Override
    public void onPrimaryAction() {
    }

    /** The sixth digit typed (SmsCodeViewHolder): the code is checked, as on the SMS code pages. */
    @Override
    public void onSecondaryAction() {
        inputPanel.pendingDigits = null;
        NavActivity host = activity;
        host.showLoading(host.getString(PassportStrings.psdk_loading_wait), true);
        // join the digits of all code blocks into one code
        verifyCode = "";
        for (EditText text : inputPanel.codeBlocks) {
            // For example, blocks holding 4, 0, 9, 1, 7 and 3 give the code "409173".
            verifyCode = verifyCode + text.getText().toString();
        }
        PhoneVerifyCodeCallback callback = new PhoneVerifyCodeCallback(this);
        AppHelperKt.verifyCenterVerifyEmailCode(verifyCode, callback);
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Drops any queued message of what 1, so no tick remains after the view is gone.
        handler.removeMessages(1);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Seven values are saved, but the saved-state branch of onViewCreated reads back only the
        // action and the email.
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", pageAction);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view;
        // On first creation the values come from the activity's pendingData, and only when it is a
        // Bundle; otherwise every field keeps its default, so email stays null.
        if (savedInstanceState == null) {
            Object pendingData = activity.pendingData;
            if ((pendingData instanceof Bundle)) {
                Bundle args = (Bundle) pendingData;
                pageAction = args.getInt("page_action_vcode");
                email = args.getString("email");
                phoneNumber = args.getString("phoneNumber");
                areaCode = args.getString("areaCode");
                inspectFlag = args.getBoolean("KEY_INSPECT_FLAG");
                fromSecondInspect = args.getBoolean("from_second_inspect");
                hiddenPhoneNumber = args.getString("psdk_hidden_phoneNum");
            }
        } else {
            pageAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
        }
        // The holder must exist before any timer message or keyboard task runs, because onTick,
        // onFinish and ShowKeyboardTask all read inputPanel.
        inputPanel = new SmsCodeViewHolder(contentView, this);
        TextView phoneTextView = inputPanel.phoneText;
        // The masked email is formatted into a string resource, and Html.fromHtml renders any
        // markup in that resource.
        phoneTextView.setText(Html.fromHtml(String.format(getString(PassportStrings.psdk_modify_pwd_emailsent_text2), new Object[]{ToastUtils2.maskEmail(email)})));

        // This is the same message 1 that onDismissed sends on a resend and that onDestroyView
        // removes.
        handler.sendEmptyMessage(1);
        inputPanel.pendingDigits = null;
        // Focus and keyboard are deferred 100 ms through the current block's own queue instead of
        // being requested while the view is still being created.
        inputPanel.getCurrentBlock().postDelayed(
                new ShowKeyboardTask(this), 100);

        reportPageView();
    }

    /**
     * Each tick writes the remaining count into the retry text and keeps that text disabled;
     * leftTimes 42 is formatted into the resource as 42.
     */
    public void onTick(int leftTimes) {
        if (!isAdded()) return;
        inputPanel.verifyCodeText.setText(activity.getString(PassportStrings.psdk_modify_pwd_emailsent_retip, new Object[]{Integer.valueOf(leftTimes)}));
        inputPanel.verifyCodeText.setEnabled(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Resend path: it logs "iv_resent", shows loading, sends message 1 again and asks the verify
     * center for a new email code. Each branch of resendCallback dismisses the loading while the
     * page is still added.
     */
    public void onDismissed() {
        LoginStatistics.sendPassportPingback("iv_resent", getPageCode());
        NavActivity host = activity;
        host.showLoading(host.getString(PassportStrings.psdk_loading_wait), true);
        handler.sendEmptyMessage(1);
        AppHelperKt.verifyCenterSendEmailCode(RegisterManager.getInstance().authToken, RegisterManager.getInstance().getAuthToken(), this.resendCallback);
    }

    /**
     * A tap on a code view focuses it and brings up the keyboard.
     */
    public void onViewClick(View view) {
        StringUtils.focusAndShowKeyboard(view, activity);
    }

    /**
     * After a rejected code, every line view is set enabled and selected, and the reason and the
     * code appear as separate toasts when they are non-empty. The blocks are then emptied with
     * index 0 focused, isClearing is set, and clearRunnable runs 650 ms later on the holder's
     * clearHandler.
     */
    public void showVerifyError(String reason, String code) {
        inputPanel.pendingDigits = null;
        for (View line : inputPanel.lineViews) {
            line.setEnabled(true);
            line.setSelected(true);
        }
        if (!StringUtils.isEmpty(reason)) {
            ToastUtils2.showToast(activity, reason);
        }
        if (!StringUtils.isEmpty(code)) {
            ToastUtils2.showToast(getPageCode(), new String[]{code, "1/1"});
        }
        inputPanel.currentIndex = 0;
        inputPanel.getCurrentBlock().requestFocus();
        for (TextView textView : inputPanel.codeBlocks) {
            textView.setText(null);
        }
        inputPanel.isClearing = true;
        inputPanel.clearHandler.postDelayed(inputPanel.clearRunnable, 650);
    }

    /**
     * Created with the page, this callback reads inputPanel and handler when it runs, not when it
     * is built; each method returns at once if the page is no longer added.
     */
    public ActionCallback resendCallback = new ActionCallback() {
        public void onSuccess() {
            if (!isAdded()) return;
            getHostPage6(EmailVerifyCodeFragment.this).dismissLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_code_send_success);
            // Success resets the index and empties every block, as showVerifyError does, but
            // without the error marks on the lines.
            SmsCodeViewHolder h = inputPanel;
            h.currentIndex = 0;
            for (TextView v : h.codeBlocks) {
                v.setText(null);
            }
            StringUtils.focusAndShowKeyboard(inputPanel.getCurrentBlock(), activity);
        }

        public void onFailed(String code, String reason) {
            if (!isAdded()) return;
            getHostPage7(EmailVerifyCodeFragment.this).dismissLoading();
            ToastUtils2.showToast(getPageCode(), new String[]{code});
            // Failure and cancel both send message 2 to the handler, whereas starting a send uses
            // message 1.
            handler.sendEmptyMessage(2);
            // After the toast, the server's reason and code go to FingerLoginHelper together with
            // this page's code.
            FingerLoginHelper.handleLoginFailure(activity, reason, code, getPageCode(), null);
        }

        public void onCancel() {
            if (!isAdded()) return;
            getHostPage8(EmailVerifyCodeFragment.this).dismissLoading();
            handler.sendEmptyMessage(2);
            // Cancel is handled as a timeout: a timeout pingback and a retry toast, with no call
            // to FingerLoginHelper.
            LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    };
}
