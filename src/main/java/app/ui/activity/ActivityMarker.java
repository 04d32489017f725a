/*
 * Empty marker interface; it declares no methods.
 */
package app.ui.activity;

public interface ActivityMarker {
}
