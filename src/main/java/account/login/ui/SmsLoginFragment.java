/*
 * Shows the SMS re-login page for a returning user. It fills the avatar, masked phone number and
 * area code from the current user or from stored values of the last logged-out account. The submit
 * button requests an SMS code once the protocol agreement is accepted, when the host is a
 * PhoneAccountActivity. The change-login link picks the next page from the session's page name and
 * whether prefetch is available. When opened with the fingerprint marker in the activity's pending
 * bundle, it shows the fingerprint login dialog right away.
 */
package account.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.core.common.ToastUtils;
import passport.session.CustomerServiceHandler;
import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import account.login.callback.MobileLoginHelper;
import app.ui.phone.BaseVerifyFragment;
import passport.ui.account.AccountUiHelper;
import app.passport.lite.ui.core.base.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.passport.lite.ui.core.base.StringRes;
import app.login.page.ViewIds;
import fingerprint.core.FingerPrintUtils;
import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

/**
 * 短信重登录
 */
public class SmsLoginFragment extends BaseVerifyFragment implements View.OnClickListener {

    public PDV avatarView;
    public TextView helpView;
    public TextView changeLoginView;
    public TextView reloginNameView;
    public PCheckBox protocolCheckBox;
    public OWV otherWayView;
    /**
     * True only when the pending bundle's "KEY_FINGER_FROM" equals 30002; it decides which
     * fingerprint step runs at the end of onViewCreated.
     */
    public boolean fromFingerprint = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        if (activity.pendingData instanceof Bundle) {
            // A missing key reads as 0, and a non-Bundle pending value skips the check, so both
            // leave the flag false.
            fromFingerprint = ((Bundle) activity.pendingData).getInt("KEY_FINGER_FROM") == 30002;
        }
        final TextView tvProtocol = contentView.findViewById(ViewIds.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(activity, tvProtocol);
        avatarView = contentView.findViewById(ViewIds.phone_avatar_icon);
        reloginNameView = contentView.findViewById(ViewIds.tv_relogin_name);
        submitButton = contentView.findViewById(ViewIds.tv_submit);
        changeLoginView = contentView.findViewById(ViewIds.tv_chg_login);
        helpView = contentView.findViewById(ViewIds.tv_help);

        protocolCheckBox = contentView.findViewById(ViewIds.psdk_cb_protocol_info);
        // The checkbox is wired to the activity's agreement listener only for a
        // PhoneAccountActivity host.
        if (activity instanceof PhoneAccountActivity) {
            protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) activity).checkedListener);
            ((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
        }

        submitButton.setOnClickListener(this);
        changeLoginView.setOnClickListener(this);
        // 这里禁用问题反馈入口
        contentView.findViewById(ViewIds.line_help).setVisibility(View.GONE);
        // The help entry is hidden along with its divider, so the help branch in onClick has no
        // visible trigger.
        helpView.setVisibility(View.GONE);

        otherWayView = contentView.findViewById(ViewIds.other_way_view);
        otherWayView.setFragment(this);

        setupRegisterLink();

        // 头像
        UserInfo info = PassportApi.getCurrentUser();
        // Falls back to the default image when there is no current user or no stored last icon.
        if (info == null || StringUtils.isEmpty(info.getLastIcon())) {
            avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        } else {
            avatarView.setImageURI(Uri.parse(info.getLastIcon()));
        }
        // 手机号码
        String lastUid = PassportUtils.getStringValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        // When logged in, the phone comes from the current session. Otherwise it is decrypted from
        // the prefs of the last logged-out uid, if one was saved. It stays empty when neither
        // applies.
        String phone = "";
        if (PassportApi.isLoggedIn()) {
            phone = PassportUtils.getPhone();
        } else if (!FingerPrintUtils.isEmptyOrNullString(lastUid)) {
            phone = PassportUtils.decrypt(PassportUtils.getStringValue("SUCCESS_LOGIN_USER_PHONE", "", PassportHelper.getSpName(lastUid)));
        }

        // The area code is read from the last uid's prefs whether or not a user is logged in.
        String area = PassportUtils.getStringValue("SUCCESS_LOGIN_USER_AREA", "", PassportHelper.getSpName(lastUid));
        // Stored values win over the user object. For example, an empty stored phone with a null
        // user gives phoneNumber "".
        if (!TextUtils.isEmpty(phone)) {
            phoneNumber = phone;
        } else {
            phoneNumber = info != null ? info.getUserPhoneNum() : "";
        }
        if (!TextUtils.isEmpty(area)) {
            areaCode = area;
        } else {
            areaCode = info != null ? info.getAreaCode() : "";
        }

        // Only the masked number is shown; the full number stays in phoneNumber for the SMS
        // request.
        reloginNameView.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));

        ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper.showPermissionTip(activity, activity.getIntent() ,LoginState.SingletonHolder.instance.getLoginType());
        reportPageView();
        // Shows the fingerprint dialog for this number when opened from the fingerprint flow;
        // otherwise it handles a pending fingerprint activity result.
        if (fromFingerprint) {
            FingerLoginHelper.showFingerLoginDialog(activity, phoneNumber);
        } else {
            FingerLoginHelper.handleFingerActivityResult(activity);
        }
    }

    @Override
    public int getLayoutId() {
        // Records the page name in the user session as a side effect of layout lookup.
        UserSession.InstanceHolder.instance.setPageName("LoginByResmsUI");
        return LayoutRes.psdk_login_resms;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_submit) {
            // The agreement gate applies only to a PhoneAccountActivity host; other hosts submit
            // without the check.
            if (activity instanceof PhoneAccountActivity && !LoginState.SingletonHolder.instance.isAgreementChecked) {
                ToastUtils.showProtocolTip(activity, protocolCheckBox, StringRes.psdk_not_select_protocol_info);
                return;
            }

            LoginStatistics.sendPassportPingback("sl_login", "re_sms_login");
            // After the pingback, submitting asks for the SMS code of the number.
            requestSmsCode();
        } else if (id == ViewIds.tv_help) {
            // 点击问题反馈
            LoginStatistics.sendPassportPingback("psprt_help", "re_sms_login");
            ((CustomerServiceHandler) PassportApi.getPassportConfig()).openCustomerService(activity);
        } else if (id == ViewIds.tv_chg_login) {
            LoginStatistics.sendPassportPingback("psprt_other", "re_sms_login");
            // Other hosts get the pingback but no navigation.
            if (!(this.activity instanceof PhoneAccountActivity)) {
                return;
            }
            PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) this.activity;
            // When the session page is the mobile login page, the SMS page is opened. Otherwise
            // the one-tap page is used only when prefetch is available, falling back to SMS.
            if ("LoginByMobileUI".equals(UserSession.InstanceHolder.instance.pageName)) {
                phoneAccountActivity.navigateTo(LoginPageType.LOGIN_SMS.ordinal());
            } else if (MobileLoginHelper.isPrefetchAvailable()) {
                //点击使用其他号码登录跳转一键登录页
                phoneAccountActivity.navigateTo(LoginPageType.LOGIN_MOBILE.ordinal());
            } else {
                phoneAccountActivity.navigateTo(LoginPageType.LOGIN_SMS.ordinal());
            }
        }
    }

    @Override
    public String getPageCode() {
        return "re_sms_login";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public int getLoginTypeCode() {
        // Fixed login type code that this page reports to its base class.
        return 5;
    }

    @Override
    public String getPageTitle() {
        return "LoginByResmsUI";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the page is shown again, the submit button is re-enabled and the checkbox is synced
        // with the activity's agreement state.
        if (!hidden) {
            submitButton.setEnabled(true);
            if (activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
            }
        }
    }

    @Override
    public String getPhoneNumber() {
        // Returns the number chosen in onViewCreated, which the base class uses for the SMS
        // request.
        return phoneNumber;
    }
}
