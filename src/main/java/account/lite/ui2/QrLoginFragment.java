/*
 * Lite QR-code login screen. Each onResume calls refreshQrCode, which requests a new code. On
 * success the image loads through QrImageCallback, which posts a 60-second refresh and a 2-second
 * status poll on timerHandler. Each failed poll in SmsLoginCallback posts the next one on that
 * handler. A successful poll cancels the timers and logs in through QrLoginCallback. onPause and
 * the back-to-scan action call cancelQrTimer, which ends the chain. Links at the bottom switch to
 * SMS login, password login or, when enabled, mobile-SDK login.
 */
package account.lite.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.bridge.PassportUtil;
import account.login.http.request.QrLoginApi;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.common.api.callback.UiUtils;
import passport.session.CustomerServiceHandler;
import account.login.flow.LoginState;
import app.helper.AppHelperKt;
import passport.ui.account.AccountUiHelper;
import account.login.callback.MobileLoginHelper;
import psdk.base.res.lite.ui.account.R;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.v.PRL;

public class QrLoginFragment extends LiteSnsBaseUi implements View.OnClickListener {

    public View rootView;
    public PDV qrImageView;
    public ImageView refreshIcon;
    public TextView tipView;
    /**
     * Handler shared by the expiry refresh and the status polls. It is null when no chain is live,
     * and SmsLoginCallback then stops posting polls.
     */
    public Handler timerHandler;
    /**
     * True until the first QR image is shown; QrImageCallback clears it after the one-time
     * pingback.
     */
    public boolean firstLoad = true;
    /**
     * Set when the code request or the image load fails, and cleared by refreshQrCode. A tap
     * refreshes the code only while it is true.
     */
    public boolean qrExpired;

    public PRL loadingLayout;
    public PLL scanSuccessLayout;
    /**
     * Lets SmsLoginCallback send its scan pingback once. The back-to-scan action sets it again.
     */
    public boolean needRefreshFlag = true;

    /**
     * Hidden on this screen; CheckBoxToggleListener flips it when the protocol row is clicked.
     */
    public PCheckBox protocolCheckBox;

    /**
     * Static helpers that the listener classes in this package use to reach the fragment's state.
     */
    public static void cancelQrTimeout(QrLoginFragment m) {
        m.cancelQrTimer();
    }

    public static String emptyText(QrLoginFragment m) {
        return "";
    }

    /**
     * The six activity accessors below all return the same activity field.
     */
    public static LiteAccountActivity qrLoginActivity(QrLoginFragment m) {
        return m.activity;
    }

    public static LiteAccountActivity qrHostActivity(QrLoginFragment m) {
        return m.activity;
    }

    public static LiteAccountActivity qrContextActivity(QrLoginFragment m) {
        return m.activity;
    }

    public static LiteAccountActivity qrFragmentActivity(QrLoginFragment m) {
        return m.activity;
    }

    public static LiteAccountActivity qrOwnerActivity(QrLoginFragment m) {
        return m.activity;
    }

    public static LiteAccountActivity qrLiteActivity(QrLoginFragment m) {
        return m.activity;
    }

    /**
     * Stops the spinner animation that refreshQrCode starts and removes the icon from the layout.
     */
    public static void hideRefreshIcon(QrLoginFragment m) {
        m.refreshIcon.clearAnimation();
        m.refreshIcon.setVisibility(View.GONE);
    }

    @Override
    public void handleBack() {
        // Back closes the whole activity.
        finishActivity();
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_lite_qr, null);
        // 协议勾选
        TextView protocolText = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        AccountUiHelper.setProtocolText(activity, protocolText);

