/*
 * An interface with no methods. NightModeUtils stores implementations of it in its listener list.
 */
package app.theme;

public interface ThemeListener {

}
