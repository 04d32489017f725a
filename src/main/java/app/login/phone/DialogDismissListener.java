/*
 * When a dialog closes and the fragment's host activity is present, turns off the fragment's
 * back-key confirmation and asks the activity to handle back.
 */
package app.login.phone;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneVerifyCodeFragment fragment;

    public DialogDismissListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PhoneVerifyCodeFragment.getHostForHelp(fragment) != null) {
            fragment.backEnabled = false;
            fragment.activity.handleBack();
        }
    }
}
