package app.passport.core.base.utils;

import app.passport.helper.PassportHelper;
import passport.runtime.PassportUtils;

/**
 * A switch the signed-in user sets for the account (PassportModuleImpl.setUserSwitch), kept in
 * that user's own preferences file, as the other per-user passport flags are.
 */
public final class UserSettings {

    private UserSettings() {
    }

    public static void setSwitch(String userId, boolean enabled) {
        PassportUtils.putBooleanValue("KEY_USER_SWITCH", enabled, PassportHelper.getSpName(userId));
    }
}
