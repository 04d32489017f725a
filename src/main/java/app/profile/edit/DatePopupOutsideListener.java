/*
 * Dismisses the date popup when its root layout is clicked, without reporting any result to the
 * page callback.
 */
package app.profile.edit;

import android.view.View;

public class DatePopupOutsideListener implements View.OnClickListener {
    public final DatePopupWindow popup;

    public DatePopupOutsideListener(DatePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
