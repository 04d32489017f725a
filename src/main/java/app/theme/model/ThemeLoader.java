/*
 * Looks up a theme by name in a static cache and logs each step at info level. On a miss with
 * fallback requested, it checks a second table of registered initializations but builds no theme
 * from it. The result is therefore the cached theme or null.
 */
package app.theme.model;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.core.log.LogUtil2;

public final class ThemeLoader {

    public static final ConcurrentHashMap<String, Theme> cache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, ThemeInitialization> fallbackThemes=
            new ConcurrentHashMap<>(2);

    public static Theme loadTheme(String name, boolean shouldFall) {
        Objects.requireNonNull(name, "name");
        LogUtil2.info("CARD_FRAMEWORK", " ThemeLoader ", " getCache, name : ", name, ", shouldFallback : ", shouldFall);
        Theme theme = cache.get(name);
        // With shouldFall false, a miss returns null without consulting fallbackThemes.
        if (shouldFall && theme == null) {
            LogUtil2.info("CARD_FRAMEWORK", " ThemeLoader ", " getCache, name : ", name, ", shouldFallback : ", shouldFall, ", start fallback");
            ThemeInitialization themeInitialization = (ThemeInitialization) fallbackThemes.get(name);
            LogUtil2.info("CARD_FRAMEWORK", " ThemeLoader ", "themeInitialization is null = ", themeInitialization == null);
            if (themeInitialization != null) {
                // falling back through a registered initialization is unsupported
                throw new NullPointerException();
            }
            LogUtil2.info("CARD_FRAMEWORK", " ThemeLoader ", "fallbackArray is null = ", true);
        }

        // Null on a miss. ThemeManager.getTheme then leaves its theme unset and tries again on its
        // next call.
        return theme;
    }

}
