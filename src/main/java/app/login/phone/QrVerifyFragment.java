/*
 * Shows a QR-code verification page with an SMS link as the other way through. onViewCreated loads
 * the flow settings from saved state or from the activity's pendingData. initViews then picks the
 * tip text, title and pingback key from the shared LoginState and from the security and pageFrom
 * flags. getPageCode returns the key set there, so later pingbacks use it. A tap on the SMS link
 * hands the phone to UserSession and opens LiteAccountActivity, and onDestroyView clears the
 * email-login flag in LoginState.
 */
package app.login.phone;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.login.flow.LoginState;
import account.login.ui.QrLoginFragment;
import app.login.finger.SwitchLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import app.passport.login2.UserSession;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import psdk.view.PTV;

public class QrVerifyFragment extends QrLoginFragment implements View.OnClickListener {
    /**
     * Starts as "psprt_xsbqr", and initViews replaces it unless the security path is taken; for
     * example, security true without email login keeps "psprt_xsbqr".
     */
    public String pageKey = "psprt_xsbqr";
    public String areaCode;
    public String areaName;
    public String phoneNumber2;
    public boolean phoneEncrypt;
    public boolean security;
    public boolean fromThirdVerify;
    /**
     * 61 turns on the VIP layout in initViews and makes isVipMode true.
     */
    public int pageFrom;
    /** The account's main device, as the login state holds it. */
    public String masterDevice;

    /**
     * Static accessor so the logo's click listener can reach the activity field.
     */
    public static NavActivity getHostActivity(QrVerifyFragment fragment) {
        return fragment.activity;
    }

    public int getQrMode() {
        return 2;
    }

    public int getLayoutId() {
        return LayoutRes.psdk_verify_qr;
    }

    public String getPageCode() {
        return pageKey;
    }

