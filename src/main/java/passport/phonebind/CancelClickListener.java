/*
 * Confirm-dialog cancel handler; it takes no action of its own when clicked.
 */
package passport.phonebind;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public CancelClickListener(PhoneBindNewUserUI host) {
    }

    @Override
    public void onClick(View v) {
    }
}
