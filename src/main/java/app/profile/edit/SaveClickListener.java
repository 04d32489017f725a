/*
 * Top-bar save handler for NicknameEditFragment. It sends a save pingback tagged by editType, with
 * 1 as nickname and anything else as signature, and includes checkState. It then hides the
 * activity's keyboard and runs onSaveClicked, the same path as EditSaveClickListener.
 */
package app.profile.edit;

import android.view.View;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public class SaveClickListener implements View.OnClickListener {
    public final NicknameEditFragment owner;

    public SaveClickListener(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.editType == 1) {
            LoginStatistics.sendPingbackWithBtype("save_nkname",
                    "top_navigation_bar", "nkname_edit",
                    owner.checkState);
        } else {
            LoginStatistics.sendPingbackWithBtype("save_sign",
                    "top_navigation_bar", "sign_edit",
                    owner.checkState);
        }
        // The keyboard is hidden before the save runs, so it is already closed when onSaveClicked
        // starts.
        StringUtils.hideKeyboardForActivity(owner.activity);
        NicknameEditFragment.onSaveClicked(owner);
    }
}
