package passport.multiaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the SMS step closes it as its cancel button does; other keys go on.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final SmsVerifyDialog dialog;

    public DialogKeyListener(SmsVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmsVerifyDialog.dismissAndFinish(dialog);
            return true;
        }
        return false;
    }
}
