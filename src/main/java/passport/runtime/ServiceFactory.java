package passport.runtime;

import app.passport.bridge.UserTrackerClient;
import common.user.session.track.event.api.SessionTracker;

/**
 * 接口工厂
 */
public final class ServiceFactory implements SessionTracker.UserSessionProvider {
    @Override
    public SessionTracker.EventMarker getMarker() {
        return new UserTrackerClient();
    }
}
