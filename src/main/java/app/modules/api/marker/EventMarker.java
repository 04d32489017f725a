/*
 * Empty marker interface with no methods; implementing types are only tagged.
 */
package app.modules.api.marker;

public interface EventMarker {
}
