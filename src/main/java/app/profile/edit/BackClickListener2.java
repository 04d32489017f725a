/*
 * Back-button handler for NicknameEditFragment: it sends a "back" pingback for the current editing
 * kind with the fragment's checkState, then hands over to confirmExit.
 */
package app.profile.edit;

import android.view.View;
import passport.statistics.LoginStatistics;

public class BackClickListener2 implements View.OnClickListener {
    public final NicknameEditFragment owner;

    public BackClickListener2(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // editType 1 is reported as nickname editing ("nkname_edit"). Every other value is
        // reported as signature editing ("sign_edit").
        if (owner.editType == 1) {
            LoginStatistics.sendPingbackWithBtype("back",
                    "top_navigation_bar", "nkname_edit",
                    owner.checkState);
        } else {
            LoginStatistics.sendPingbackWithBtype("back",
                    "top_navigation_bar", "sign_edit",
                    owner.checkState);
        }
        owner.confirmExit();
    }
}
