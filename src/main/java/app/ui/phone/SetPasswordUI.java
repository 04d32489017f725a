/*
 * Password page shown after registering or binding a phone, driven by pageAction read from the
 * activity's pending Bundle. With pageAction 1, the entered password goes through
 * RegisterManager.resetPassword; otherwise it is sent with the phone, area code and auth code in
 * submitBindPhone, which a back press also triggers with an empty password. Listener classes in
 * the same package read and write this fragment's public fields, such as password, strengthLevel,
 * skipped and bindRetryPending. Successful paths end in onPwdSetSuccess or navigateAfterFinish,
 * which either open another page or finish the activity.
 */
package app.ui.phone;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.callback.RegisterManager;
import account.callback.ResultCallback;
import account.login.flow.LoginState;
import account.modifypwd.BasePasswordFragment;
import app.passport.bridge.api.LoginSessionProvider;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

/**
 * 用于注册或绑定手机时，显示输入密码。
 */
public class SetPasswordUI extends BasePasswordFragment {
    // 密码强度标记
    public int strengthLevel = 0;
    // 为true时可跳转编辑个人资料页
    public boolean baseLine;
    // 按钮跳过
    public boolean skipped = false;
    // 密码
    public String password;
    // 验证码
    public String authCode;
    // 手机号所在地地址码
    public String areaCode;
    // 手机号码
    public String phoneNumber;


