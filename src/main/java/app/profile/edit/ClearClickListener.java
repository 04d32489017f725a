/*
 * Clear-button handler for the nickname field in NickSignEditDialog: it empties the input and
 * hides the clear icon.
 */
package app.profile.edit;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final NickSignEditDialog dialog;

    public ClearClickListener(NickSignEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This needs nickHelper to be set, which the dialog does only in nickname mode with a
        // BaseLoginActivity host.
        dialog.nickHelper.nicknameInput.setText("");
        dialog.nickHelper.clearIcon.setVisibility(View.GONE);
    }
}