    public void initViews() {
        super.initViews();
        tipVisible = false;
        TextView tip = (TextView) contentView.findViewById(ViewIds.tv_qrverify_text);
        PTV bottomTip = (PTV) contentView.findViewById(ViewIds.psdk_tv_protocol);
        // The protocol view is optional in the layout, so it is hidden only when found; INVISIBLE
        // keeps its space.
        if (bottomTip != null) {
            bottomTip.setVisibility(View.INVISIBLE);
        }
        // layout adjustment for one specific device model
        String device = Build.MANUFACTURER + "-" + Build.MODEL;
        // An exact match on the joined string; on any other device the tip keeps its layout
        // margin.
        if ("H60-L03".equals(device)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tip.getLayoutParams();
            layoutParams.topMargin = 90;
            tip.setLayoutParams(layoutParams);
        }
        // Email login is checked before security. Both email login and the plain case show
        // LoginState.deviceNotice, and only the security case uses a fixed tip and may change the
        // title.
        if (LoginState.SingletonHolder.instance.isEmailLogin) {
            pageKey = "devlock-verify";
            tip.setText(LoginState.SingletonHolder.instance.deviceNotice);
        } else if (security) {
            if ((activity instanceof PhoneAccountActivity)) {
                ((PhoneAccountActivity) activity).setTitleRes(PassportStrings.psdk_verify_security_title);
            }
            tip.setText(PassportStrings.psdk_verify_security_tip_qr);
        } else {
            pageKey = "newdev-verify";
            tip.setText(LoginState.SingletonHolder.instance.deviceNotice);
        }

        TextView smsLogin = (TextView) contentView.findViewById(ViewIds.tv_qrverify_smslogin);
        smsLogin.setOnClickListener(this);
        // The logo works as a back button only when the host is a PhoneAccountActivity.
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).getLogoView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getHostActivity(QrVerifyFragment.this).handleBack();
                }
            });
        }
        // VIP mode overrides the tip chosen above. The tip is taken out of the layout, the SMS
        // link keeps its space but is invisible, and the scan hint moves to 76 dp from the top.
        if (pageFrom == 61) {
            tip.setVisibility(View.GONE);
            smsLogin.setVisibility(View.INVISIBLE);
            TextView vipTips = (TextView) contentView.findViewById(ViewIds.tv_use_app_scan);
            vipTips.setText(PassportStrings.psdk_second_qr_login_tips);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vipTips.getLayoutParams();
            params.topMargin = StringUtils.dpToPxDefault(76.0f);
            vipTips.setLayoutParams(params);
            if ((activity instanceof PhoneAccountActivity)) {
                ((PhoneAccountActivity) activity).setTitleRes(PassportStrings.psdk_master_device_scan_login);
            }
        }
    }

    @Override
    public boolean isVipMode() {
        return pageFrom == 61;
    }

    public String getPageTitle() {
        return "PhoneVerifyQRCodeUI";
    }

    public void onClick(View v) {
        // The pingback depends on the mode, and security mode sends none. The phone and its
        // encrypt flag are stored in UserSession first. LiteAccountActivity then opens with action
        // 55 and an rpage that is the verify token when there is one, and pageKey otherwise.
        if (v.getId() == ViewIds.tv_qrverify_smslogin) {
            if (LoginState.SingletonHolder.instance.isEmailLogin) {
                LoginStatistics.sendPingbackWithBtype("devlock-verify-ph", "Passport", pageKey, "");
            } else if (!security) {
                LoginStatistics.sendPingbackWithBtype("newdev-verify-ph", "Passport", pageKey, "");
            }

            UserSession session = UserSession.InstanceHolder.instance;
            session.setPhoneEncrypt(phoneEncrypt);
            session.setLoginPhone(phoneNumber2);
            Bundle bundle = new Bundle();
            if (StringUtils.isEmpty(LoginState.SingletonHolder.instance.getVerifyToken())) {
                bundle.putString("rpage", pageKey);
            } else {
                bundle.putString("rpage", LoginState.SingletonHolder.instance.getVerifyToken());
            }
            LiteAccountActivity.startWithParams(activity, 55, bundle);
            TraceInfo.DEFAULT.recordStep("change_to_click_sms_at_qr");
            // The QR login is recorded as cancelled under the current key; this fragment is not
            // closed here.
            LoginStatistics.loginCancel(pageKey);
        } else {
            // Other views keep the parent's click handling.
            super.onClick(v);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared email-login flag, so a later QR page starts in non-email mode unless
        // the flag is set again.
        LoginState.SingletonHolder.instance.isEmailLogin = false;
    }

    public void onResume() {
        super.onResume();
        // Closes the page on return when a login already exists, unless login switching is
        // enabled.
        if (PassportApi.isLoggedIn() && !SwitchLoginHelper.enabled) {
            LoginStatistics.logMessage("PhoneVerifyQRCodeUI", "finsh");
            activity.finish();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putString("phoneNumber", phoneNumber2);
        outState.putBoolean("phoneEncrypt", phoneEncrypt);
        outState.putBoolean("security", security);
        outState.putString("to_verify_account", cachedPhone);
        outState.putBoolean("PSDK_FROM_THIRD_VERIFY", fromThirdVerify);
        outState.putInt("psdk_key_page_from", pageFrom);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // contentView must be set before initViews, which finds every view through it.
        contentView = view;
        if (savedInstanceState != null) {
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            phoneNumber2 = savedInstanceState.getString("phoneNumber");
            phoneEncrypt = savedInstanceState.getBoolean("phoneEncrypt");
            security = savedInstanceState.getBoolean("security");

            cachedPhone = savedInstanceState.getString("to_verify_account");
            pageFrom = savedInstanceState.getInt("psdk_key_page_from");
        } else {
            // The values are read only when pendingData is a Bundle; otherwise the fields keep
            // their defaults, so security is false and pageFrom is 0.
            Object pendingData = activity.pendingData;
            if (pendingData != null && (pendingData instanceof Bundle)) {
                Bundle args = (Bundle) pendingData;

                areaCode = args.getString("areaCode");
                areaName = args.getString("areaName");
                phoneNumber2 = args.getString("phoneNumber");
                phoneEncrypt = args.getBoolean("phoneEncrypt");
                security = args.getBoolean("security");

                cachedPhone = args.getString("to_verify_account");
                fromThirdVerify = args.getBoolean("PSDK_FROM_THIRD_VERIFY");
                pageFrom = args.getInt("psdk_key_page_from");
            }
        }
        String phone = LoginState.SingletonHolder.instance.phoneNumber;
        // Taken from LoginState on every creation, not from the saved state.
        masterDevice = LoginState.SingletonHolder.instance.masterDevice;
        initViews();

        reportPageView();
    }

}