        qrImageView = (PDV) rootView.findViewById(R.id.iv_qrlogin);
        refreshIcon = (ImageView) rootView.findViewById(R.id.iv_qrlogin_refresh);
        tipView = (TextView) rootView.findViewById(R.id.tv_qrlogin_tip);
        loadingLayout = (PRL) rootView.findViewById(R.id.pr_qr);
        scanSuccessLayout = (PLL) rootView.findViewById(R.id.pl_qr_scan_success);
        // 协议勾选CheckBox
        protocolCheckBox = (PCheckBox) rootView.findViewById(R.id.psdk_cb_protocol_info);
        // The check box is hidden, so only the row's click listener changes it.
        protocolCheckBox.setVisibility(View.GONE);
        LinearLayout protocolCheck = (PLL) rootView.findViewById(R.id.psdk_icon_select_check_box_pll);
        if (protocolCheck != null) {
            protocolCheck.setOnClickListener(new CheckBoxToggleListener(this));
        }
        ((TextView) rootView.findViewById(R.id.tv_back_to_scan)).setOnClickListener(this);
        // A tap on the QR image refreshes it only when the code is marked expired.
        qrImageView.setOnClickListener(new QrRefreshClickListener(this));
        {
            TextView showSms = (TextView) rootView.findViewById(R.id.psdk_change_left_tv);
            showSms.setText(getString(R.string.psdk_login_by_sms));
            showSms.setOnClickListener(new SmsChangeClickListener(this));
        }
        {
            TextView showPwd = (TextView) rootView.findViewById(R.id.psdk_change_middle_tv);
            rootView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
            showPwd.setVisibility(View.VISIBLE);
            showPwd.setText(getString(R.string.psdk_login_by_pwd));
            showPwd.setOnClickListener(new PwdChangeClickListener(this));
        }
        // The mobile-login link and its divider appear only when the mobile SDK is enabled for
        // this activity.
        if (MobileLoginHelper.isMobileSdkEnable(activity)) {
            TextView showMobile = (TextView) rootView.findViewById(R.id.psdk_change_right_tv);
            showMobile.setVisibility(View.VISIBLE);
            showMobile.setText(getString(R.string.psdk_login_by_mobile));
            rootView.findViewById(R.id.psdk_change_right_line).setVisibility(View.VISIBLE);
            showMobile.setOnClickListener(new MobileLoginClickListener(this));
        }
        ////屏蔽文字说明
        if (activity.isTipTextHidden()) {
            if (null != tipView) {
                tipView.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    public final void refreshQrCode() {
        // Cancelling the timer first drops any pending refresh or poll for the old code, so only
        // the new code's chain runs.
        qrExpired = false;
        cancelQrTimer();
        refreshIcon.setVisibility(View.VISIBLE);
        Animation refreshAnim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshIcon.setAnimation(refreshAnim);
        refreshIcon.startAnimation(refreshAnim);
        qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        ////屏蔽引导用户操作的文字说明
        if (this.activity.isTipTextHidden()) {
            tipView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the tip's space in the layout until QrImageCallback shows it again.
            tipView.setVisibility(View.INVISIBLE);
        }

        boolean isLoggedIn = !StringUtils.isEmpty((String) null);
        boolean isPhoneCheckEnable = !StringUtils.isEmpty((String) null);
        QrLoginApi.requestQrCode(isLoggedIn ? "1" : "0", isPhoneCheckEnable ? null : "", "", new ResultCallback() {
            @Override
            public void onFailed(Object obj) {
                // Marking the code expired lets a tap on the image retry.
                qrExpired = true;
                if (!isAdded()) {
                    return;
                }
                qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
                hideRefreshIcon(QrLoginFragment.this);
                // A String result is passed as the message to the shared failure handler. Any
                // other result is treated as a network failure and gets a timeout pingback and a
                // tip.
                if (obj instanceof String) {
                    FingerLoginHelper.showQrFailure(activity, (String) obj,  null, "", null);
                } else {
                    emptyText(QrLoginFragment.this);
                    LoginStatistics.sendPassportPingback("psprt_timeout", "");
                    UiUtils.showTip(activity, R.string.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                String qrCode = (String) obj;
                // The image URL is built from the returned code, and QrImageCallback carries that
                // code on to the timers and polls.
                if (isAdded()) {
                    qrImageView.setImageURI(PassportUtil.buildQrCodeUrl("220", qrCode, 0),
                            new QrImageCallback(QrLoginFragment.this, qrCode));
                }
            }
        });
    }

    /**
     * Removes every pending task and drops the handler. SmsLoginCallback checks for null, so no
     * further polls are posted after this.
     */
    public final void cancelQrTimer() {
        if (null != timerHandler) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    @Override
    public PCheckBox getProtocolCheckBox() {
        return protocolCheckBox;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_help) {
            LoginStatistics.sendPassportPingback("psprt_help", "");
            CustomerServiceHandler manager = (CustomerServiceHandler) PassportApi.getPassportConfig();
            manager.openCustomerService(activity);

        } else if (i == R.id.tv_back_to_scan) {
            LoginStatistics.sendPassportPingback("psprt_qragain", "");
            // Resets the scan state so the scan pingback can fire again, swaps the success view
            // back to loading and fetches a fresh code.
            needRefreshFlag = true;
            LoginState.SingletonHolder.instance.isScanning = false;
            cancelQrTimer();
            scanSuccessLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            refreshQrCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts with a fresh code and a new timer chain.
        refreshQrCode();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh and the polling while the screen is paused.
        cancelQrTimer();
    }

    /**
     * Polls the status of the given code. SmsLoginCallback schedules the next poll through
     * QrDelayedLoad until a login code arrives or the timer is cancelled.
     */
    public static void fetchQrCode(QrLoginFragment m, String tvCode) {
        QrLoginApi.pollQrStatus(tvCode, new SmsLoginCallback(m, tvCode));
    }
}
