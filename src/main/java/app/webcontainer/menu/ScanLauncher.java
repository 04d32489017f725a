package app.webcontainer.menu;

import android.app.Activity;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Starts the scan page from the given activity, passing along its task id.
 */
public class ScanLauncher {
    public Activity activity;
    public ScanLauncher(Activity owner) {
        activity = owner;
    }

    public void launchScan(int requestCode) {
        if (activity == null) return;
        QYIntent i = new QYIntent("iqiyi://router/scan");
        i.withParams("webTaskId", activity.getTaskId());
        i.setRequestCode(requestCode);
        // Only a non-negative request code adds the START_FOR_RESULT flag. A null activity makes
        // launchScan a no-op.
        if (requestCode > -1)
            i.withParams("START_FOR_RESULT", true);
        ActivityRouter.getInstance().startForResult(activity, i, null);
    }
}
