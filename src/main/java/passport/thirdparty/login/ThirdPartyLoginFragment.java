/*
 * Runs a social-platform login inside a web view and turns each result that the web view reports
 * into a navigation, dialog or toast on the owning activity. onViewCreated takes the SocialAccount
 * left in activity.pendingData and finishes the activity if there is none. It then sets the title
 * from the platform id and hands thirdPartyCallback, the QR-scan flag and the platform id to the
 * ThirdPartyWebView before starting the login. The callback handlers read loginParams and
 * qrScanMode, which are set there. Every handler except onRetry dismisses the loading indicator;
 * onFinish does so only while the fragment is attached.
 */
package passport.thirdparty.login;

import app.passport.login2.UserSession;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyWebView;

import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.passport.bridge.PassportUtil;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.login2.LoginManager;
import account.login.flow.LoginState;
import account.login.ui.BaseAccountLoginUI;
import account.social.SocialAccount;
import account.verify2.SecondVerifyHandler;
import app.passport.bridge.login.LoginListener;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public class ThirdPartyLoginFragment extends BaseAccountLoginUI {
    /**
     * Copied from loginParams.enabled in onViewCreated and passed to the web view; in onSuccess a
     * true value skips the bound-account branch.
     */
    public boolean qrScanMode;
    public ThirdPartyWebView thirdPartyWebView;
    /**
     * Taken from activity.pendingData; if pendingData is not a SocialAccount this stays null and
     * the activity is finished before the login starts.
     */
    public SocialAccount loginParams;
    public final LoginListener thirdPartyCallback = new LoginListener() {
        @Override
        public void onSkip() {
            activity.dismissLoading();
            activity.navigateTo(13);
        }

        @Override
        public void onFinish() {
            // Once the fragment is detached, onFinish stops here, so no loading dismissal, session
            // update or navigation reaches the activity.
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            UserSession.InstanceHolder.instance.setNewUser(true);
            LoginState.SingletonHolder.instance.setChallenged(false);
            activity.navigateTo(36);
        }

        @Override
        public void onRetry() {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_login), true);
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onFailed(String code, String msg) {
            activity.dismissLoading();
            // An empty message is replaced by formatted failure text naming the platform, whose
            // title resource comes from platformId; in both cases a toast is shown and
            // navigateTo(0) follows.
            if (StringUtils.isEmpty(msg)) {
                msg = activity.getString(PassportStrings.psdk_sns_login_fail,
                        activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(loginParams.platformId)));
            }
            ToastUtils2.show(activity, msg);
            activity.navigateTo(0);
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onSuccess() {
            activity.dismissLoading();
            LoginManager.getInstance().setSnsLoginType(loginParams.platformId);
            FingerLoginHelper.setLastLoginWay(String.valueOf(loginParams.platformId));
            // Sends one trace pingback per listed platform id. Ids with no case send none, while
            // the success toast and routing below still run.
            switch (loginParams.platformId) {
                case 1:
                    LoginStatistics.sendTracePingback("pssdkhf-bdscs");
                    break;
                case 4:
                    LoginStatistics.sendTracePingback("mba3rdlgnok_QQ");
                    break;
                case 2:
                    LoginStatistics.sendTracePingback("mba3rdlgnok_wb");
                    break;
                case 5:
                    LoginStatistics.sendTracePingback("mba3rdlgnok_zfb");
                    break;
                case 28:
                    LoginStatistics.sendTracePingback("mba3rdlgnok_fb");
                    break;
                case 32:
                    LoginStatistics.sendTracePingback("mba3rdlgnok_gg");
                    break;
                case 38:
                    LoginStatistics.sendTracePingback("pssdkhf-otappbtn");
                    break;
            }
            ToastUtils2.show(activity,
                    activity.getString(PassportStrings.psdk_sns_login_success,
                            activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(loginParams.platformId))));
            // Routing after success: outside QR-scan mode, with privacy level not 1 and
            // isBoundAccount() true, it navigates to 19 while clearing data. Otherwise a
            // switch-login session just finishes the activity, and any remaining case runs
            // showLoadingAndCheck.
            if (!qrScanMode && PassportUtil.getPrivacyLevel() != 1 && passport.login.helper.PassportHelper.isBoundAccount()) {
                activity.navigateWithDataClearing(19, true, null);
            } else if (SwitchLoginHelper.enabled) {
                activity.finish();
            } else {
                showLoadingAndCheck();
            }
        }

        @Override
        public void onVerified(String code, String msg) {
            activity.dismissLoading();
            PassportHelper.showFailedDialog(activity, msg, null);
        }

        @Override
        public void onCancel() {
            activity.dismissLoading();
            passport.login.helper.PassportHelper.showNewDeviceDialog(activity, "");
        }

        @Override
        public void onLinked(String code, String msg) {
            activity.dismissLoading();
            FingerLoginHelper.finishLoginPage(activity, false);
        }

        @Override
        public void onCodeSent(String code) {
            activity.dismissLoading();
            passport.login.helper.PassportHelper.showLoginProtectDialog(activity, "");
        }

        @Override
        public void onBound(String code, String msg) {
            activity.dismissLoading();
            new SecondVerifyHandler(activity).handleVerifyCodeWithCallback(code, msg, null);
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_sns_webview;
    }

    @Override
    public void onSkipMultiAccount() {
        FingerLoginHelper.finishLoginPage(activity, true);
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // pendingData may hold any type and only a SocialAccount is accepted, so the false written
        // by BackClickListener, or any other value, leaves loginParams unchanged.
        if (activity.pendingData instanceof SocialAccount) {
            loginParams = (SocialAccount) activity.pendingData;
        }
        if (loginParams == null) {
            activity.finish();
            return;
        }
        TextView backView = contentView.findViewById(ViewIds.phoneTopMyAccountBack);
        backView.setOnClickListener(new BackClickListener(this));
        TextView titleView = contentView.findViewById(ViewIds.phoneTitle);
        titleView.setText(activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(loginParams.platformId)));
        LoginStatistics.startPlogin("", PsdkUtils.getPlatformName(loginParams.platformId));

        thirdPartyWebView = contentView.findViewById(ViewIds.thirdpartyWebView);
        thirdPartyWebView.setThirdpartyLoginCallback(thirdPartyCallback);
        // The enabled flag of the SocialAccount serves as the QR-scan flag for this page.
        qrScanMode = loginParams.enabled;
        // the web view learns the mode (it decides how the login pages load) and starts the
        // platform login
        thirdPartyWebView.setQrScanMode(qrScanMode);
        thirdPartyWebView.startLogin(loginParams.platformId);
    }

}
