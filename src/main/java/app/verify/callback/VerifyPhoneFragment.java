/*
 * Shows the phone-verification entry page and chooses between automatic and manual checking. On
 * creation it clears stored auth data and, when fingerStatus is 0, runs TokenCallback then
 * InspectTokenCallback, which end in handleSecurityLevel; that method uses the cached environment
 * level and auth type to pick direct verification, a one-key inspect layout, a forbid layout or
 * VerifyController's verify-center flow. With any other fingerStatus it shows manual entry, where
 * the submit button either requests the code directly or runs a lookup that can reach the same
 * level check. Slide-check results return through onActivityResult to the controller.
 */
package app.verify.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.RegisterManager;
import account.login.callback.MobileLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo.ActionReporter;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.ui.phone.BaseVerifyFragment;
import passport.statistics.LoginStatistics;
import psdk.view.PCheckBox;

public class VerifyPhoneFragment extends BaseVerifyFragment implements View.OnClickListener {
    public LinearLayout normalLayout;
    public RelativeLayout inspectLayout;
    public RelativeLayout forbidLayout;
    public TextView secureNumberText;
    public TextView protocolText;
    /**
     * Refreshed from the pending data each time the page is shown again, but only when that data
     * is a Bundle; otherwise the last value stays.
     */
    public boolean fromSecondInspect = false;

    /**
     * Set by the automatic chain's callbacks; the level-1 token path verifies it and the inspect
     * layout shows it after +86.
     */
    public String token;
    public PCheckBox protocolCheckBox;
    public PhoneVerifyFlow service;
    public VerifyController controller;

    @Override
    public int getLayoutRes() {
        return LayoutRes.psdk_verification_phone_entrance;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        rootView = contentView;
        controller = new VerifyController(activity, this);
        // This also nulls the session's CheckEnvResult, which handleSecurityLevel reads directly,
        // so a new result must be stored before that method runs.
        controller.clearUserInfo();
        service = new PhoneVerifyFlow();
        super.initView();
        normalLayout = rootView.findViewById(ViewIds.psdk_normal_verify_layout);
        submitButton.setOnClickListener(this);

        inspectLayout = rootView.findViewById(ViewIds.psdk_inspect_verify_layout);
        secureNumberText = rootView.findViewById(ViewIds.psdk_tv_secure_phonenum);

        forbidLayout = rootView.findViewById(ViewIds.psdk_rv_forbid);
        View forbidBt = rootView.findViewById(ViewIds.psdk_forbid_btn);
        forbidBt.setOnClickListener(this);
        TextView onKeyStartVerify = rootView.findViewById(ViewIds.psdk_on_key_verify);
        onKeyStartVerify.setOnClickListener(this);
        TextView changeAccount = rootView.findViewById(ViewIds.psdk_tv_change_accout);
        changeAccount.setOnClickListener(this);
        protocolText = rootView.findViewById(ViewIds.psdk_tv_protocol);
        protocolCheckBox = rootView.findViewById(ViewIds.psdk_cb_protocol_select_icon);

        // All three layouts start hidden until the automatic chain or showNormalLayout picks one.
        normalLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);

        // A phone number left by the previous page prefills the input, with the cursor placed
        // after its last character.
        Object data = activity.pendingData;
        if (data instanceof Bundle) {
            String phoneNum = ((Bundle) data).getString("phoneNumber", "");
            if (!TextUtils.isEmpty(phoneNum)) {
                phoneInput.setText(phoneNum);
                phoneInput.setSelection(phoneInput.getText().length());
            }
        }
        updateServiceContactInfo();
        updatePhoneSendButtonText();

