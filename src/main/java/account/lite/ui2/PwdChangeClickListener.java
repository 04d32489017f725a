/*
 * Leaves the QR screen for phone and password login by launching LitePhonePwdLoginUi in the
 * fragment's activity.
 */
package account.lite.ui2;

import android.view.View;

public class PwdChangeClickListener implements View.OnClickListener {

        public final QrLoginFragment fragment;

        public PwdChangeClickListener(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onClick(View v) {
            LitePhonePwdLoginUi.launch(QrLoginFragment.qrOwnerActivity(fragment));
        }
    }
