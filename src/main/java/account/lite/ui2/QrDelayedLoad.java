/*
 * Runnable posted on the fragment's timer handler. When it runs, it polls the status of the stored
 * QR code again.
 */
package account.lite.ui2;

public class QrDelayedLoad implements Runnable {
        public final QrLoginFragment fragment;
        public final String qrCode;

        public QrDelayedLoad(QrLoginFragment m, String s) {
            fragment = m;
            qrCode = s;
        }

        @Override
        public void run() {
            QrLoginFragment.fetchQrCode(fragment, qrCode);
        }
    }
