/*
 * Confirm-button handler for the unbind dialog; a click sends the snatch-bind request through
 * PhoneBindNewUserUI.requestBindPhone.
 */
package passport.phonebind;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {

    public final PhoneBindNewUserUI host;

    public ContinueClickListener(PhoneBindNewUserUI host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PhoneBindNewUserUI.requestBindPhone(host);
    }
}
