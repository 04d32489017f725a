package app.passport.bridge.login;

import passport.session.CustomerServiceHandler;
import passport.session.RegionProvider;
import passport.session.SessionStub;

/**
 * What the host app hands the passport at start: where the user is (regions), its own services
 * (customer service, permissions, third-party apps) and the passport's settings.
 */
public final class LoginParams {
    public final RegionProvider regionProvider;
    public final CustomerServiceHandler customerServiceHandler;
    public final SessionStub sessionStub;

    public LoginParams(Builder builder) {
        this.regionProvider = builder.regionProvider;
        this.customerServiceHandler = builder.customerServiceHandler;
        this.sessionStub = builder.sessionStub;
    }

    public static final class Builder {
        public RegionProvider regionProvider;
        public CustomerServiceHandler customerServiceHandler;
        public SessionStub sessionStub;
    }
}
