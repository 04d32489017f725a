/*
 * Runs 60 seconds after a QR image is shown, on the fragment's timer handler. It replaces the code
 * with a fresh one and sends a code-change pingback.
 */
package account.lite.ui2;

import passport.statistics.LoginStatistics;

public class QrRefreshTask implements Runnable {

        public final QrLoginFragment fragment;

        public QrRefreshTask(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void run() {
            QrLoginFragment.emptyText(fragment);
            LoginStatistics.sendPassportPingback("psprt_qrcodechg", "");
            fragment.refreshQrCode();
        }
    }
