/*
 * Dismisses the gender popup when its root layout is clicked, without reporting anything to any
 * caller.
 */
package app.profile.edit;

import android.view.View;

public class SexPopupCancelListener implements View.OnClickListener {
    public final SexModifyPopup popup;

    public SexPopupCancelListener(SexModifyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
