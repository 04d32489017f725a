/*
 * Single refresh hook; WebContainerManager keeps one in its refresher field.
 */
package app.webcontainer.popup;

public interface Refreshable {
    void refresh();
}
