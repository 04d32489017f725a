/*
 * Hosts the QR code sign-in page. It builds the views, asks the server for a login token and loads
 * that token's QR image. QrImageListener then schedules polling (QrPollRunnable) and a timed
 * refresh (RefreshQrRunnable) on the handler field. That handler is the single switch for the
 * loop: cancelRefreshTimer clears its callbacks and nulls it, which stops both. qrExpired allows a
 * tap on the image to request a new code, and scanned changes the page code after the server
 * reports a scan.
 */
package account.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.login.http.request.QrLoginApi;
import app.passport.bridge.PassportUtil;
import app.passport.bridge.http.request.ResultCallback;
import account.core.common.ToastUtils;
import passport.session.CustomerServiceHandler;
import account.login.flow.LoginState;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.secondverify.LoginSecondVerify;
import app.login.secondverify.SecondVerifyBean;
import passport.ui.account.AccountUiHelper;
import app.login.page.AnimRes;
import app.passport.lite.ui.core.base.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.passport.lite.ui.core.base.StringRes;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.v.PRL;

/**
 * Class func: 扫码登录UI
 */
public class QrLoginFragment extends BaseAccountLoginUI implements View.OnClickListener {

    /**
     * Phone used for the token request; a non-empty cachedPhone takes precedence over it.
     */
    public String phoneNumber;
    public String cachedPhone;
    public ImageView refreshView;
    public PRL qrProgressView;
    public PLL scanSuccessLayout;
    /**
     * True after a token or image failure; while true, tapping the QR image requests a new code.
     * refreshQrCode clears it first.
     */
    public boolean qrExpired;
    public PDV qrView;
    /**
     * Cleared after the first successful image, so the display pingback is sent once per instance.
     */
    public boolean firstShowPending = true;
    /**
     * Created on each successful image load; null means no refresh or poll is pending.
     */
    public Handler handler;
    /**
     * Set by the poll when the server reports a scan, and cleared by the back-to-scan button.
     */
    public boolean scanned = false;
    public OWV otherWayView;
    /**
     * Limits the scan pingback to once per scan cycle; back-to-scan sets it again.
     */
    public boolean firstScanTip = true;
    public TextView tipView;
    public PCheckBox protocolCheckBox;
    // 提示内容可见性
    public boolean tipVisible = true;

    @Override
    public String getPageCode() {
        // After a scan the page code becomes "qr_login_ok"; before that it follows the shared
        // login type.
        if (scanned) {
            return "qr_login_ok";
        }
        return LoginState.SingletonHolder.instance.getLoginType();
    }

    /**
     * Returns 0 here, so the mode-2 branch in refreshQrCode runs only in a subclass. The value is
     * also passed into the QR URL.
     */
    public int getQrMode() {
        return 0;
    }

    /**
     * False here, so the VIP branch in refreshQrCode and the VIP pingback in QrLoginCallback need
     * a subclass.
     */
    public boolean isVipMode() {
        return false;
    }

