package app.settings;

import app.search.material.JDConfig;

/**
 * The app's settings as the screens read them: the user-agreement state, one-time tips and
 * warnings, and the server-side config (AppSettingsImpl keeps them in a KvStorage).
 */
public interface UserConfiguration {

    /** The key under which the user's agreement in the launcher's statement dialog is kept. */
    String KEY_USER_AGREED = "app_config_user_agreed";

    void clearUserProtocol();

    JDConfig getConfig();

    void setConfig(JDConfig config);

    /** True only the first time it is asked. */
    boolean isChangeMusicWarningShown();

    /** True only the first time it is asked. */
    boolean isFirstLaunch();

    /** True only the first time it is asked. */
    boolean isOneClickStorageGuideShown();

    /** True only the first time it is asked. */
    boolean isPanModeTipShown();

    boolean isShowInsertClipWarning();

    void setShowInsertClipWarning(boolean show);

    boolean isSimpleEditMode();

    boolean isSwapClipWarningShown();

    void setShowSwapClipWarning(boolean show);

    boolean isTrackModeRedMarkShown();

    void setShowTrackModeRedMark(boolean show);

    boolean isUserProtocolAccepted();

    /** Whether the agreement time recorded by recordUserProtocolTime is 48 hours old or more. */
    boolean isUserProtocolExpired();

    void recordUserProtocolTime();

    /** Whether the user has agreed to the user agreement in the launcher. */
    boolean isUserAgreed();

    /** Records the user's agreement (the launcher's agree paths call it before they check again). */
    void refresh();

    /** Whether the app runs without the user's agreement (the privacy policy is then off). */
    boolean isDisabled();

    /** Whether the publish page checks the storage permission (not in the basic mode). */
    boolean shouldCheckStorage();

    /** Whether the device takes the full editing and capture mode (the config asks for no simple mode). */
    boolean isSupported();
}
