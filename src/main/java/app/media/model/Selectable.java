/*
 * Memberless interface whose only content is the empty nested Marker interface.
 */
package app.media.model;

public interface Selectable {
    interface Marker {
    }
}
