/*
 * Reacts to user changes reported to this UserTracker by forwarding a synthetic OK activity result
 * to the container, unless the container's panel disables reload after login.
 */
package app.webcontainer;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ModuleManager;

public class UserLoginReloadTracker extends UserTracker {
    public final QYWebContainer container;

    public UserLoginReloadTracker(QYWebContainer container) {
        this.container = container;
    }

    @Override
    public void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        if (container.panel.shouldDisableReloadAfterLogin()) {
            return;
        }

        // The forward happens only when the passport module answers true for the PassportExBean
        // built from 100, and the new user is non-null and not in LOGIN status; otherwise the
        // method returns without acting.
        if (ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100))) {
            if (newUserInfo == null || newUserInfo.getUserStatus() == UserInfo.UserStatus.LOGIN) {
                return;
            }
            container.onActivityResult(6428, Activity.RESULT_OK, null);
        }
    }
}
