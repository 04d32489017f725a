/*
 * Asks the server once for the status of a QR login token. While the result is a failure, it keeps
 * the loop going by posting a new instance on the fragment's handler every 2 seconds. A "P01006"
 * failure switches the page to the scan-success layout and marks the shared login state as
 * scanning. A success returns an auth code: the timers stop and user info is fetched, with
 * QrLoginCallback handling the result.
 */
package account.login.ui;

import android.os.Handler;
import android.view.View;

import account.login.http.request.QrLoginApi;
import app.passport.bridge.http.request.ResultCallback;
import account.login.flow.LoginState;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.lite.ui.core.base.StringRes;

/**
 * 功能描述： 二维码轮询runable
 */
public class QrPollRunnable implements Runnable {
    public final QrLoginFragment fragment;
    public final String token;

    public QrPollRunnable(QrLoginFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void run() {
        QrLoginApi.pollQrStatus(token, new ResultCallback() {
            @Override
            public void onFailed(Object object) {
                // Once the fragment is detached, nothing is reposted, so the loop ends here.
                if (!fragment.isAdded()) return;
                if (object instanceof String) {
                    String failCode = (String) object;
                    if ("P01006".equals(failCode)) {
                        // 用户已扫码，显示扫码成功提示
                        fragment.qrProgressView.setVisibility(View.GONE);
                        fragment.scanSuccessLayout.setVisibility(View.VISIBLE);
                        fragment.scanned = true;
                        // The scan pingback is sent once, until back-to-scan sets firstScanTip
                        // again.
                        if (fragment.firstScanTip) {
                            fragment.firstScanTip = false;
                            LoginStatistics.sendTracePingback(fragment.getPageCode());
                        }
                        LoginState.SingletonHolder.instance.isScanning = true;
                    }
                }
                // The handler is read when the callback runs; after cancelRefreshTimer it is null
                // and polling stops.
                Handler handler = fragment.handler;
                if (handler != null) {
                    handler.postDelayed(new QrPollRunnable(fragment, token), 2000L);
                }
            }

            @Override
            public void onSuccess(Object object) {
                String authCode = (String) object;
                // Runs before the attachment check, so polling and refresh stop even when the page
                // has been detached.
                fragment.cancelRefreshTimer();
                if (fragment.isAdded()) {
                    fragment.activity.showLoading(fragment.activity.getString(StringRes.psdk_loading_login), true);
                    // The auth code is exchanged for user info under the "pqr" tag, with a loading
                    // indicator shown during the request.
                    PassportApi.getUserInfo(authCode, true, "pqr", false, new QrLoginCallback(fragment));
                }
            }
        });
    }
}
