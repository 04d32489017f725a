/*
 * Abstract style provider that holds a ThemeSpec in a public field with a getter and setter;
 * subclasses must turn a style key into its string value.
 */
package theme.style;

import app.theme.spec.ThemeSpec;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeStyle implements StyleProvider {

    public ThemeSpec themeTokenProvider;

    public ThemeSpec getThemeTokenProvider() {
        return this.themeTokenProvider;
    }

    public void setThemeTokenProvide(ThemeSpec theme) {
        this.themeTokenProvider = theme;
    }

    public abstract String getStyleValue(String styleKey);

    /**
     * Throws if styleKey is null; otherwise returns true for every key, so subclasses override it
     * to exclude keys from caching.
     */
    public boolean isCanCache(String styleKey) {
        Intrinsics.checkParameterIsNotNull(styleKey, "styleKey");
        return true;
    }


}
