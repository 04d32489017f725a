/*
 * Confirm button handler for DatePopupWindow: it passes the picker's current year, month and day
 * to the OnDateSetListener, dismisses the popup, and then reports true to the page callback when
 * one is set.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.view.View;

import psdk.view.PDatePicker;

public class DatePopupOkListener implements View.OnClickListener {
    public final DatePopupWindow popup;
    public final DatePickerDialog.OnDateSetListener listener;
    public final PDatePicker picker;

    public DatePopupOkListener(DatePopupWindow popup, DatePickerDialog.OnDateSetListener listener, PDatePicker picker) {
        this.popup = popup;
        this.listener = listener;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so the popup must be built with a non-null
        // listener.
        listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        popup.dismiss();
        if (popup.callback != null) {
            popup.callback.onResult(true);
        }
    }
}
