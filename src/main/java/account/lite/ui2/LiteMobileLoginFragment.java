/*
 * Lite mobile login page. createView inflates a portrait or landscape layout, seeds the protocol
 * checkbox from the shared UserSession flag and routes the submit and other-phone views to
 * onClick. Submit starts login through pageHost only when that flag is set; otherwise an agreement
 * dialog either warns and shakes the protocol row, or ticks the box and starts login. Back and
 * switching to SMS login both send a mobile-login failure pingback with LoginState's current error
 * code.
 */
package account.lite.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.pui.lite.LiteOtherLoginView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.login.flow.LoginState;
import account.common.ToastUtils2;
import account.login.callback.MobileLoginHelper;
import app.login.sms.SmsLoginFragment;
import passport.ui.account.AccountUiHelper;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import passport.login.helper.PassportHelper;
import psdk.view.PCheckBox;
import psdk.view.PLL;

public class LiteMobileLoginFragment extends LiteSnsBaseUi implements View.OnClickListener {
    public View contentView;
    public PLL protocolLayout;
    public TextView protocolTextView;
    public TextView reloginNameView;
    /**
     * Assigned in createView and returned by getProtocolCheckBox, so it is null until the view is
     * built.
     */
    public PCheckBox protocolCheckBox;

    @Override
    public PCheckBox getProtocolCheckBox() {
        return protocolCheckBox;
    }

    @Override
    public int getPageAction() {
        return 4;
    }

    @Override
    public void handleBack() {
        // Order is cancel statistic, toast, finish, then the failure pingback, which reads
        // whatever error code LoginState holds at that moment.
        LoginStatistics.loginCancel("pssdkhf-oc");
        ToastUtils2.showToastType(1);
        finishActivity();
        LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 3, 6, "");
    }

    public static void start(LiteAccountActivity activity) {
        // Each call shows a new instance under the tag LiteMobileLoginUI.
        new LiteMobileLoginFragment().showInActivity(activity, "LiteMobileLoginUI");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.tv_submit) {
            // saveProtocolState runs first on both buttons, before any branching or statistics.
            saveProtocolState();
            LoginStatistics.sendPingbackAndLog("pssdkhf-oc-btn", "Passport", "pssdkhf-oc");
            // The branch reads the shared UserSession flag rather than the checkbox; createView
            // seeded the checkbox from this same flag.
            if (UserSession.InstanceHolder.instance.protocolChecked) {
                ToastUtils2.showToastType(0);
                this.pageHost.startLogin(this.activity);
            } else {
                // The first listener warns with a toast anchored on the checkbox, a pingback and a
                // shake of protocolLayout; the second ticks the box and starts login.
                FingerLoginHelper.showAgreementDialog(this.activity, PassportHelper.getProtocolText(this.activity), new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        ToastUtils2.showToast(activityOf(LiteMobileLoginFragment.this), LiteMobileLoginFragment.this.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                        LoginStatistics.sendPassportPingback("pssdkhf-oc", "pssdkhf-xy");
                        AccountUiHelper.shakeView(LiteMobileLoginFragment.this.protocolLayout);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        // Ticking before startLogin also fires the change listener set in
                        // createView whenever the box was unchecked.
                        LiteMobileLoginFragment.this.protocolCheckBox.setChecked(true);
                        LiteMobileLoginFragment.this.pageHost.startLogin(LiteMobileLoginFragment.this.activity);
                    }
                }, "pssdkhf-oc", PassportStrings.psdk_lite_login_protocol_dialog_agree);
            }
        } else if (viewId == ViewIds.other_phone_login_way) {
            // Switching sends the same failure pingback as back, but opens SMS login without
            // finishing this activity.
            saveProtocolState();
            LoginStatistics.sendPingbackAndLog("pssdkhf-oc-sw", "Passport", "pssdkhf-oc");
            LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 3, 6, "");
            SmsLoginFragment.show(this.activity);
        }
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPingbackWithBtype("pssdkhf_close", "pssdkhf_close", "pssdkhf-oc", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 7000 is handled; other codes are ignored. serviceId 1 is added only when
        // data is present, and a null data still reaches handleAuthResult.
        if (requestCode == 7000) {
            if (data != null) {
                data.putExtra("serviceId", 1);
            }
            app.passport.helper.PassportHelper.handleAuthResult(this.activity, resultCode, data);
        }
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        // The layout is fixed by the orientation mode at creation time.
        this.contentView = View.inflate(this.activity, this.activity.isLandscapeMode() ? LayoutRes.psdk_lite_login_mobile_land : LayoutRes.psdk_lite_login_mobile, null);
        TextView otherPhoneLoginWay = (TextView) this.contentView.findViewById(ViewIds.other_phone_login_way);
        otherPhoneLoginWay.setOnClickListener(this);
        this.reloginNameView = (TextView) this.contentView.findViewById(ViewIds.tv_relogin_name);
        TextView submitBtn = (TextView) this.contentView.findViewById(ViewIds.tv_submit);
        this.protocolTextView = (TextView) this.contentView.findViewById(ViewIds.psdk_tv_protocol);
        this.protocolCheckBox = (PCheckBox) this.contentView.findViewById(ViewIds.psdk_cb_protocol_info);
        this.protocolCheckBox.setRPage("pssdkhf-oc");
        this.activity.resetLoginState();
        if (this.protocolCheckBox != null) {
            // The box starts from the session flag, so a choice already stored in UserSession
            // shows here.
            this.protocolCheckBox.setChecked(UserSession.InstanceHolder.instance.protocolChecked);
        }
        // Checkbox changes go to ProtocolCheckChangeListener, and clicks on the surrounding row go
        // to CheckBoxToggleListener2; both hold this fragment.
        this.protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckChangeListener(this));
        ((PLL) this.contentView.findViewById(ViewIds.psdk_icon_select_check_box_pll)).setOnClickListener(new CheckBoxToggleListener2(this));
        this.protocolLayout = (PLL) this.contentView.findViewById(ViewIds.psdk_select_protocol_layout_pll);
        submitBtn.setOnClickListener(this);
        // Submit is always enabled; the protocol state is checked at click time instead.
        submitBtn.setEnabled(true);
        LiteOtherLoginView otherLoginWayView = (LiteOtherLoginView) this.contentView.findViewById(ViewIds.lite_other_login_way_view);
        AccountUiHelper.clearLiteAccountCache(this.activity);
        // The other-login-way view is hidden on this page.
        otherLoginWayView.setVisibility(View.GONE);
        // The relogin name view shows LoginState's deviceToken as its text.
        String deviceToken = LoginState.SingletonHolder.instance.deviceToken;
        this.reloginNameView.setText(deviceToken);
        PassportHelper.applyProtocolText(this.activity, this.protocolTextView);
        // Every view creation writes 2 into the shared LoginState qrStatus.
        LoginState.SingletonHolder.instance.qrStatus = 2;
        LoginStatistics.sendErrorPingback("pssdkhf-oc");
        MobileLoginHelper.reportSimOperator();
        return this.contentView;
    }

    /**
     * Static accessor used by the anonymous dialog listener to reach the activity field.
     */
    public static LiteAccountActivity activityOf(LiteMobileLoginFragment fragment) {
        return fragment.activity;
    }
}
