/*
 * Toggles the more popup: it hides the popup when shown and otherwise drops it down under
 * moreIcon.
 */
package app.webcontainer.menu;

import android.view.View;

public class MenuToggleListener implements View.OnClickListener {

    public final ShareMenuController owner;

    public MenuToggleListener(ShareMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reads morePopWindow with no null check, so the popup must be created before this
        // listener can fire.
        if (owner.morePopWindow.isShowing()) {
            owner.morePopWindow.dismiss();
        } else {
            owner.morePopWindow.showAsDropDown(owner.moreIcon);
        }
    }
}
