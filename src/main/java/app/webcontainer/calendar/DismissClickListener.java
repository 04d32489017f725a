/*
 * Dialog button handler that only dismisses the dialog and ignores null; the constructor argument
 * is not stored.
 */
package app.webcontainer.calendar;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(CalendarEventSubscriber host) {

    }

    @Override
    public void onClick(DialogInterface dia, int which) {

        if (dia != null) {
            dia.dismiss();
        }
    }
}
