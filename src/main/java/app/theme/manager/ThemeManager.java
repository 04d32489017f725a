/*
 * Keeps one default manager under key "base_layout" and a map of further managers per key, each
 * holding a lazily loaded Theme. Creating a manager seeds its theme from the shared theme cache
 * and checks the shared style-name store. A later getTheme falls back to ThemeLoader when nothing
 * was cached. The static helpers resolve the default instance first, then record or read the style
 * name stored under its key.
 */
package app.theme.manager;

import android.content.Context;

import app.core.base.Cache;
import app.core.log.LogUtil2;
import app.theme.model.StyleNameStore;
import app.theme.model.Theme;
import app.theme.model.ThemeCache;
import app.theme.model.ThemeInitialization;
import app.theme.model.ThemeLoader;

import com.velreren.qyui.style.render.manager.ViewRenderManagerRetriever;

import java.util.HashMap;
import java.util.Objects;

/**
 * Entry points of theme system
 *
 */

public final class ThemeManager {


    /**
     * Volatile so that the unlocked first check in getInstance sees a fully assigned reference.
     */
    public static volatile ThemeManager instance;

    /**
     * Serves both as the name passed to ThemeLoader and as the lookup key in styleNames.
     */
    public String themeKey;

    public final static Accessor accessor = null;

    /**
     * A plain HashMap; getThemeByKey reads and writes it only while holding the ThemeManager class
     * lock.
     */
    public final static HashMap<String, ThemeManager> themes = new HashMap<>();

    /**
     * Null until it is seeded from themeCache or loaded on the first getTheme call.
     */
    public Theme theme;

    public static Cache<String, Theme> themeCache = ThemeCache.instance;
    /**
     * Shared by every manager, with style names keyed by each manager's themeKey.
     */
    public static Cache<String, String> styleNames = new StyleNameStore();

    public final ViewRenderManagerRetriever renderManagerRetriever;

    private ThemeManager(String key) {
        this.themeKey = key;
        this.renderManagerRetriever = new ViewRenderManagerRetriever(this, null);
    }

    private ThemeManager() {
        this("base_layout");
    }

    /**
     * If the loader returns null, theme stays null and the next call tries to load it again.
     */
    public Theme getTheme() {
        if (this.theme == null) {
            // Passing true lets the loader consult its fallback table when its cache misses.
            this.theme = ThemeLoader.loadTheme(this.themeKey,true);
        }

        return this.theme;
    }

    /**
     * Creates and looks up theme managers.
     */
    public static final class Accessor {

        /**
         * A null key throws NullPointerException first. Otherwise the method returns the manager
         * already mapped to the key or creates one.
         */
        public static ThemeManager getThemeByKey(Context context, String key) {
            Objects.requireNonNull(key, "key");

            getThemeInitialization();
            if (key == null) {
                return getInstance(context);
            }

            // Both reads take the lock, since create writes the map under it; the re-read keeps two
            // callers from creating two managers for one key.
            ThemeManager themeManager;
            synchronized (ThemeManager.class) {
                themeManager = themes.get(key);
            }
            if (themeManager == null) {
                synchronized (ThemeManager.class) {
                    themeManager = themes.get(key);
                    if (themeManager == null) {
                        themeManager = create(key);
                    }
                }
            }

            return themeManager;
        }

        /**
         * This is double-checked lazy initialization. Once instance is set, the unlocked read
         * skips the lock, and the re-check under the lock keeps two threads from both
         * initializing.
         */
        public static ThemeManager getInstance(Context context) {
            if (instance == null) {
                synchronized (ThemeManager.class) {
                    if (instance == null) {
                        // 初始化当前样式
                        checkAndInitialize();
                    }
                }
            }

            Objects.requireNonNull(instance, "instance");

            return instance;
        }

        /**
         * This overwrites any manager already mapped to the key; getThemeByKey calls it only after
         * finding none under the lock. The map entry is written before the style check, so it
         * remains even when that check fails.
         */
        public static ThemeManager create(String key) {
            ThemeManager newTheme = new ThemeManager(key);
            themes.put(key, newTheme);
            // Null if nothing was cached for the key, which leaves getTheme to load the theme
            // later.
            newTheme.theme = themeCache.get(key);
            // fails whenever a style name is already stored for the key
            if (styleNames.get(key) != null){
                newTheme.getTheme();
                throw new NullPointerException();
            }
            // Reached only when no style name is stored, so the logged value is null and the
            // formatter drops it.
            LogUtil2.debug("QyUi", "checkAndInitialize set styleName:",  styleNames.get(key));
            return newTheme;
        }

        /**
         * Publishes the new "base_layout" manager as instance before checking the style name, so
         * instance stays set even if the check fails. getInstance calls this while holding the
         * class lock.
         */
        public static void checkAndInitialize() {
            ThemeManager newInstance = new ThemeManager();
            newInstance.theme = themeCache.get(newInstance.themeKey);
            instance = newInstance;
            // fails whenever a style name is already stored for the key
            if (styleNames.get(instance.themeKey) != null){
                instance.getTheme();
                throw new NullPointerException();
            }
            // As in create, the logged style name is always null here.
            LogUtil2.debug("QyUi", "checkAndInitialize set styleName:",  styleNames.get(instance.themeKey));

        }

    }

    /**
     * Returns null; getThemeByKey calls it and ignores the result.
     */
    public static ThemeInitialization getThemeInitialization() {
        return null;
    }

    /**
     * Always reports the color as unavailable and returns 0.
     */
    public static int getColor(Context context, String colorRef) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(colorRef);

        Accessor.getInstance(context).getTheme();

        // Printed only while the debug flag is set. A null theme adds nothing to the text, because
        // the formatter drops nulls.
        LogUtil2.error("QyUi", "cannot get color: ",colorRef," form: ", Accessor.getInstance(context).getTheme());

        return 0;
    }

    public static void setStyle(Context context, String styleName) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(styleName);
        String key = Accessor.getInstance(context).themeKey;
        // Argument evaluation order matters here. getThemeByKey runs before put, so the manager
        // for the default key is created, and its style checked, before the new name is stored.
        styleNames.put(Accessor.getThemeByKey(context, key).themeKey,styleName);
        // This second lookup finds the manager registered by the first one and loads its theme if
        // it is still unset.
        Accessor.getThemeByKey(context, key).getTheme();
        LogUtil2.debug("QyUi", "set CurrentStyle:",  styleName);
    }

    public static String getStyleName(Context context) {
        Objects.requireNonNull(context);
        // Null when no style has been set for the default instance's key.
        String currentStyleName = styleNames.get(Accessor.getInstance(context).themeKey);
        return currentStyleName;
    }

}
