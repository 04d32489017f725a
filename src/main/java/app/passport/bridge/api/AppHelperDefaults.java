package app.passport.bridge.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import java.util.Map;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import passport.runtime.PassportApi;

/**
 * What a host helper (LoginSessionProvider.AppHelper) does where it changes nothing: the
 * passport's own sign-in state and colours, no offline mode or extra modes, links opened in the
 * passport's web page.
 */
public final class AppHelperDefaults {

    private AppHelperDefaults() {
    }

    public static boolean isLoggedIn(LoginSessionProvider.AppHelper helper) {
        return PassportApi.isLoggedIn();
    }

    public static boolean isOnline(LoginSessionProvider.AppHelper helper) {
        return true;
    }

    public static boolean isSupportedOffline(LoginSessionProvider.AppHelper helper) {
        return false;
    }

    public static int getMode(LoginSessionProvider.AppHelper helper) {
        return 0;
    }

    public static boolean isEnabled(LoginSessionProvider.AppHelper helper) {
        return true;
    }

    public static boolean isActive(LoginSessionProvider.AppHelper helper) {
        return false;
    }

    public static boolean isPresent(LoginSessionProvider.AppHelper helper) {
        return false;
    }

    public static boolean isReady(LoginSessionProvider.AppHelper helper) {
        return true;
    }

    public static String getStringValue(LoginSessionProvider.AppHelper helper, String key) {
        return "";
    }

    public static void handleArguments(LoginSessionProvider.AppHelper helper, Bundle args) {
    }

    public static ThemeColors getPrimaryState(LoginSessionProvider.AppHelper helper) {
        return ConfigHolder.DeviceColors.current;
    }

    public static ThemeColors getSecondaryState(LoginSessionProvider.AppHelper helper) {
        return ConfigHolder.DeviceColors.current;
    }

    public static ThemeColors getUserState(LoginSessionProvider.AppHelper helper) {
        return ConfigHolder.DeviceColors.current;
    }

    public static void openLink(LoginSessionProvider.AppHelper helper, Activity activity, String url) {
        PWebViewActivity.start(activity, url, 0, null);
    }

    /** The url with the extra values as query parameters. */
    public static void openLinkWithParams(LoginSessionProvider.AppHelper helper, Activity activity, String url,
                                          String key, Map<String, String> extra) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        PWebViewActivity.start(activity, builder.build().toString(), 0, null);
    }
}
