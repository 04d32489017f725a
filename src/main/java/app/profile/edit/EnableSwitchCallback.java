/*
 * Reacts to the outcome of the storage permission request. A grant opens image source 1 on the
 * EditNameIconHolder, and a denial shows the storage permission tip. Either way the permission
 * popup is dismissed, and albumExplained records whether the tip was shown.
 */
package app.profile.edit;

import app.login.ui.BaseLoginActivity;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.session.PermissionTipper;

public class EnableSwitchCallback implements BaseLoginActivity.PermissionResultCallback {
    public final EditNameIconHolder activity;

    public EnableSwitchCallback(EditNameIconHolder activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(String permission, boolean authorized, boolean requestAuth) {
        // The tipper is checked first, so a missing one fails here before any image source is
        // launched or the popup is closed.
        PermissionTipper permissionTipper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper;
        if (permissionTipper == null) {
            throw new NullPointerException();
        }

        if (authorized) {
            EditNameIconHolder.launchImageSource(activity, 1);
        }
        EditNameIconHolder.dismissPermissionPopup(activity);
        activity.albumExplained = false;
    }

    @Override
    public void onPermissionDenied(boolean onceForever, boolean canRequest) {
        ((CustomerServiceHandler)PassportApi.getPassportConfig()).permissionTipper.showStoragePermissionTip(activity.activity, onceForever, canRequest);
        EditNameIconHolder.dismissPermissionPopup(activity);
        activity.albumExplained = true;
    }
}
