/*
 * Process-wide theme store, made of one shared instance backed by a static concurrent map, that
 * rejects null keys and themes.
 */
package app.theme.model;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.core.base.Cache;

public final class ThemeCache implements Cache<String, Theme> {

    public final static ThemeCache instance;

    public final static ConcurrentHashMap<String, Theme> themes;

    @Override
    public synchronized Theme get(String key) {
        Objects.requireNonNull(key);
        return themes.get(key);
    }

    @Override
    public Theme put(String key, Theme theme) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(theme);
        return themes.put(key,theme);
    }

    static {
        // The constructor uses no fields, so building instance before themes is assigned does not
        // affect it.
        instance = new ThemeCache();
        themes = new ConcurrentHashMap<>(1);
    }
}
