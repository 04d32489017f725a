package app.settings;

import app.search.material.JDConfig;

/**
 * The app's settings: the user-protocol state, the one-time tips of the editor and the config
 * that the server hands out. AppSettingsImpl keeps them in a KvStorage.
 */
public interface UserConfiguration {
    void clearUserProtocol();

    JDConfig getConfig();

    boolean isChangeMusicWarningShown();

    boolean isFirstLaunch();

    boolean isOneClickStorageGuideShown();

    boolean isPanModeTipShown();

    boolean isShowInsertClipWarning();

    boolean isSimpleEditMode();

    boolean isSwapClipWarningShown();

    boolean isTrackModeRedMarkShown();

    boolean isUserProtocolAccepted();

    boolean isUserProtocolExpired();

    void recordUserProtocolTime();

    void setConfig(JDConfig config);

    void setShowInsertClipWarning(boolean show);

    void setShowSwapClipWarning(boolean show);

    void setShowTrackModeRedMark(boolean show);
}
