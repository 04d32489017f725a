package app.passport.lite.login.update;

/**
 * Stand-in for the fingerprint plugin's user-info step that PassportModuleImpl.startFingerVerify
 * creates: the plugin is not installed here (FingerLoginHelper.initFingerLogin reports it), so
 * there is no user info to update and creating it does nothing.
 */
public final class UserInfoUpdater {
}
