/*
 * Empty interface with no methods, used as the argument type of Callback2.setMarker.
 */
package app.callback;

public interface Marker {
}