        // fingerStatus 0 starts the automatic token chain behind a loading dialog; any other value
        // goes straight to manual entry.
        if (RegisterManager.getInstance().fingerStatus == 0) {
            activity.showLoading(null, true);
            service.startPhoneVerify(activity, new TokenCallback(this));
        } else {
            showNormalLayout();
        }
    }

    /**
     * With fingerStatus non-zero the code is requested directly; with 0 the phone is looked up in
     * the background first, and success moves on to code verification with the area code first.
     */
    public final void sendSmsCode() {
        if (RegisterManager.getInstance().fingerStatus != 0) {
            requestSmsCode();
        } else {
            activity.showLoading(null, true);
            service.loadUserPhoneInBackground(
                    areaCode, getInputPhoneNumber(), new ResultCallback() {
                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            // G00000 sends the flow to the level check on its SMS path; a
                            // non-empty code shows the server message, and an empty one shows a
                            // network toast.
                            if ("G00000".equals(errCode)) {
                                VerifyPhoneFragment.handleSecurityLevelRetry(VerifyPhoneFragment.this, false);
                            } else {
                                if (!TextUtils.isEmpty(errCode)) {
                                    getHostActivity(VerifyPhoneFragment.this).dismissLoading();
                                    PassportHelper.showSignInFailedDialog(activity, errMsg, null);
                                } else {
                                    getHostActivityForSms(VerifyPhoneFragment.this).dismissLoading();
                                    ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            service.verifyPhoneWithCode(activity, areaCode, getInputPhoneNumber());
                        }
                    });
        }
    }

    @Override
    public String getPageName() {
        return "VerificationPhoneEntranceUI";
    }

    /**
     * olVerification wins over alVerification; with neither set the plain key is used, and the
     * session flags set by the over-limit buttons change which one applies.
     */
    @Override
    public String getStatisticsKey() {
        String statisticsKey;
        if (UserSession.InstanceHolder.instance.olVerification) {
            statisticsKey = "ol_verification_phone";
        } else if (UserSession.InstanceHolder.instance.alVerification) {
            statisticsKey = "al_verification_phone";
        } else {
            statisticsKey = "verification_phone";
        }
        return statisticsKey;
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int getActionType() {
        return 9;
    }

    /**
     * Each of these static accessors returns the same activity field; the callbacks use several of
     * them to reach the host activity.
     */
    public static NavActivity getHostActivityForService(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    public static void showNormalView(VerifyPhoneFragment fragment) {
        fragment.showNormalLayout();
    }

    public static NavActivity getHostActivityForToken(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    /**
     * An empty message falls back to the change-phone tip; VerifyDismissListener handles the
     * dialog being closed.
     */
    public static void showErrorAndChangePhone(VerifyPhoneFragment fragment, String errMsg) {
        if (StringUtils.isEmpty(errMsg)) {
            errMsg = fragment.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        PassportHelper.showSignInFailedDialog(fragment.activity, errMsg, new VerifyDismissListener(fragment));
    }

    public static NavActivity getHostActivityForForbid(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    public static void showForbidView(VerifyPhoneFragment verifyPhoneFragment) {
        verifyPhoneFragment.showForbidLayout();
    }

    public static NavActivity getHostActivity(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    public static NavActivity getHostActivityForSms(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    /**
     * Shows only the forbid layout, whose button ends the page.
     */
    public final void showForbidLayout() {
        normalLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.VISIBLE);
    }

    public static void handleSecurityLevelRetry(VerifyPhoneFragment fragment, boolean b) {
        fragment.handleSecurityLevel(b);
    }

    public static NavActivity getHostActivityForInspect(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    /**
     * Refreshes the send button text and focuses the phone input with the keyboard before showing
     * only the manual layout.
     */
    public final void showNormalLayout() {
        updatePhoneSendButtonText();
        StringUtils.focusAndShowKeyboard(phoneInput, activity);
        normalLayout.setVisibility(View.VISIBLE);
        inspectLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    public static NavActivity getHostActivityForProtocol(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    /**
     * isToken is true from the automatic chain and false from the SMS lookup and second-inspect;
     * it only matters for level 1.
     */
    public final void handleSecurityLevel(boolean isToken) {
        CheckEnvResult result = UserSession.InstanceHolder.instance.checkEnvResult;
        // Levels other than 1, 2 and 3 match no case and leave any loading dialog up.
        switch (result.getLevel()) {
            case 1:
                // Level 1 continues without a check: the token path verifies the stored token, and
                // the SMS path requests the SMS code directly.
                if (isToken) {
                    service.verifyPhoneInBackground(token, new VerifyResultListener(this));
                } else {
                    requestSmsCode();
                }
                break;

            case 2:

                //after check auth type
                int authType = result.getAuthType();
                // Auth type 10 offers one-key verification: loading and keyboard go away and only
                // the inspect layout shows, with the token after +86 and the protocol text.
                if (authType == 10) {
                    activity.dismissLoading();
                    String t = token;
                    MobileLoginHelper.reportSimOperator();
                    StringUtils.hideKeyboardForActivity(activity);
                    normalLayout.setVisibility(View.GONE);
                    inspectLayout.setVisibility(View.VISIBLE);
                    forbidLayout.setVisibility(View.GONE);
                    secureNumberText.setText("+86 " + t);
                    service.setProtocolText(activity, protocolText);
                } else if (authType == 8) {
                    activity.dismissLoading();
                    showForbidLayout();
                } else {
                    // Other auth types run the verify-center flow with action code 9 and no email;
                    // VerifyRetryCallback is the action run if that flow hits auth type 8.
                    controller.startVerify(areaCode, getInputPhoneNumber(), "", 9, new VerifyRetryCallback(this));
                }
                break;
            case 3:
                activity.dismissLoading();
                showForbidLayout();
                break;
        }
    }

    /**
     * Only RESULT_OK results reach the controller, with the request code choosing the next step.
     * The action here is reached from request 100 when ServiceResultCallback's retry lands on auth
     * type 8, and it then shows the forbid layout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            controller.onInspectResult(data, requestCode, new Action() {
                @Override
                public void execute() {
                    showForbidView(VerifyPhoneFragment.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_submit) {
            LoginStatistics.sendPassportPingback("get_sms", getStatisticsKey());
            sendSmsCode();
        } else if (id == ViewIds.psdk_on_key_verify) {
            // The one-key button needs the protocol box ticked; if the box was not found in the
            // layout, the check is skipped.
            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                ToastUtils2.showToast(activity, protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                return;
            }
            activity.showLoading(null, true);
            // After the refresh, InitCallback starts verifying the stored token.
            service.refreshEnvToken(activity, 26, new InitCallback(this));
        } else if (id == ViewIds.psdk_tv_change_accout) {
            // Change account swaps the inspect layout for manual entry without refreshing the
            // button text or keyboard focus.
            inspectLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.psdk_forbid_btn) {
            // The forbid button reports the block, records a failed login and closes the activity.
            ActionReporter.report("forbidden", "forbidden", "env_check.action");
            LoginStatistics.loginFail(getStatisticsKey());
            activity.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the page is shown again, a set fromSecondInspect reruns the level check on its
        // SMS path.
        if (!hidden) {
            Object data = activity.pendingData;
            if (data instanceof Bundle) {
                Bundle b = (Bundle) data;
                fromSecondInspect = b.getBoolean("from_second_inspect");
            }
            if (fromSecondInspect) {
                handleSecurityLevel(false);
            }
        }
    }
}