    @Override
    public void onSkipMultiAccount() {
        NavActivity activity = this.activity;
        // A missing extra defaults to 1. Only -2 clears data and goes to UNDERLOGIN; every other
        // value ends the sign-in page.
        if (activity.getIntent().getIntExtra("actionid", 1) == -2) {
            activity.navigateWithDataClearing(LoginPageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.finishLoginPage(activity, true);
        }
    }

    @Override
    public int getLayoutId() {
        // Records the page name in the user session as a side effect of layout lookup.
        UserSession.InstanceHolder.instance.setPageName("LoginByQRCodeUI");
        return LayoutRes.psdk_login_qr;
    }

    public void initViews() {
        // 服务条款
        final TextView tvProtocol = contentView.findViewById(ViewIds.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(activity, tvProtocol);

        qrView = contentView.findViewById(ViewIds.iv_qrlogin);
        refreshView = contentView.findViewById(ViewIds.iv_qrlogin_refresh);
        tipView = contentView.findViewById(ViewIds.tv_qrlogin_tip);
        qrProgressView = contentView.findViewById(ViewIds.pr_qr);
        scanSuccessLayout = contentView.findViewById(ViewIds.pl_qr_scan_success);
        TextView tvBackToScan = contentView.findViewById(ViewIds.tv_back_to_scan);
        RelativeLayout rlQr = contentView.findViewById(ViewIds.rl_qr);

        protocolCheckBox = contentView.findViewById(ViewIds.psdk_cb_protocol_info);
        // The checkbox is synced with the activity's agreement state only when the host is a
        // PhoneAccountActivity.
        if (activity instanceof PhoneAccountActivity && protocolCheckBox != null) {
            protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) activity).checkedListener);
            ((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
        }

        // 设置二维码大小，以dp为单位
        int size = PassportUtils.getIntValue("login_qr_size", 0, "default_sharePreference");
        // The default of 0 keeps the layout's own size. A stored 200 makes the QR container 200 dp
        // wide and tall, after conversion to pixels.
        if (size > 0) {
            int pix = StringUtils.dpToPxDefault(size);
            ViewGroup.LayoutParams params = rlQr.getLayoutParams();
            params.height = pix;
            params.width = pix;
        }
        tvBackToScan.setOnClickListener(this);
        qrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a valid code do nothing; only an expired code is replaced.
                if (qrExpired) {
                    LoginStatistics.sendPassportPingback("psprt_qrcodechg" , getPageCode());
                    refreshQrCode();
                }
            }
        });
        // getPageTitle returns this constant here, so this branch always runs unless a subclass
        // changes the title.
        if ("LoginByQRCodeUI".equals(getPageTitle())) {
            // 这里禁用问题反馈入口
            TextView tvHelp = contentView.findViewById(ViewIds.tv_help);
            tvHelp.setVisibility(View.GONE);

            otherWayView = contentView.findViewById(ViewIds.other_way_view);
            otherWayView.setFragment(this);

            setupRegisterLink();
        }
    }

    /**
     * Requests a new login token, then loads its QR image. It cancels the current loop first,
     * shows the spinning refresh icon and the placeholder image, and hides the tip until the new
     * image arrives.
     */
    public final void refreshQrCode() {
        qrExpired = false;
        cancelRefreshTimer();
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(activity, AnimRes.psdk_phone_account_vcode_refresh_anim);
            refreshView.setAnimation(anim);
            refreshView.startAnimation(anim);
        }
        if (qrView != null) {
            qrView.setImageResource(DrawableRes.psdk_qrlogin_bg);
        }
        if (tipView != null) {
            tipView.setVisibility(View.INVISIBLE);
        }

        // make requestqrcode
        String phone = phoneNumber;
        // Login type selection, for example: with mode 0, an empty phoneNumber and an empty
        // cachedPhone, the result is phone "" and type "0". With a non-empty cachedPhone, the type
        // is "1" and that phone is used.
        String loginType = "0";
        int qrMode = getQrMode();
        if (qrMode == 2) {
            loginType = "1";
        }
        if (!StringUtils.isEmpty(cachedPhone)) {
            phone = cachedPhone;
            loginType = "1";
        }
        // An empty phone resets the type to "0", even when mode 2 chose "1".
        boolean phoneEmpty = StringUtils.isEmpty(phone);
        if (phoneEmpty) {
            phone = "";
            loginType = "0";
        }
        String uidEnc = "";
        // Checked last, so VIP mode overrides every earlier choice: type "3", a blank phone and
        // uidEnc from the second-verify info, or "" when that info is absent.
        if (isVipMode()) {
            loginType = "3";
            SecondVerifyBean info = LoginSecondVerify.secondVerifyInfo;
            if (info != null) {
                uidEnc = info.uidEnc;
            } else {
                uidEnc = "";
            }
            phone = "";
        }

        QrLoginApi.requestQrCode(loginType, phone, uidEnc, new ResultCallback() {
            @Override
            public void onFailed(Object object) {
                // Marked expired before the attachment check, so a later tap can retry.
                qrExpired = true;
                if (!isAdded()) return;
                if (qrView != null) {
                    qrView.setImageResource(DrawableRes.psdk_qrlogin_bg);
                }
                hideRefreshIcon(QrLoginFragment.this);
                // A String failure is shown as the error dialog message; any other object is
                // treated as a network timeout.
                if (object instanceof String) {
                    String json = (String) object;
                    FingerLoginHelper.showErrorDialog(activity, json, null, "", null);
                } else {
                    LoginStatistics.sendPassportPingback("psprt_timeout", getPageCode());
                    ToastUtils.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The success object is the token; it goes into the image URL and into the
                // listener, which starts polling with it.
                final String token = (String) object;
                if (!isAdded()) return;
                // Image loading results go to QrImageListener, which schedules the refresh and
                // poll on this fragment.
                qrView.setImageURI(PassportUtil.buildQrCodeUrl("240", token, getQrMode()), new QrImageListener(QrLoginFragment.this, token));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens customer service after sending the help pingback.
        if (id == ViewIds.tv_help) {
            // 点击问题反馈
            LoginStatistics.sendPassportPingback("psprt_help", getPageCode());
            ((CustomerServiceHandler) PassportApi.getPassportConfig()).openCustomerService(activity);
            return;
        }
        if (id == ViewIds.tv_back_to_scan) {
            // Back-to-scan resets local and shared scan state and stops the loop. It swaps the
            // success layout for the progress view, then fetches a new code.
            LoginStatistics.sendPassportPingback("psprt_qragain", getPageCode());
            scanned = false;
            firstScanTip = true;
            LoginState.SingletonHolder.instance.isScanning = false;
            cancelRefreshTimer();
            scanSuccessLayout.setVisibility(View.GONE);
            qrProgressView.setVisibility(View.VISIBLE);
            refreshQrCode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initViews because every view lookup there goes through contentView.
        contentView = view;
        initViews();
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper.showPermissionTip(activity, activity.getIntent() ,LoginState.SingletonHolder.instance.getLoginType());
        reportPageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While logged in and not switching accounts, no code is requested on resume.
        if (PassportApi.isLoggedIn() && !SwitchLoginHelper.enabled) {
            // 已登录且未处于切换账号时，不刷新二维码
        } else {
            refreshQrCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timers while the page is paused; the next onResume requests a fresh code.
        cancelRefreshTimer();
    }

    /**
     * Nulling the field matters: QrImageListener and QrPollRunnable post only to a non-null
     * handler, so a poll that returns after this call does not repost.
     */
    public final void cancelRefreshTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // 停止并隐藏刷新图标
    public static void hideRefreshIcon(QrLoginFragment fragment) {
        // Static so the listener and request callbacks can stop the spinner; it clears the
        // animation before hiding the icon.
        if (fragment.refreshView != null) {
            fragment.refreshView.clearAnimation();
            fragment.refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the alternative-login view can finish its own flows.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the alternative-login view free its resources when the page's view is destroyed.
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public String getPageTitle() {
        return "LoginByQRCodeUI";
    }

}
