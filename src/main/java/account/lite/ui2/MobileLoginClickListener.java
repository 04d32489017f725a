/*
 * Starts the mobile-SDK login flow from the QR fragment's activity and passes the fragment as the
 * second argument. The fragment attaches this only when the mobile SDK is enabled.
 */
package account.lite.ui2;

import android.view.View;

import account.login.callback.MobileLoginHelper;

public class MobileLoginClickListener implements View.OnClickListener {

        public final QrLoginFragment fragment;

        public MobileLoginClickListener(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onClick(View v) {
            MobileLoginHelper.loginLite(QrLoginFragment.qrLiteActivity(fragment), fragment);
        }
    }
