/*
 * Cancel button handler for DatePopupWindow: it reports false to the page callback when one is
 * set, and then dismisses the popup.
 */
package app.profile.edit;

import android.view.View;

public class DatePopupCancelListener implements View.OnClickListener {
    public final DatePopupWindow popup;

    public DatePopupCancelListener(DatePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.callback != null) {
            popup.callback.onResult(false);
        }
        popup.dismiss();
    }
}
