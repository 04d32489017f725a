/*
 * Watches for changes to the current user and updates the profile edit fragment when the icon or
 * the pendant changes.
 */
package app.profile.edit;

import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

import org.velreren.video.module.event.passport.UserTracker;

public class EditFragmentUserTracker extends UserTracker {
    public final PhoneEditPersonalInfoUI editFragment;

    public EditFragmentUserTracker(final PhoneEditPersonalInfoUI editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {
        // Both login responses must exist; if either is null, nothing is compared and nothing
        // happens.
        if (oldUser.getLoginResponse() != null && newUser.getLoginResponse() != null) {
            if (!StringUtils.isStringEqual(oldUser.getLoginResponse().icon, newUser.getLoginResponse().icon)) {
                LoginStatistics.sendPingbackWithBtype("save_icon_suc", "", "profile_edit", editFragment.iconStatus);
                // The default avatar view is hidden only when the helper reports that no icon is
                // needed; otherwise it is left as it is.
                if (!PassportHelper.needsIcon()) {
                    editFragment.defaultAvatarView.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isStringEqual(oldUser.getLoginResponse().pendantInfo, newUser.getLoginResponse().pendantInfo)) {
                editFragment.refreshPendant();
            }
        }
    }
}
