/*
 * Click handler whose type picks an action on a LiteUserInfoFragment. Type 0 hides the avatar menu
 * through avatarPicker. Type 1 clears the nickname input and hides its clear icon. Any other type
 * throws NullPointerException, and missing holders or views are skipped.
 */
package unnamed;

import android.view.View;

import account.lite.ui.LiteUserInfoFragment;

import app.profile.edit.EditNameIconHolder;

public final class ClearInputClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ClearInputClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                // The input and the icon are checked separately, so a missing clear icon does not
                // stop the text from being cleared.
                if ((((LiteUserInfoFragment) this.target).nicknameHolder != null) && ((((LiteUserInfoFragment) this.target).nicknameHolder.nicknameInput != null))) {
                    ((LiteUserInfoFragment) this.target).nicknameHolder.nicknameInput.setText("");
                }
                // INVISIBLE hides the icon but keeps its layout space.
                if ((((LiteUserInfoFragment) this.target).nicknameHolder != null) && (((LiteUserInfoFragment) this.target).nicknameHolder.clearIcon != null)) {
                    ((LiteUserInfoFragment) this.target).nicknameHolder.clearIcon.setVisibility(View.INVISIBLE);
                }
            } else  {
                throw null;
            }
        } else {
            // A null holder makes the click do nothing.
            EditNameIconHolder editNameIconHolder = ((LiteUserInfoFragment) this.target).avatarPicker;
            if ((editNameIconHolder != null)) {
                editNameIconHolder.showAvatarMenu(false);
            }
        }
    }
}
