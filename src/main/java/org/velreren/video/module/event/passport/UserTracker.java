/*
 * Connects user-change callbacks from the session layer to subclasses. The constructor gets a
 * marker from the current session provider. If there is one, it registers this object as that
 * marker's listener. Later changes then arrive through onCurrentUserChanged_public, which hands
 * them to the abstract onCurrentUserChanged. stopTracking ends delivery through the same marker.
 */
package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

import app.user.session.UserSessionManager;
import app.passport.bridge.UserTrackerClient;

public abstract class UserTracker implements UserSessionManager.UserChangeListener {
    public UserSessionManager.EventMarker tracker;

    public UserTracker() {
        UserSessionManager.EventMarker mTracker;
        final UserSessionManager.UserSessionProvider provider = UserSessionManager.InstanceHolder.instance.sessionProvider;
        // With no provider installed, tracker stays null and stopTracking does nothing.
        if (provider != null) {
            mTracker = provider.getMarker();
        } else {
            mTracker = null;
        }

        if (mTracker != null) {
            ((UserTrackerClient) mTracker).userListener = this;
        }

        tracker = mTracker;
    }

    @Override
    public void onCurrentUserChanged_public(UserInfo oldUser, UserInfo newUser) {
        this.onCurrentUserChanged(oldUser, newUser);
    }

    public abstract void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser);

    /**
     * 停止监听
     */
    public void stopTracking() {
        if (tracker != null) {
            ((UserTrackerClient) tracker).stopTracking();
        }
    }
}
