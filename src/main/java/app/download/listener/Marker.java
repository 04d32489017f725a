/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package app.download.listener;

public interface Marker {
}
