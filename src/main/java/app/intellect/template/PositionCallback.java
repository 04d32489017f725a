/*
 * Listener for a list item whose position changed or was removed.
 */
package app.intellect.template;

public interface PositionCallback {
    void onItemChanged(int previousPosition);
    void onItemRemoved(int removedPosition);
}
