/*
 * Empties the host's password field when the clear icon is clicked.
 */
package account.lite.ui2;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener {
        public final AbsLitePasswordLoginUI host;

        public ClearInputClickListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            // Setting empty text fires the field's text watchers, so the UI that depends on the
            // text updates through them.
            host.pwdEdit.setText("");
        }
    }
