package app.main.common.theme;

import app.passport.bridge.theme.ThemeColors;

/**
 * The sign-in screens' colours when the host app hands in a palette of its own instead of the
 * default one (StringUtils.isCustomLoader tells the two apart).
 */
public class ColorConfig extends ThemeColors {
}
