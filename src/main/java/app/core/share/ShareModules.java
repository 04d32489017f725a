package app.core.share;

import passport.runtime.PassportUtils;

/**
 * The host modules the share screens read: the passport module gives the signed-in user's icon
 * and name, as the sign-in stores them.
 */
public final class ShareModules {
    private static final PassportModule passportModule = new PassportModule();

    private ShareModules() {
    }

    public static PassportModule getPassportModule() {
        return passportModule;
    }

    public static final class PassportModule {
        /** The user's icon URL; empty or null when nobody is signed in. */
        public String getUserIcon() {
            return PassportUtils.getIcon();
        }

        public String getUserName() {
            return PassportUtils.getUserName();
        }
    }
}
