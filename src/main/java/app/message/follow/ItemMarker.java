package app.message.follow;

/**
 * Declares only an empty nested interface, Marker, with no methods.
 */
public interface ItemMarker {
    public interface Marker {
    }
}
