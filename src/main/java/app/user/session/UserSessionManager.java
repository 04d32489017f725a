/*
 * Session manager exposing a shared instance through a nested holder, along with nested contracts
 * for a session provider, a user-change listener, a builder and an event marker.
 */
package app.user.session;

import com.iqiyi.passportsdk.model.UserInfo;

public class UserSessionManager {

    /**
     * Public and never assigned here, so it stays null until a caller sets it.
     */
    public UserSessionProvider sessionProvider;

    public UserSessionManager(SessionBuilder builder) {
    }

    public interface UserSessionProvider {
        public EventMarker getMarker();

    }
    public static class InstanceHolder {
        /**
         * Created eagerly with a null builder, which the constructor ignores.
         */
        public static UserSessionManager instance = new UserSessionManager(null);
    }

    public interface UserChangeListener {
        public void onCurrentUserChanged_public(UserInfo oldUserInfo, UserInfo newUserInfo);
    }


    public static class SessionBuilder {
    }
    public interface EventMarker {
    }


}
