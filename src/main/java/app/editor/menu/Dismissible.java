/*
 * Contract for an object that can be dismissed, reporting a boolean result.
 */
package app.editor.menu;

public interface Dismissible {
    boolean dismiss();
}
