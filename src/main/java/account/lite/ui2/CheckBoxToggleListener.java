/*
 * Flips the QR fragment's hidden protocol check box when its surrounding row is clicked, so the
 * whole row acts as the toggle.
 */
package account.lite.ui2;

import android.view.View;

import psdk.view.PCheckBox;

public class CheckBoxToggleListener implements View.OnClickListener {

        public final QrLoginFragment fragment;

        public CheckBoxToggleListener(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onClick(View v) {
            PCheckBox box = fragment.protocolCheckBox;
            // A null box makes the click do nothing.
            if (box != null) {
                box.setChecked(!box.isChecked());
            }
        }
    }
