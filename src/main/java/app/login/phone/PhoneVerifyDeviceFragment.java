/*
 * Page that asks the user to confirm the account's phone number on a new device. onViewCreated
 * reads the area code, number and primary-device flag from saved state, or else from a Bundle in
 * the host activity's pendingData. It fills empty values from the LoginState singleton and shows
 * the number masked. The submit button either requests an SMS code or, when LoginState asks for an
 * upstream message, shows the upstream-SMS dialog or only a toast. The second button leads to a
 * no-SMS tip, an appeal transition or the feedback page.
 */
package app.login.phone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import account.login.flow.LoginState;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.helper.PassportHelper;
import app.ui.phone.BaseVerifyFragment;
import zalvofen.ZalvofenSdk;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import app.passport.bridge.api.LoginSessionProvider;
import account.common.ToastUtils2;

public class PhoneVerifyDeviceFragment extends BaseVerifyFragment implements View.OnClickListener {

    public TextView submitAppealView;
    public TextView newDeviceMsgView;
    public TextView prompt2View;
    public TextView prompt3View;
    /**
     * Setting this to true switches the page type to 6 and the notice text to the must-verify
     * message.
     */
    public boolean primaryDevice;

    @Override
    public int getTitleResId() {
        return 4;
    }

    @Override
    public int getPageType() {
        // Example: primaryDevice true returns 6, which onClick passes to isPermissionCodeValid and
        // showSmsVerifyDialog; false returns 3.
        return primaryDevice ? 6 : 3;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_submit) {
            LoginStatistics.sendPassportPingback("xsb_yzsjh_yz", "xsb_yzsjh");
            if (LoginState.SingletonHolder.instance.needUpMessage) {
                LoginStatistics.sendTracePingback("psprt_xsbgo2upsms");
                String msg = LoginState.SingletonHolder.instance.upMessage;
                // An empty upMessage from LoginState falls back to the over-limit tip string.
                if (StringUtils.isEmpty(msg)) {
                    msg = getString(PassportStrings.psdk_sms_over_limit_tips);
                }
                // Without a valid permission code for this page type, the message is only toasted
                // and no dialog opens.
                if (!activity.isPermissionCodeValid(getPageType())) {
                    ToastUtils2.showToast(activity, msg);
                } else {
                    showSmsVerifyDialog(false, phoneNumber, areaCode, getPageType(), msg);
                }
            } else {
                requestSmsCode();
            }
        } else if (id == ViewIds.tv_submit2) {
            LoginStatistics.sendPassportPingback("psprt_appeal", "xsb_yzsjh");
            // The no-SMS tip appears only when neither isSelfPackage nor isVideoPackage holds;
            // otherwise the appeal transition or the feedback page opens.
            if (!ZalvofenSdk.isSelfPackage(activity) && !StringUtils.isVideoPackage(activity)) {
                PassportHelper.showSignInFailedDialog(activity,
                        getString(PassportStrings.psdk_phone_my_account_no_sms_tip),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {}
                        });
            } else {
                if (passport.login.helper.PassportHelper.isAppealEnabled()) {
                    passport.login.helper.PassportHelper.notifyTransition();
                } else {
                    LoginStatistics.sendPassportPingback("psprt_go2feedback", "xsb_yzsjh");
                    LoginSessionProvider config = PassportApi.getPassportConfig();
                    ((CustomerServiceHandler) config).openFeedback(activity);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onViewCreated from both saved state and the
        // pending-data Bundle, so renaming one breaks restoration.
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("isSetPrimaryDevice", primaryDevice);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        // Saved state takes priority, so a recreated page keeps its own values regardless of
        // activity.pendingData.
        if (savedInstanceState != null) {
            areaCode = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            primaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
        } else if (activity.pendingData != null && activity.pendingData instanceof Bundle) {
            Bundle data = (Bundle) activity.pendingData;
            areaCode = data.getString("areaCode");
            phoneNumber = data.getString("phoneNumber");
            primaryDevice = data.getBoolean("isSetPrimaryDevice");
        }
        submitButton = contentView.findViewById(ViewIds.tv_submit);
        submitAppealView = contentView.findViewById(ViewIds.tv_submit2);
        newDeviceMsgView = contentView.findViewById(ViewIds.tv_newdevice_msg);
        prompt2View = contentView.findViewById(ViewIds.tv_prompt2);
        prompt3View = contentView.findViewById(ViewIds.tv_prompt3);
        submitButton.setOnClickListener(this);
        submitAppealView.setOnClickListener(this);
        // The LoginState fallback runs after both sources, so it also covers keys that were
        // missing or empty in them.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = LoginState.SingletonHolder.instance.phoneNumber;
        }
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = LoginState.SingletonHolder.instance.areaCode;
        }
        prompt2View.setText(getString(PassportStrings.psdk_account_verify_phone));
        prompt3View.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));
        if (primaryDevice) {
            newDeviceMsgView.setText(PassportStrings.psdk_phone_my_account_primarydevice_mustverify);
        }
        reportPageView();
    }

    @Override
    public String getPageName() {
        return "PhoneVerifyDeviceUI";
    }

    @Override
    public String getPageCode() {
        return "xsb_yzsjh";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_verify_device;
    }
}
