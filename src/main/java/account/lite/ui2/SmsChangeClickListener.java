/*
 * Opens SMS login by showing app.login.sms.SmsLoginFragment in the QR fragment's activity. The
 * fully qualified name keeps it apart from this package's own SmsLoginFragment.
 */
package account.lite.ui2;

import android.view.View;

public class SmsChangeClickListener implements View.OnClickListener {

        public final QrLoginFragment fragment;

        public SmsChangeClickListener(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onClick(View v) {
            app.login.sms.SmsLoginFragment.show(QrLoginFragment.qrFragmentActivity(fragment));
        }
    }
