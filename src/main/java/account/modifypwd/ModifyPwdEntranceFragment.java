/*
 * Entry page for changing a password, offering three routes: an SMS code to the bound phone, an
 * e-mail link, and one-key mobile verification. On view creation both verify layouts start hidden.
 * refreshViews later shows the normal layout with the SMS and e-mail buttons, and fills in masked
 * contact details while the fragment is attached. onClick dispatches by view id to the bind-phone,
 * phone, e-mail or apply pages, or to an SMS request. The static presenterFor accessors and
 * refreshEntry let the listeners and callbacks in this package reach the hosting activity and
 * redraw this page.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.passport.bridge.PassportUtil;
import account.callback.RegisterManager;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.FingerLoginHelper;
import app.login.finger.SwitchLoginHelper;
import passport.statistics.LoginStatistics;
import app.account.ui.AccountDispatcher;
import app.ui.phone.BaseVerifyFragment;
import app.verify.callback.PhoneVerifyFlow;
import passport.ui.account.AccountUiHelper;
import psdk.view.PCheckBox;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;

public class ModifyPwdEntranceFragment extends BaseVerifyFragment implements View.OnClickListener {
    public View normalVerifyLayout;
    public View mobileVerifyLayout;//手机号校验界面
    public TextView modifyPwdText;
    public TextView emailButton;
    public PhoneVerifyFlow verifyManager;
    public ViewStub forbiddenStub;
    public TextView tipsView;
    public TextView securePhoneView;//安全手机号
    public TextView onKeyVerifyView;//一键校验按钮
    public TextView protocolView;//协议
    public TextView changeAccountView;//切换账号
    public PCheckBox protocolCheckBox;//协议check
    public String hiddenPhone;
    /** The bound number shown on the phone button. */
    public String userPhone;
    /** The one-key verification number that ModifyPwdTokenCallback hands to EnvCheckCallback. */
    public String securePhone;

    /**
     * All six presenterFor accessors return the same activity field; MobileVerifyCallback and
     * BackClickListener use them to dismiss loading or to finish.
     */
    public static NavActivity presenterForVerify(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity presenterForToken(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    /**
     * EntryDismissListener calls this, so closing the failure dialog brings back the normal
     * choices.
     */
    public static void refreshEntry(ModifyPwdEntranceFragment fragment) {
        fragment.refreshViews();
    }

    public static NavActivity presenterForTokenSuccess(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity presenterForTokenFailure(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity presenterForFinish(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity presenterForSuccess(ModifyPwdEntranceFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_modifypwd_entrance;
    }

    @Override
    public int getActionCode() {
        // The same 8 goes into page_action_vcode in the bundles for the apply and e-mail pages,
        // and into the login-way code for one-key verification.
        return 8;
    }

    @Override
    public String getPageName() {
        return "ModifyPwdEntranceUI";
    }

    @Override
    public String getPageId() {
        return "al_findpwd";
    }


    @Override
    public void onStart() {
        super.onStart();
        // Status 5: the apply page opens directly when this main device may change the password
        // (AccountActions.isBusy), clearing earlier data.
        // Otherwise the loading is dropped. The choices are refreshed in both cases.
        if (RegisterManager.getInstance().getModifyPwdCall().value == 5) {
            activity.showLoading(getString(PassportStrings.psdk_loading_wait), true);
            if (AccountDispatcher.DispatcherHolder.instance.isBusy()) {
                activity.dismissLoading();
                activity.navigateWithDataClearing(LoginPageType.MODIFY_PWD_APPLY.ordinal(), true, null);
            } else {
                activity.dismissLoading();
            }
            refreshViews();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // A new PhoneVerifyFlow is made per view; onClick reuses it for refreshEnvToken.
        verifyManager = new PhoneVerifyFlow();
        normalVerifyLayout = contentView.findViewById(ViewIds.psdk_normal_verify_layout);
        submitButton = (TextView) contentView.findViewById(ViewIds.tv_submit);
        emailButton = (TextView) contentView.findViewById(ViewIds.tv_submit2);
        modifyPwdText = (TextView) contentView.findViewById(ViewIds.tv_modifypwd_text);
        // Both verify layouts start hidden; in this class only refreshViews makes the normal one
        // visible again.
        normalVerifyLayout.setVisibility(View.GONE);

        mobileVerifyLayout = contentView.findViewById(ViewIds.psdk_mobile_verify_layout);
        tipsView = (TextView) contentView.findViewById(ViewIds.psdk_tips);
        securePhoneView = (TextView) contentView.findViewById(ViewIds.psdk_tv_secure_phonenum);
        onKeyVerifyView = (TextView) contentView.findViewById(ViewIds.psdk_on_key_verify);
        protocolView = (TextView) contentView.findViewById(ViewIds.psdk_tv_protocol);
        changeAccountView = (TextView) contentView.findViewById(ViewIds.psdk_tv_change_accout);
        protocolCheckBox = (PCheckBox) contentView.findViewById(ViewIds.psdk_cb_protocol_select_icon);
        mobileVerifyLayout.setVisibility(View.GONE);

        // The forbidden layout stub is only looked up here, not inflated.
        forbiddenStub = (ViewStub) contentView.findViewById(ViewIds.psdk_forbidden_layout);

        initView();
        // With the switch flag on, the normal choices show at once. Otherwise, unless the call
        // value is 5 (which onStart handles), loading is shown and phone verification starts with
        // ModifyPwdTokenCallback, and both layouts stay hidden here.
        if (SwitchLoginHelper.enabled) {
            refreshViews();
        } else {
            if (RegisterManager.getInstance().getModifyPwdCall().value != 5) {
                activity.showLoading(null, true);
                verifyManager.startPhoneVerify(activity, new ModifyPwdTokenCallback(this));
            }
        }

    }

    @Override
    public void onClick(View view) {
        // SMS button: a logged-in user with no bound number goes to bind a phone first, but only
        // while the switch flag is off.
        if (view.getId() == ViewIds.tv_submit) {
            LoginStatistics.sendPassportPingback("psprt_go2sms", "al_findpwd");
            if (PassportApi.isLoggedIn() && (TextUtils.isEmpty(getPhoneNumber()) && !SwitchLoginHelper.enabled)) {
                activity.navigateTo(LoginPageType.BIND_PHONE_NUMBER.ordinal());
                return;
            }
            // Without a number or an area code, the user types one on the phone page; with both,
            // the code is requested for the bound number at once. With the switch flag on,
            // getPhoneNumber returns an empty string, so this branch always opens the phone page.
            if (TextUtils.isEmpty(getPhoneNumber()) || TextUtils.isEmpty(!SwitchLoginHelper.enabled ? PassportUtils.getAreaCode() : "")) {
                activity.navigateTo(LoginPageType.MODIFY_PWD_PHONE.ordinal());
            } else {
                requestSmsCode();
            }
        } else if (view.getId() == ViewIds.tv_submit2) {
            LoginStatistics.sendPassportPingback("psprt_go2mil", "al_findpwd");
            // When logged in, the e-mail route needs an activated address; without one, only the
            // no-email info dialog is shown and the page stays put.
            if (PassportApi.isLoggedIn() && !PassportUtil.isEmailActivated()) {
                FingerLoginHelper.showInfoDialog(activity,
                        getString(PassportStrings.psdk_modify_pwd_entrance_noemail),
                        null,
                        "",
                        null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", 8);
                activity.navigateWithData(LoginPageType.MODIFY_PWD_EMAIL.ordinal(), bundle);
            }
        } else if (view.getId() == ViewIds.psdk_tv_change_accout) {
            // Changing account only redraws the normal choices, which also hides the mobile
            // layout.
            refreshViews();
        } else if (view.getId() == ViewIds.psdk_on_key_verify) {
            // One-key verification requires the protocol box to be ticked, but a missing box does
            // not block it.
            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                ToastUtils2.showToast(activity, protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                return;
            }
            activity.showLoading(null, true);
            // MobileVerifyCallback dismisses the loading shown here on both outcomes.
            verifyManager.refreshEnvToken(activity, FingerLoginHelper.mapLoginWayCode(8), new MobileVerifyCallback(this));
        }
    }

    @Override
    public String getPhoneNumber() {
        // With the switch flag on, no stored number is used, so the SMS route always asks for
        // input.
        if (SwitchLoginHelper.enabled) {
            return "";
        } else {
            return PassportUtils.getPhone();
        }
    }

    /**
     * Visibility and listeners are reset on every call, which is why onClick and the dismiss
     * listener can call it to leave the mobile layout.
     */
    public final void refreshViews() {
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        modifyPwdText.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        emailButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        // The text updates below call getString, which needs an attached fragment, so a detached
        // call stops after the visibility reset.
        if (!isAdded()) {
            return;
        }
        // Inside this branch the switch flag is off, so the area code and e-mail are read from
        // PassportUtils. A button keeps its layout text when its value is missing, and the phone
        // text needs both the number and the area code.
        if (!SwitchLoginHelper.enabled) {
            userPhone = getPhoneNumber();
            areaCode = SwitchLoginHelper.enabled ? "" : PassportUtils.getAreaCode();
            String email = SwitchLoginHelper.enabled ? "" : PassportUtils.getEmail();
            if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(areaCode)) {
                String maskedPhone = AccountUiHelper.maskSecret(areaCode, userPhone);
                submitButton.setText(String.format(getString(PassportStrings.psdk_modify_pwd_entrance_phone_full), maskedPhone));
            }
            if (!TextUtils.isEmpty(email)) {
                email = ToastUtils2.maskEmail(email);
                emailButton.setText(String.format(getString(PassportStrings.psdk_modify_pwd_entrance_email_full), email));
            }
        }
    }

}
