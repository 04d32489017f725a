package passport.phonebind;

import android.content.DialogInterface;

/**
 * When the error dialog closes, returns PhoneNumberChangeUI to the manual phone-and-SMS layout so
 * the user can type a number.
 */
public class ErrorDismissListener implements DialogInterface.OnDismissListener {

    public final PhoneNumberChangeUI host;

    public ErrorDismissListener(PhoneNumberChangeUI host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PhoneNumberChangeUI.resetToNormalVerify(host);
    }
}
