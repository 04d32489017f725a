/*
 * Empty type whose instance is passed to the TrustAllManager constructor.
 */
package app.net.pool;

public class Marker {
}
