/*
 * Timed task that QrImageListener posts 60 seconds after a QR image loads; it logs a code-change
 * pingback and asks the fragment for a new code.
 */
package account.login.ui;

import passport.statistics.LoginStatistics;

/**
 * 功能描述： 刷新二维码
 */
public class RefreshQrRunnable implements Runnable {
    public final QrLoginFragment fragment;

    public RefreshQrRunnable(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoginStatistics.sendPassportPingback("psprt_qrcodechg", fragment.getPageCode());
        // refreshQrCode cancels the handler first, which also drops the pending poll for the old
        // token.
        fragment.refreshQrCode();
    }
}
