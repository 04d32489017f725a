/*
 * Save-then-leave handler for NicknameEditFragment: it sets the fragment's saved flag before
 * calling the activity's handleBack, so the flag is already set when back handling runs.
 */
package app.profile.edit;

import android.view.View;

public class EditSaveCancelListener implements View.OnClickListener {
    public final NicknameEditFragment owner;

    public EditSaveCancelListener(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.saved = true;
        owner.saved = true;
        owner.activity.handleBack();
    }
}
