package app.passport.bridge.api;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import app.passport.bridge.theme.ThemeColors;

/**
 * What the host app gives the passport at start (PassportApi.getPassportConfig): its helper for
 * third-party apps and services.
 */
public interface LoginSessionProvider {

    /** Whether the passport runs as a plug-in; here it is built into the app. */
    default boolean isPassportPluginInstalled() {
        return false;
    }

    /** Brings the host's session up to date; the passport's own needs nothing here. */
    default void refresh() {
    }

    /** The host app's helper; AppHelperDefaults holds what a helper does not change. */
    interface AppHelper {
        boolean isLoggedIn();

        boolean isOnline();

        boolean isSupportedOffline();

        int getMode();

        boolean isEnabled();

        boolean isActive();

        boolean isPresent();

        boolean isReady();

        String getStringValue(String key);

        void handleArguments(Bundle args);

        ThemeColors getPrimaryState();

        ThemeColors getSecondaryState();

        ThemeColors getUserState();

        void openLink(Activity activity, String url);

        void openLinkWithParams(Activity activity, String url, String key, Map<String, String> extra);

        /** Lets go of what the helper holds before another sign-in starts. */
        default void release() {
        }
    }
}
