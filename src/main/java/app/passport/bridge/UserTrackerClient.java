/*
 * Delivers current-user changes to userListener in any process. The constructor picks one path:
 * the main process registers UserChangeReceiver for a local broadcast, and other processes bind
 * UserTrackerService. In that case UserTrackerConnection stores the remote interface and registers
 * remoteTracker. Both paths call onCurrentUserChanged_public with the new and last user, and
 * stopTracking undoes whichever path was set up.
 */
package app.passport.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.passportsdk.model.UserInfo;

import app.login.finger.StringUtils;
import app.user.session.UserSessionManager.EventMarker;
import app.user.session.UserSessionManager.UserChangeListener;
import passport.runtime.PassportApi;
import passport.session.ipc.IUserTracker;
import passport.session.ipc.UserTrackerCallback;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

/**
 * <p>This tracker used to bind to UserTrackerService,
 * to get newUser and lastUser information on multi process
 * while qiyi user info changed.</p>
 *
 */
public class UserTrackerClient implements EventMarker {

    /**
     * Set by UserTrackerConnection on connect and cleared on disconnect; it stays null until the
     * bind completes.
     */
    public IUserTracker iUserTracker;
    public BroadcastReceiver receiver;
    public ServiceConnection connection;

    /**
     * Must be assigned by the caller; while it is null, changes are received but dropped.
     */
    public UserChangeListener userListener;

    public LocalBroadcastManager localBroadcastManager;
    /**
     * Guards against a second setup or teardown; it becomes true even when binding threw.
     */
    public boolean tracking = false;

    public UserTrackerClient() {
        if (!tracking) {
            // the main process listens to local broadcasts, other processes bind to the tracker service
            if (PassportApi.isMainProcess()) {
                receiver = new UserChangeReceiver();
                localBroadcastManager = LocalBroadcastManager.getInstance(PassportApi.getAppContext());

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
                localBroadcastManager.registerReceiver(receiver, intentFilter);
            } else {
                Intent intent = new Intent(PassportApi.getAppContext(), UserTrackerService.class);
                connection = new UserTrackerConnection(this);
                try {
                    // A SecurityException or IllegalStateException from bindService is only
                    // logged, and no remote callbacks arrive in that case.
                    PassportApi.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    FingerPrintUtils.logExceptionWithTag("UserTracker", e);
                } catch (IllegalStateException e) {
                    FingerPrintUtils.logExceptionWithTag("UserTracker", e);
                }
            }
            tracking = true;
        }
    }

    /**
     * Reverses the constructor for the current process; a call while not tracking returns at once.
     */
    public void stopTracking() {
        if (!tracking) {
            return;
        }

        // The branch is chosen by isMainProcess again, so it matches the path the constructor set
        // up.
        if (PassportApi.isMainProcess()) {
            localBroadcastManager.unregisterReceiver(receiver);
        } else {
            if (iUserTracker != null) {
                try {
                    // Unregistering before unbinding stops the service from calling remoteTracker.
                    iUserTracker.unregisterCallback(remoteTracker);
                } catch (RemoteException e) {
                    LoginStatistics.logFormat("UserTracker", "iUserTracker.stopTracking:%s", new Object[]{e.getMessage()});
                }
            }
            if (connection != null) {
                PassportApi.getAppContext().unbindService(connection);
            }
        }
        tracking = false;
    }

    public class UserChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED".equals(action)) {
                // getParcelableExtra returns null for a missing extra, and such nulls are passed
                // on as they are.
                UserInfo newUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER");
                UserInfo lastUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER");
                if (userListener != null) {
                    userListener.onCurrentUserChanged_public(newUser, lastUser);
                }
            }
        }
    }

    /**
     * Each remote change is posted to StringUtils.mainHandler, so the listener runs on that
     * handler's thread rather than the calling thread.
     */
    public UserTrackerCallback.UserTrackerCallbackStub remoteTracker =
        new UserTrackerCallback.UserTrackerCallbackStub() {
            @Override
            public void onUserChanged(final UserInfo newUser, final UserInfo lastUser) {
                StringUtils.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // userListener is read when the Runnable runs, not when the change
                        // arrived.
                        if (userListener != null) {
                            userListener.onCurrentUserChanged_public(newUser, lastUser);
                        }
                    }
                });
            }
        };
}
