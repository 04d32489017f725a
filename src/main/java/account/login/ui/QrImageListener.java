/*
 * Handles the result of loading a QR code image into the fragment's image view. On success it
 * stops the refresh spinner and shows the tip according to tipVisible. It then replaces the
 * fragment's Handler with a new one that schedules a code refresh after 60 seconds and the first
 * status poll for the token after 2 seconds. On failure it marks the code as expired, so a tap on
 * the image asks for a new one, and restores the placeholder background.
 */
package account.login.ui;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import app.helpers.Helpers;
import com.facebook.drawee.controller.BaseControllerListener;
import app.passport.helper.LogBuffer;
import passport.statistics.LoginStatistics;
import app.passport.lite.ui.core.base.DrawableRes;

/**
 * 功能描述： 二维码下载回调
 */
public class QrImageListener extends BaseControllerListener {

    public final QrLoginFragment fragment;
    public final String token;

    public QrImageListener(QrLoginFragment fragment, String token) {

        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // A detached fragment gets no UI update and nothing is scheduled, so no refresh or poll
        // starts for this token.
        if (!fragment.isAdded()) return;
        Helpers.logPair("onFinalImageSet success ,id is :", id, "LoginByQRCodeUI");
        QrLoginFragment.hideRefreshIcon(fragment);
        if (fragment.tipVisible) {
            fragment.tipView.setVisibility(View.VISIBLE);
        } else {
            fragment.tipView.setVisibility(View.INVISIBLE);
        }
        // 60秒后刷新二维码，2秒后开始轮询扫码状态
        if (fragment.handler != null) {
            // Clearing the old handler drops any earlier refresh and poll, so two loops never run
            // at once after repeated image loads.
            fragment.handler.removeCallbacksAndMessages(null);
        }
        (fragment.handler = new Handler()).postDelayed(new RefreshQrRunnable(fragment), 60000L);
        // Read back from the field because the poll chain reposts through fragment.handler, and
        // cancelRefreshTimer stops it by nulling that field.
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.postDelayed(new QrPollRunnable(fragment, token), 2000L);
        }
        // The "psprt_qrcode" pingback is sent only for the first image shown on this fragment
        // instance.
        if (fragment.firstShowPending) {
            LoginStatistics.sendPassportPingback("psprt_qrcode", fragment.getPageCode());
            fragment.firstShowPending = false;
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Set before the attachment check, so the code counts as expired even when the page is
        // gone.
        fragment.qrExpired = true;
        if (!fragment.isAdded()) return;
        LoginStatistics.logMessage("LoginByQRCodeUI", "onFinalImageSet failed : " + throwable);
        if (fragment.qrView != null) {
            fragment.qrView.setImageResource(DrawableRes.psdk_qrlogin_bg);
        }
        QrLoginFragment.hideRefreshIcon(fragment);
        // A null throwable is logged as "nul".
        LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }
}
