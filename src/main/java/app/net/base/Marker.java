package app.net.base;

/**
 * Marker.
 */

public interface Marker {
}
