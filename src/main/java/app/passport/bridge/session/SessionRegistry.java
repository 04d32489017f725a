package app.passport.bridge.session;

import java.util.Map;

import app.passport.bridge.api.LoginSessionProvider;
import app.passport.bridge.http.request.HttpProxyApi;
import app.passport.bridge.request.SessionStore;
import passport.session.RegionProvider;
import passport.session.SessionStub;

/**
 * What the passport was started with: its request services by interface name, the host app's
 * config, regions and settings, the log sink and the HTTP proxy.
 */
public final class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();

    public Map<String, Object> services;
    public LoginSessionProvider loginSessionProvider;
    public RegionProvider regionProvider;
    public SessionStub sessionStub;
    public SessionStore sessionStore;
    public HttpProxyApi httpProxy;

    private SessionRegistry() {
    }

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }
}
