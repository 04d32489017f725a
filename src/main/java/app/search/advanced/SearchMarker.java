/*
 * Declares an empty marker interface with a nested, equally empty callback interface.
 */
package app.search.advanced;

public interface SearchMarker  {
    public interface SearchMarkerCallback {
    }
}
