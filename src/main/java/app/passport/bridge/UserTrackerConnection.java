/*
 * Manages the tracker-service binding for UserTrackerClient. On connect it stores the remote
 * interface and registers the client's remoteTracker; on disconnect it clears the interface and
 * stops tracking.
 */
package app.passport.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import passport.session.ipc.IUserTracker;
import passport.statistics.LoginStatistics;

public class UserTrackerConnection implements ServiceConnection {
    public final UserTrackerClient tracker;

    public UserTrackerConnection(UserTrackerClient tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored before registering so that stopTracking can unregister it later.
        tracker.iUserTracker = IUserTracker.UserTrackerStub.asInterface(service);
        try {
            tracker.iUserTracker.registerCallback(tracker.remoteTracker);
        } catch (RemoteException e) {
            LoginStatistics.logFormat("UserTracker", "iUserTracker.startTracking:%s", new Object[]{e.getMessage()});
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        tracker.iUserTracker = null;
        // Clearing iUserTracker first makes stopTracking skip the remote unregister and go
        // straight to unbinding.
        tracker.stopTracking();
    }
}
