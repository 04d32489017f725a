/*
 * Theme type with no state, whose toString returns one fixed description string.
 */
package app.theme.model;

import app.theme.spec.ThemeSpec;

public final class Theme implements ThemeSpec {

    @Override
    public String toString() {
        return "Theme(createTimes=0 name=null, version=null, styleProviderManager=null, themeContext=null)";
    }
}
