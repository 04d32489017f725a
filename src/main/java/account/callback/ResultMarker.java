package account.callback;

/**
 * Marker interface with no methods.
 */
public interface ResultMarker {}
