package share.api;

/**
 * Marker interface with no members, so implementing it adds no methods to satisfy.
 */
public interface ShareTarget {
}
