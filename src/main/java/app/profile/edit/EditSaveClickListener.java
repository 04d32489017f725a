/*
 * Save handler that calls NicknameEditFragment.onSaveClicked directly. Unlike SaveClickListener,
 * it sends no pingback and leaves the keyboard alone.
 */
package app.profile.edit;

import android.view.View;

public class EditSaveClickListener implements View.OnClickListener {
    public final NicknameEditFragment owner;

    public EditSaveClickListener(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NicknameEditFragment.onSaveClicked(owner);
    }
}
