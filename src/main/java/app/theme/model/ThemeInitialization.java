/*
 * Empty class; the theme loader's fallback table maps names to it.
 */
package app.theme.model;

public final class ThemeInitialization {
}
