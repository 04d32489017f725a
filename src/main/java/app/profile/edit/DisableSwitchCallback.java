/*
 * Reacts to the outcome of the camera permission request. A grant opens image source 0 on the
 * EditNameIconHolder, and a denial shows the camera permission tip. Either way the permission
 * popup is dismissed, and cameraExplained records whether the tip was shown.
 */
package app.profile.edit;

import app.login.ui.BaseLoginActivity;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.session.PermissionTipper;

public class DisableSwitchCallback implements BaseLoginActivity.PermissionResultCallback {
    public final EditNameIconHolder activity;

    public DisableSwitchCallback(EditNameIconHolder activity) {
        this.activity = activity;

    }

    @Override
    public void onPermissionResult(String permission, boolean authorized, boolean requestAuth) {
        PermissionTipper permissionTipper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper;
        // The tipper is checked first, so a missing one fails here before any image source is
        // launched or the popup is closed.
        if (permissionTipper == null) {
            throw new NullPointerException();
        }
        if (authorized) {
            EditNameIconHolder.launchImageSource(activity, 0);
        }
        EditNameIconHolder.dismissPermissionPopup(activity);
        activity.cameraExplained = false;
    }

    @Override
    public void onPermissionDenied(boolean onceForever, boolean canRequest) {
        ((CustomerServiceHandler)PassportApi.getPassportConfig()).permissionTipper.showCameraPermissionTip(activity.activity, onceForever, canRequest);
        EditNameIconHolder.dismissPermissionPopup(activity);
        activity.cameraExplained = true;
    }
}
