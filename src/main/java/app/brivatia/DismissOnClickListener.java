/*
 * Dialog button listener that only dismisses its dialog, whichever button index it receives.
 */
package app.brivatia;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(){}
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
