/*
 * Drives the bind-phone page. onViewCreated finds the views, hides both verify layouts and
 * restores inspectFlag and pageActionVcode; unless the modify-password call value is 5, it then
 * starts one-key phone verification through PhoneVerifyFlow. showMaskedPhone switches to the
 * one-key layout with a masked number and wires its buttons to onClick, while showNormalVerify
 * switches to manual entry. onClick sends submit either to a direct bind for inspect accounts or
 * to requestSmsCode, and sends the one-key button to a token refresh gated by the protocol
 * checkbox. The two restored values survive recreation through onSaveInstanceState.
 */
package app.ui.phone;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import account.callback.RegisterManager;
import account.login.callback.MobileLoginHelper;
import account.login.flow.LoginState;
import account.common.ToastUtils2;
import account.verify3.VerifyTarget;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.verify.callback.PhoneVerifyFlow;
import passport.statistics.LoginStatistics;
import psdk.view.PCheckBox;

/**
 * 绑定手机号
 */
public class BindPhoneNumberUI extends BaseVerifyFragment implements View.OnClickListener {

    /**
     * Restored from arguments or saved state; when true, submit binds directly and
     * showNormalVerify relabels the submit button.
     */
    public boolean inspectFlag; // 审核账号标识
    public PCheckBox protocolCheckBox; // 用户协议选择按钮
    public String inputText; // 手机号输入
    public PhoneVerifyFlow presenter; // 手机一键验证接口
    public TextView changeAccountText; // 更换手机的链接
    public View normalVerifyLayout; // 普通验证布局
    public View mobileVerifyLayout; // 手机号一键验证布局
    public ViewStub forbiddenLayout; // 禁止验证布局
    public TextView tipsText; // 提示文字
    public TextView phoneNumText; // 手机号文本
    public TextView onKeyVerifyText; // 一键验证按钮
    public TextView protocolText; // 协议文字
    /**
     * Saved and read under the "page_action_vcode" key; stays 0 when neither the arguments nor the
     * saved state supply it.
     */
    public int pageActionVcode;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onViewCreated reads back, otherwise a recreated page
        // loses both values.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", pageActionVcode);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // contentView is set before super.initView() and before every lookup below, all of which
        // search it.
        contentView = rootView;
        super.initView();
        submitButton.setOnClickListener(this);
        normalVerifyLayout = contentView.findViewById(ViewIds.psdk_normal_verify_layout);
        forbiddenLayout = (ViewStub) contentView.findViewById(ViewIds.psdk_forbidden_layout);
        mobileVerifyLayout = contentView.findViewById(ViewIds.psdk_mobile_verify_layout);
        tipsText = (TextView) contentView.findViewById(ViewIds.psdk_tips);
        phoneNumText = (TextView) contentView.findViewById(ViewIds.psdk_tv_secure_phonenum);
        onKeyVerifyText = (TextView) contentView.findViewById(ViewIds.psdk_on_key_verify);
        protocolText = (TextView) contentView.findViewById(ViewIds.psdk_tv_protocol);
        protocolCheckBox = (PCheckBox) contentView.findViewById(ViewIds.psdk_cb_protocol_select_icon);
        changeAccountText = (TextView) contentView.findViewById(ViewIds.psdk_tv_change_accout);
        // Both layouts start hidden; showMaskedPhone or showNormalVerify later shows one of them.
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);

        updatePhoneSendButtonText();

        // Pending activity data is used only on a fresh start; after recreation the saved state
        // wins. If pendingData is not a Bundle, inspectFlag stays false and pageActionVcode stays
        // 0.
        Bundle arguments = (savedInstanceState == null && activity.pendingData instanceof Bundle)
                ? (Bundle) activity.pendingData : null;
        if (savedInstanceState == null) {
            if (arguments != null) {
                inspectFlag = arguments.getBoolean("KEY_INSPECT_FLAG");
                pageActionVcode = arguments.getInt("page_action_vcode");
            }
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
        }

        reportPageView();

        // presenter must exist before the verification start below and before any later
        // showMaskedPhone call or one-key click, since both dereference it.
        presenter = new PhoneVerifyFlow();

        // 状态不为5时发起手机号一键验证
        if (RegisterManager.getInstance().getModifyPwdCall().value != 5) {
            // Loading is shown only when verification starts; when the value is 5, this method
            // leaves both layouts hidden.
            activity.showLoading(null, true);
            presenter.startPhoneVerify(activity, new PhoneVerifyCallback(this));
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // The psprt_back pingback is sent on every back press. The event is consumed only when
        // retryCount is -2, which navigates to page 14 with data cleared. Otherwise false leaves
        // default back handling in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginStatistics.sendPassportPingback("psprt_back", "bind_number");
            if (LoginState.SingletonHolder.instance.retryCount == -2) {
                LoginPageType pageType = LoginPageType.UNDERLOGIN;
                activity.navigateWithDataClearing(14, true, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_bind_phone_new;
    }

    @Override
    public String getPageName() {
        return "PhoneBindPhoneNumberUI";
    }

    @Override
    public String getPageCode() {
        // The same "bind_number" code is hardcoded in the pingbacks and in startBindRequest, so
        // changing it here alone leaves them out of step.
        return "bind_number";
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public int getPageMode() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches on view id; the change-account and one-key branches can be reached only after
        // showMaskedPhone registers this fragment on those views.
        if (i == ViewIds.tv_submit) {
            // 提交按钮
            LoginStatistics.sendPassportPingback("ar_register", "bind_number");
            // Inspect accounts bind directly with an empty mobile, page type 2 and no target,
            // bypassing requestSmsCode.
            if (inspectFlag) {
                // 审核账号
                startBindRequest("", 2, null);
            } else {
                requestSmsCode();
            }

        } else if (i == ViewIds.psdk_tv_change_accout) {
            // 更换手机号
            showNormalVerify();

        } else if (i == ViewIds.psdk_on_key_verify) {
            // 一键验证手机，并绑定
            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                // 需要提示
                ToastUtils2.showToast(activity, protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                return;
            }

            // Reached only when the checkbox is absent or checked; loading is shown before the
            // token refresh, which is given 4 and a listener holding this fragment.
            activity.showLoading(null, true);
            presenter.refreshEnvToken(activity, 4, new UseUpDialogListener(this));
        }
    }


    /**
     * Passes mobile and pageType along with the inherited phoneNumber and areaCode, and uses this
     * page's code for statistics; the inspect branch of onClick sends an empty mobile.
     */
    public final void startBindRequest(String mobile, int pageType, VerifyTarget target) {
        FingerLoginHelper.startFingerVerify(activity, mobile, pageType, phoneNumber, areaCode,
                null, true, "bind_number", target);
    }

    public final void showNormalVerify() {
        // Clears the previous input, swaps to the manual layout and focuses phoneInput with the
        // keyboard; for inspect accounts the submit label is changed to match the direct bind that
        // onClick performs for them.
        inputText = "";
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        StringUtils.focusAndShowKeyboard(phoneInput, activity);
        if (inspectFlag) {
            submitButton.setText(PassportStrings.psdk_inspect_bind_phone);
        }
    }

    /**
     * Static helper that needs target's onViewCreated to have run, since it dereferences target's
     * views and presenter. It shows the one-key layout with maskedPhone and makes target the click
     * handler for the one-key and change-number views.
     */
    public static void showMaskedPhone(final BindPhoneNumberUI target, final String maskedPhone) {
        MobileLoginHelper.reportSimOperator();
        target.normalVerifyLayout.setVisibility(View.GONE);
        target.mobileVerifyLayout.setVisibility(View.VISIBLE);
        target.tipsText.setText(PassportStrings.psdk_bind_phone_number_reason_bindphone);
        target.phoneNumText.setText(maskedPhone);
        target.onKeyVerifyText.setOnClickListener(target);
        target.onKeyVerifyText.setText(PassportStrings.psdk_on_key_bind_phone_num);
        target.changeAccountText.setText(PassportStrings.psdk_bind_other_phone_num);
        target.changeAccountText.setOnClickListener(target);
        target.presenter.setProtocolText(target.activity, target.protocolText);
    }
}
