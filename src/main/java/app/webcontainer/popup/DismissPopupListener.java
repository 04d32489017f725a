/*
 * Click listener that closes its popup only while it is still showing, so a click after dismissal
 * does nothing.
 */
package app.webcontainer.popup;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {
    public final PopupWindow popup;

    public DismissPopupListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
