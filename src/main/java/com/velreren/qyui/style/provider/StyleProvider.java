/*
 * Holds a named pool of styles in a concurrent map and resolves a style key in its own pool first,
 * then through an optional parent provider. putStyle fills the pool. getStyle(String) checks the
 * pool through getStyle(String, boolean) and, on a miss, delegates to parentStyleProvider, so a
 * chain of providers can share styles. The map supports concurrent reads and writes without
 * outside locking, but the parent reference is a plain field.
 */
package com.velreren.qyui.style.provider;

import androidx.annotation.Keep;

import com.velreren.qyui.style.AbsStyle;

import java.util.concurrent.ConcurrentHashMap;

import app.core.log.LogUtil2;
import theme.style.Placeholder;
import theme.style.ThemeStyle;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public class StyleProvider extends ThemeStyle {

    public static final String TAG = "StyleProvider";
    public static final StyleProviderCompanion Companion = new StyleProviderCompanion((DefaultConstructorMarker) null);
    public final String name;
    public final ConcurrentHashMap<String, AbsStyle<?>> mStylePool;
    /**
     * When this is null there is no fallback, and getStyle returns null for any key missing from
     * the pool.
     */
    public theme.style.StyleProvider parentStyleProvider;
    public Placeholder styleProviderContext;

    public String getName() {
        return this.name;
    }

    public final theme.style.StyleProvider getParentStyleProvider() {
        return this.parentStyleProvider;
    }

    public final void setParentStyleProvider(theme.style.StyleProvider parentStyleProvider) {
        this.parentStyleProvider = parentStyleProvider;
    }

    public final Placeholder getStyleProviderContext$style_release() {
        return null;
    }

    public final void setStyleProviderContext$style_release(Placeholder styleProviderContext) {
        this.styleProviderContext = styleProviderContext;
    }

    @Override
    public String getStyleValue(String styleKey) {
        return null;
    }

    public String toString() {
        return "StyleProvider(name='" + this.getName() + "', size=" + mStylePool.size() + ",context=" + (Placeholder) null + ')';
    }

    /**
     * Logs the provider name and the current pool size under TAG.
     */
    public final void checkInit() {
        LogUtil2.debug(StyleProvider.TAG, this.getName(), "  ", mStylePool.size());
    }

    @Override
    public AbsStyle<?> getStyle(String styleKey) {
        // The two-argument overload never reads the true flag, so this lookup is a plain map get.
        AbsStyle style = this.getStyle(styleKey, true);
        if(style == null) {
            // Fall back to the parent provider when the key is not pooled here.
            theme.style.StyleProvider parent = this.parentStyleProvider;
            if(parent != null) {
                style = parent != null ? parent.getStyle(styleKey) : null;
            }
        }

        return style;
    }

    /**
     * ConcurrentHashMap.get throws NullPointerException on a null key, so styleKey must be
     * non-null.
     */
    public final AbsStyle<?> getStyle(String styleKey, boolean isFromChild) {
        AbsStyle style = mStylePool.get(styleKey);

        return style;
    }

    /**
     * ConcurrentHashMap rejects null keys and null values, so both arguments must be non-null.
     * Putting an existing key replaces the previous style.
     */
    public void putStyle(String styleKey, AbsStyle<?> style) {
        mStylePool.put(styleKey, style);
    }

    public StyleProvider(String name) {
        this.name = name;
        // The pool starts empty, so every lookup falls through to the parent until putStyle adds
        // entries.
        mStylePool = new ConcurrentHashMap();
    }

    public static final class StyleProviderCompanion {
        public StyleProviderCompanion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
