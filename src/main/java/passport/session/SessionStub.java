package passport.session;

public class SessionStub {
    /** The host app's own colour for the green (level 2) texts; empty keeps the theme's. */
    public String customizedTextColorGreen2 = "";

    public String getCustomizedTextColorGreen2() {
        return customizedTextColorGreen2;
    }
}
