package app.feed.action;

import app.analytics.PingbackReporter;
import app.creation.download.PermissionDialog;

import com.iqiyi.fry.main.MainActivity;

/**
 * Result of the home screen's phone-state permission dialog: the activity lets go of the dialog,
 * and a grant starts the pingback reporter again so that it reads the device state (as
 * MainActivity.onRequestPermissionsResult does).
 */
public final class MainMenuDismissCallback implements PermissionDialog.PermissionCallback {
    public final MainActivity activity;

    public MainMenuDismissCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        activity.userPrivacyFlag = null;
    }

    @Override
    public void onGranted() {
        activity.userPrivacyFlag = null;
        PingbackReporter.INSTANCE.init(activity.getApplication());
    }
}