    // 密码输入框
    public EditText passwordInput;
    // 提交按钮
    public TextView submitButton;
    // 跳过链接
    public TextView skipButton;
    // 密码显示隐藏按钮
    public CheckBox showPwdCheckBox;
    // 清理按钮
    public ImageView deleteButton;
    // 顶部提示文本
    public TextView setPwdText;
    // 页面动作
    public int pageAction;
    // 为true时返回键直接关闭页面
    public boolean bindRetryPending = false;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_set_passwd;
    }

    @Override
    public String getPageCode() {
        // Computed on each call, so pingbacks follow the session flags at that moment: pageAction
        // 1 gives "set_pwd", 9 with onlineLogin gives "ol_verification_setpwd", and any other
        // value, such as 0, gives "bn_set_pwd".
        if (pageAction == 1) {
            return "set_pwd";
        } else {
            if (pageAction == 9) {
                if (UserSession.InstanceHolder.instance.onlineLogin) {
                    return "ol_verification_setpwd";
                }

                if (UserSession.InstanceHolder.instance.accountLogin) {
                    return "al_verification_setpwd";
                }

                return "verification_setpwd";
            }

            return "bn_set_pwd";
        }
    }

    private void updateVisibility() {
        // Restores the saved show/hide choice. onViewCreated calls this after registering
        // PasswordVisibilityListener, so when the saved choice is visible, setChecked(true) also
        // fires that listener and its pingback.
        boolean display = PassportHelper.isWordInputShow();
        if (display) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        showPwdCheckBox.setChecked(display);
        showPwdCheckBox.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // skipped is set by SkipPasswordListener, so a skip is not also reported as a back
            // press.
            if (!skipped) {
                // 未点击跳过，上报回退事件
                LoginStatistics.sendPassportPingback("psprt_back", getPageCode());
            }
            // Registration (1) and action 9 both treat back as finishing. Other actions either
            // close the page after a P00183 failure or bind the phone without a password.
            if (pageAction == 1 || pageAction == 9) {
                onPwdSetSuccess();
            } else {
                if (bindRetryPending) {
                    // 需要重新绑定，直接关闭页面
                    activity.finish();
                } else {
                    // 点击返回，进行绑定请求
                    password = "";
                    submitBindPhone();
                }
            }
            // Every back press is consumed here, whichever branch ran.
            return true;
        }
        return false;
    }

    @Override
    public String getPageTitle() {
        return "PhoneSettingPwdUI";
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        contentView = rootView;
        // Without a pending Bundle, the strings stay null and pageAction stays 0, which selects
        // the binding branches throughout.
        if (activity.pendingData instanceof Bundle) {
            Bundle bundle = (Bundle) activity.pendingData;
            authCode = bundle.getString("authCode");
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            pageAction = bundle.getInt("page_action_vcode");
            baseLine = bundle.getBoolean("isBaseLine");
        }

        super.initViews();
        setPwdText = contentView.findViewById(ViewIds.tv_setPwd_text);
        passwordInput = contentView.findViewById(ViewIds.et_passwd);
        submitButton = contentView.findViewById(ViewIds.tv_submit);
        skipButton = contentView.findViewById(ViewIds.tv_skip);
        showPwdCheckBox = contentView.findViewById(ViewIds.cb_show_passwd);

        deleteButton = contentView.findViewById(ViewIds.img_delete_b);
        deleteButton.setOnClickListener(new ClearInputListener(this));

        if (pageAction == 1) {
            // 注册页跳转
            setPwdText.setText(PassportStrings.psdk_phone_my_account_reg_success);
            // The registration path requires a non-null PassportApi.getConfig(); view creation
            // throws otherwise.
            if (PassportApi.getConfig() == null) {
                throw new NullPointerException();
            }
        } else {
            // 绑定页跳转，显示绑定成功，隐藏跳过按钮
            setPwdText.setText(PassportStrings.psdk_phone_my_account_bind_success);
            // The skip button is offered only in registration.
            skipButton.setVisibility(View.GONE);
        }

        // 注册监听器
        passwordInput.addTextChangedListener(new PasswordInputWatcher(this));

        // 注册按钮点击事件，提交
        submitButton.setOnClickListener(new SubmitPasswordListener(this));
        // 注册按钮点击事件，跳过密码设置
        skipButton.setOnClickListener(new SkipPasswordListener(this));

        //  显示隐藏密码选项
        showPwdCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        updateVisibility();

        StringUtils.focusAndShowKeyboard(passwordInput, activity);
        reportPageView();
    }

    /**
     * 当注册或设置密码成功时进行后续的跳转，完善信息等
     */
    public final void onPwdSetSuccess() {
        // Resets the SNS login type to 0 before any navigation.
        LoginManager.getInstance().setSnsLoginType(0);
        // A "registerid" extra of 1 shows an extra toast and requires
        // PassportApi.getPassportConfig() to be non-null, throwing otherwise.
        if (StringUtils.getIntExtraSafe(activity.getIntent(), "registerid", 0) == 1) {
            LoginSessionProvider provider = PassportApi.getPassportConfig();
            if (provider == null) {
                throw new NullPointerException();
            }
            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_my_account_vip_festival);
        }

        StringUtils.hideKeyboardForActivity(activity);
        // Both baseLine and the guide setting must hold to open page 22, which receives
        // isBaseLine; otherwise the flow ends through navigateAfterFinish.
        if (baseLine && PassportHelper.isGuideEditUserInfoAfterRegister()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", baseLine);
            LoginPageType pageType = LoginPageType.EDIT_PERSONAL_INFO;
            activity.navigateWithDataClearing(22, true, bundle);
        } else {
            navigateAfterFinish();
        }
    }

    public final void navigateAfterFinish() {
        // 设定密码成功后直接关闭页面
        if (LoginState.SingletonHolder.instance.retryCount == -2) {
            LoginPageType pageType = LoginPageType.UNDERLOGIN;
            activity.navigateWithDataClearing(14, true, null);
        } else {
            activity.finish();
        }
    }

    /**
     * 绑定手机号和设置密码提交
     */
    public final void submitBindPhone() {
        activity.showLoading(activity.getString(PassportStrings.psdk_tips_binding), true);
        // Cleared before each request, so a flag left by an earlier P00183 failure does not close
        // the page on the next back press.
        bindRetryPending = false;
        // The first argument is true only for pageAction 9; the password is empty when this is
        // reached from onKey.
        RegisterManager.getInstance().bindPhoneNumber4(pageAction == 9, areaCode, phoneNumber, authCode,
                password, new ResultCallback() {
                    @Override
                    public void onCancel() {
                        // Each callback returns early once the fragment is detached, so in that
                        // case loading is not dismissed here.
                        if (!isAdded()) {
                            return;
                        }

                        // 返回cancel，进行提示
                        activity.dismissLoading();
                        ToastUtils2.showToast(activity, PassportStrings.psdk_phone_my_account_bind_fail);
                        LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
                        StringUtils.hideKeyboardForActivity(activity);
                    }

                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }

                        // 返回success，进行提示
                        activity.dismissLoading();
                        ToastUtils2.showToast(activity, PassportStrings.psdk_phone_my_account_bind_success);
                        StringUtils.hideKeyboardForActivity(activity);
                        // Success goes straight to navigateAfterFinish, so no edit-profile guide
                        // or registerid toast follows a bind.
                        navigateAfterFinish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (!isAdded()) {
                            return;
                        }

                        activity.dismissLoading();
                        // 返回failed，进行提示
                        ToastUtils2.showToast(getPageCode(), new String[]{code});
                        // Only P00183 with a non-empty message sets bindRetryPending, so the next
                        // back press finishes the activity. An empty message shows the generic
                        // bind-fail text for any code and leaves the flag false.
                        if (!StringUtils.isEmpty(msg)) {
                            if ("P00183".equals(code)) {
                                PassportHelper.showFailedDialog(activity, msg, null);
                                bindRetryPending = true;
                            } else {
                                FingerLoginHelper.showAlertDialog(activity, msg,
                                        code, getPageCode(), null);
                            }
                        } else {
                            FingerLoginHelper.showAlertDialog(activity,
                                    activity.getString(PassportStrings.psdk_phone_my_account_bind_fail),
                                    code, getPageCode(), null);
                        }

                        StringUtils.hideKeyboardForActivity(activity);
                    }
                });
    }

}
