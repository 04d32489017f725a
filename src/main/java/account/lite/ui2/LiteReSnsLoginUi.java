/*
 * Lite re-login page that offers sign-in again through the QQ or WeChat account used last, and
 * falls back to SMS login otherwise. createView builds the layout, shows the current user's
 * account name and avatar, and tags the submit button with a byte code for the chosen platform.
 * The submit listener reads that tag to start the matching third-party login, but only once the
 * protocol is agreed. The agreement lives in the UserSession singleton: the checkbox listener
 * writes it and the page re-reads it when built.
 */
package account.lite.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.image.ImageLoaderFacade;
import base.ui.passport.lite.pui.res.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import passport.session.CustomerServiceHandler;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import account.common.ToastUtils2;
import passport.xiaomi.LoginClickGuard;
import account.login.callback.MobileLoginHelper;
import passport.runtime.PassportApi;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.ui.account.AccountUiHelper;
import app.login.sms.SmsLoginFragment;
import share.util.ShareUtils;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;

public class LiteReSnsLoginUi extends LiteSnsBaseUi {
    public View rootView;
    public TextView submitButton;
    public TextView accountText;
    public PDV avatarView;
    public LiteOwvView otherWayView;
    /**
     * Stats tag sent with this page's pingbacks. It is assigned only in createView's QQ and WeChat
     * branches, so it stays null on a new page that falls back to SMS.
     */
    public String statsTag;
    public PCheckBox protocolCheckBox;
    public PLL protocolLayout;
    /**
     * The order matters here. Rapid clicks are dropped first, then the protocol state is saved and
     * checked, and only then is the platform chosen from the button tag.
     */
    public final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginClickGuard.isRapidClick()) {
                LoginStatistics.logMessage("LiteReSnsLoginUI", "btClickListener is fast click ,so return");
                return;
            }
            saveProtocolStateFromSubmit(LiteReSnsLoginUi.this);
            boolean protocolCheck = UserSession.InstanceHolder.instance.protocolChecked;
            // Without agreement, a toast anchored to the checkbox appears, the protocol row
            // shakes, and no login starts.
            if (!protocolCheck) {
                LoginStatistics.logMessage("LiteReSnsLoginUI", "not select the protocol icon," + "so return");
                ToastUtils2.showToast(activity, protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                AccountUiHelper.shakeView(protocolLayout);
                return;
            }

            // The tag is a Byte: createView sets 1 for WeChat and 2 for QQ, and case 3 calls
            // loginSina. A missing or non-Byte tag sends only the generic button pingback.
            Object tag = submitButton.getTag();
            //stat
            LoginStatistics.sendPingbackAndLog("pssdkhf-tp2-btn", "Passport", statsTag);
            if (tag instanceof Byte) {
                byte option = (byte) tag;
                switch (option) {
                    case 1:
                        LoginStatistics.sendPingbackAndLog("pssdkhf-tp2-wxbtn", "Passport", statsTag);
                        // A different pingback is sent when the sport user type equals this case's
                        // platform type (29 for WeChat, 4 for QQ, 2 for case 3).
                        if (PassportHelper.getSportUserType() == 29) {
                            LoginStatistics.sendPassportPingbackOnly("ol_rego_wx", statsTag);
                        } else {
                            LoginStatistics.sendPassportPingbackOnly("ol_go_wx", statsTag);
                        }
                        // Only the WeChat case checks connectivity first; when offline it shows a
                        // toast and stops.
                        if (!ShareUtils.isNetworkAvailable(activity)) {
                            ToastUtils2.showToast(activity, PassportStrings.psdk_toast_account_vip_net_failure);
                            return;
                        }
                        // This tag is one of the two that LiteLoginCallback.onProgress compares
                        // against for its second-login pingback.
                        PassportHelper.setReSnsLoginType("TAG_RE_WEIXIN_LOGIN");
                        LoginStatistics.sendPingbackAndLog("pssdkhf-ph-wx", "Passport", otherWayView.pageName);
                        // WeChat goes through bindActivity while QQ uses startLogin, both on the
                        // other-way view's third-party login object.
                        otherWayView.thirdPartyLogin.bindActivity(otherWayView.activity);
                        break;
                    case 2:
                        LoginStatistics.sendPingbackAndLog("pssdkhf-tp2-qqbtn", "Passport", statsTag);
                        if (PassportHelper.getSportUserType() == 4) {
                            LoginStatistics.sendPassportPingbackOnly("ol_rego_qq", statsTag);
                        } else {
                            LoginStatistics.sendPassportPingbackOnly("ol_go_qq", statsTag);
                        }
                        PassportHelper.setReSnsLoginType("TAG_RE_QQ_LOGIN");
                        LoginStatistics.sendPingbackAndLog("pssdkhf-ph-qq", "Passport", otherWayView.pageName);
                        otherWayView.thirdPartyLogin.startLogin(otherWayView.activity);
                        break;
                    case 3:
                        if (PassportHelper.getSportUserType() == 2) {
                            LoginStatistics.sendPassportPingbackOnly("ol_rego_wb", statsTag);
                        } else {
                            LoginStatistics.sendPassportPingbackOnly("ol_go_wb", statsTag);
                        }
                        otherWayView.loginSina();
                        break;
                }
            }

        }
    };

    // 供外部监听器调用受保护的 saveProtocolState
    public static void saveProtocolStateFromChangeAccount(LiteReSnsLoginUi page) {
        page.saveProtocolState();
    }

    public static void saveProtocolStateFromMobileLogin(LiteReSnsLoginUi page) {
        page.saveProtocolState();
    }

    public static void saveProtocolStateFromSubmit(LiteReSnsLoginUi page) {
        page.saveProtocolState();
    }

    @Override
    public PCheckBox getProtocolCheckBox() {
        return protocolCheckBox;
    }

    @Override
    public void handleBack() {
        // Back counts as a login cancel for this page's stats tag before the activity closes.
        LoginStatistics.loginCancel(statsTag);
        finishActivity();
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPingbackWithBtype("pssdkhf_close", "pssdkhf_close", statsTag, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7000 is forwarded to the passport auth-result handler; other results
        // are ignored.
        if (requestCode == 7000) {
            PassportHelper.handleAuthResult(activity, resultCode, data);
        }
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        // Landscape and portrait use separate layouts, and every later view lookup runs against
        // this inflated root.
        rootView = View.inflate(activity, activity.isLandscapeMode()
                ? LayoutRes.psdk_lite_login_sns_land : LayoutRes.psdk_lite_login_sns, null);

        TextView protocolTextView = rootView.findViewById(ViewIds.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(activity, protocolTextView);

        otherWayView = rootView.findViewById(ViewIds.other_lite_way_view);
        // The other-way view starts hidden, but it is still configured through setup when QQ or
        // WeChat is offered.
        otherWayView.setVisibility(View.GONE);
        avatarView = rootView.findViewById(ViewIds.psdk_lite_avatar_iv);
        accountText = rootView.findViewById(ViewIds.tv_relogin_name);
        protocolCheckBox = rootView.findViewById(ViewIds.psdk_cb_protocol_info);
        if (protocolCheckBox != null) {
            // Every checkbox change is written straight into UserSession.protocolChecked, the flag
            // the submit listener reads.
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserSession.InstanceHolder.instance.protocolChecked = isChecked;
                }
            });
        }
        PLL protocolCheckLayout = rootView.findViewById(ViewIds.psdk_icon_select_check_box_pll);
        if (protocolCheckLayout != null) {
            // Tapping the row toggles the checkbox, which fires the listener above and updates the
            // session.
            protocolCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (protocolCheckBox != null) {
                        protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
                    }
                }
            });
        }
        protocolLayout = rootView.findViewById(ViewIds.psdk_select_protocol_layout_pll);
        // The checkbox is synced from the session after resetLoginState and after its listener is
        // attached. If the box changes, the listener writes the same value back.
        activity.resetLoginState();
        if (protocolCheckBox != null) {
            protocolCheckBox.setChecked(UserSession.InstanceHolder.instance.protocolChecked);
        }

        submitButton = rootView.findViewById(ViewIds.tv_submit);
        submitButton.setOnClickListener(submitClickListener);

        TextView changeLeftView = rootView.findViewById(ViewIds.psdk_change_left_tv);
        changeLeftView.setText(getString(PassportStrings.psdk_change_account));
        changeLeftView.setOnClickListener(new ChangeAccountClickListener(this));

        // The mobile one-tap option and its divider appear only when the mobile SDK is enabled for
        // this activity.
        if (MobileLoginHelper.isMobileSdkEnable(activity)) {
            TextView changeRightView = rootView.findViewById(ViewIds.psdk_change_middle_tv);
            View changeLineView = rootView.findViewById(ViewIds.psdk_change_middle_line);
            changeLineView.setVisibility(View.VISIBLE);
            changeRightView.setVisibility(View.VISIBLE);
            changeRightView.setText(getString(PassportStrings.psdk_login_by_mobile));
            changeRightView.setOnClickListener(new MobileLoginClickListener2(this));
        }

        FingerLoginHelper.prepareFingerLogin(activity);

        // An avatar URL is loaded asynchronously and circle-cropped by AvatarLoadCallback, while
        // an empty URL gets the default image directly.
        UserInfo user = PassportApi.getCurrentUser();
        accountText.setText(user.getUserAccount());
        String avatarUrl = user.getLastIcon();
        if (!StringUtils.isEmpty(avatarUrl)) {
            PDV iconView = avatarView;
            // The load is also skipped when there is no avatar view or the activity is already
            // finishing.
            if (iconView != null && !StringUtils.isEmpty(avatarUrl) && !activity.isFinishing()) {
                ImageLoaderFacade.loadUrl(activity, avatarUrl, new AvatarLoadCallback(this, iconView));
            }
        } else if (avatarView != null) {
            avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        }

        // Defaults to SMS login. Only a last login way of 4 (QQ) or 29 (WeChat) whose app can be
        // used clears this flag and sets up the third-party button.
        boolean showMobile = true;
        String snsType = FingerLoginHelper.getLastLoginWay();
        if (PsdkUtils.isNotEmptyString(snsType)) {
            switch (ShareUtils.parseIntSafe(snsType)) {
                case 4:
                    LiteAccountActivity context = activity;
                    // QQ is offered only when QQ SDK login is allowed and the app helper reports
                    // QQ installed. A null app helper raises a NullPointerException through throw
                    // null.
                    if (ThirdLoginStrategy.showQQSdkLogin()) {
                        
                        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                            throw null;
                        }
                        showMobile = !((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(context);
                    } else {
                        showMobile = true;
                    }
                    // For QQ, the button gets tag 2, the QQ label and a QQ stats tag, and the
                    // other-way view is set up for platform 2.
                    if (!showMobile) {
                        statsTag = "pssdkhf-tp2-qq";
                        submitButton.setTag(Byte.valueOf((byte) 2));
                        submitButton.setText(PassportStrings.psdk_resns_qq);
                        otherWayView.setup(this, pageHost, 2, statsTag);
                        showMobile = false;
                    }
                    break;
                case 29:
                    // WeChat mirrors the QQ branch with tag 1 when canShowWxLogin allows it;
                    // otherwise the page falls back to SMS login.
                    if (FingerLoginHelper.canShowWxLogin(activity, true)) {
                        statsTag = "pssdkhf-tp2-wx";
                        submitButton.setTag(Byte.valueOf((byte) 1));
                        submitButton.setText(PassportStrings.psdk_resns_wx);
                        otherWayView.setup(this, pageHost, 1, statsTag);
                        showMobile = false;
                    }
                    break;
            }
        }
        // The fallback opens the SMS login page, and this view is still returned.
        if (showMobile) {
            SmsLoginFragment.show(activity);
        }

        LoginStatistics.sendErrorPingback(statsTag);

        return rootView;
    }
}
