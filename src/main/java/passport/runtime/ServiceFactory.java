/*
 * Hands UserSessionManager a new UserTrackerClient as the event marker on every getMarker call.
 */
package passport.runtime;

import app.passport.bridge.UserTrackerClient;
import app.user.session.UserSessionManager;

/**
 * 接口工厂
 */
public final class ServiceFactory implements UserSessionManager.UserSessionProvider {
    @Override
    public UserSessionManager.EventMarker getMarker() {
        return new UserTrackerClient();
    }
}
