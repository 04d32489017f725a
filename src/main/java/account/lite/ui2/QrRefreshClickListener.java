/*
 * Refreshes the QR code when the image is tapped, but only after a failed request or image load
 * has marked it expired. Taps on a live code are ignored.
 */
package account.lite.ui2;

import android.view.View;

import passport.statistics.LoginStatistics;

public class QrRefreshClickListener implements View.OnClickListener {

        public final QrLoginFragment fragment;

        public QrRefreshClickListener(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onClick(View v) {
            if (fragment.qrExpired) {
                LoginStatistics.sendPassportPingback("psprt_qrcodechg", "");
                fragment.refreshQrCode();
            }
        }
    }
