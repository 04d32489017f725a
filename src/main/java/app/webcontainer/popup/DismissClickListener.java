/*
 * Click listener that closes the popup it was built with, on every click.
 */
package app.webcontainer.popup;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {
    public final PopupWindow popup;

    public DismissClickListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Calls dismiss without checking isShowing first, unlike DismissPopupListener.
        popup.dismiss();
    }
}
