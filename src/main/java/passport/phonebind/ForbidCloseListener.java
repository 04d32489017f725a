/*
 * Click handler for the button in the inflated forbidden layout; it finishes the whole host
 * activity instead of returning to verification.
 */
package passport.phonebind;

import android.view.View;

public class ForbidCloseListener implements View.OnClickListener {

    public final PhoneNumberChangeUI host;

    public ForbidCloseListener(PhoneNumberChangeUI host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PhoneNumberChangeUI.getHostPage(host).finish();
    }
}
