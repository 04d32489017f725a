package passport.session;

public class SessionStub {
}
