/*
 * Implements the user configuration on top of a key-value storage, where each flag lives under its
 * own fixed key. It also holds an in-memory JDConfig that is never written to storage. Several
 * "shown" queries read and overwrite their flag in a single call, so they report true once and
 * false afterwards. Agreement state is chained: isDisabled, shouldCheckStorage and refresh all
 * revolve around the agreed key. isSupported follows the config's encoding flag.
 */
package app.settings;

import app.search.material.JDConfig;

public final class AppSettingsImpl implements UserConfiguration {
    public final KvStorage storage;

    /**
     * Held only in memory, so it starts as a new JDConfig in each instance until setConfig
     * replaces it.
     */
    public JDConfig config = new JDConfig();

    public AppSettingsImpl(KvStorage storage) {
        this.storage = storage;
    }

    @Override
    public void clearUserProtocol() {
        this.storage.putBoolean("app_config_user_protocol", false);
    }

    @Override
    public JDConfig getConfig() {
        return this.config;
    }

    @Override
    public boolean isChangeMusicWarningShown() {
        // One-shot flag: the first call returns the default true and stores false, so every later
        // call returns false.
        return this.storage.getAndPutBoolean("app_config_show_track_mode_change_music_warning", true, false);
    }

    @Override
    public boolean isFirstLaunch() {
        // Same one-shot pattern as getAndPutBoolean, but done as a separate read followed by a
        // write.
        boolean first = this.storage.getBoolean("app_config_user_protocol_first", true);
        this.storage.putBoolean("app_config_user_protocol_first", false);
        return first;
    }

    @Override
    public boolean isOneClickStorageGuideShown() {
        return this.storage.getAndPutBoolean("app_config_one_click_show_storage_guide", true, false);
    }

    @Override
    public boolean isPanModeTipShown() {
        return this.storage.getAndPutBoolean("app_config_show_track_mode_pan_mode_tip", true, false);
    }

    @Override
    public boolean isShowInsertClipWarning() {
        return this.storage.getBoolean("app_config_show_track_mode_insert_clip_warning", true);
    }

    @Override
    public boolean isSimpleEditMode() {
        boolean simple;
        // Only a bypass4KEncoding value of exactly 1 counts as simple mode; any other value does
        // not.
        if (this.config.bypass4KEncoding == 1) {
            simple = true;
        } else {
            simple = false;
        }

        return simple;
    }

    @Override
    public boolean isSwapClipWarningShown() {
        return this.storage.getBoolean("app_config_show_swap_clip_warning", true);
    }

    @Override
    public boolean isTrackModeRedMarkShown() {
        return this.storage.getBoolean("app_config_show_track_mode_red_mark", true);
    }

    @Override
    public boolean isUserProtocolAccepted() {
        return this.storage.getBoolean("app_config_user_protocol", true);
    }

    // True when no time was recorded or at least 48 hours have passed since it.
    @Override
    public boolean isUserProtocolExpired() {
        long now = System.currentTimeMillis();
        // A stored 0 means no time was ever recorded. The limit 172800000 ms is 48*3600*1000. For
        // example, a time recorded 47 hours ago is not expired, while one recorded 48 hours ago
        // is.
        long recordedAt = this.storage.getLong("app_config_user_protocol_within_48_hours", 0L);
        boolean expired = true;
        if (recordedAt != 0L && now - recordedAt < 172800000L) {
            expired = false;
        }

        return expired;
    }

    @Override
    public void recordUserProtocolTime() {
        this.storage.putLong("app_config_user_protocol_within_48_hours", System.currentTimeMillis());
    }

    @Override
    public void setConfig(JDConfig config) {
        this.config = config;
    }

    @Override
    public void setShowInsertClipWarning(boolean show) {
        this.storage.putBoolean("app_config_show_track_mode_insert_clip_warning", show);
    }

    @Override
    public void setShowSwapClipWarning(boolean show) {
        this.storage.putBoolean("app_config_show_swap_clip_warning", show);
    }

    @Override
    public void setShowTrackModeRedMark(boolean show) {
        this.storage.putBoolean("app_config_show_track_mode_red_mark", show);
    }

    @Override
    public boolean isUserAgreed() {
        // An unset key reads as false, so a fresh install is treated as not agreed.
        return this.storage.getBoolean(KEY_USER_AGREED, false);
    }

    @Override
    public void refresh() {
        // Agreeing also lifts an earlier refusal.
        this.storage.putBoolean(KEY_USER_AGREED, true);
        this.storage.putBoolean("app_config_user_protocol", true);
    }

    @Override
    public boolean isDisabled() {
        return !isUserAgreed();
    }

    @Override
    public boolean shouldCheckStorage() {
        // This is a double negation, so the result equals isUserAgreed().
        return !isDisabled();
    }

    @Override
    public boolean isSupported() {
        // Supported exactly when bypass4KEncoding is not 1.
        return !isSimpleEditMode();
    }
}
