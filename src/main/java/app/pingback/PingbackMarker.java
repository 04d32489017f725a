/*
 * Member-less interface that declares no methods or constants.
 */
package app.pingback;

public interface PingbackMarker {
}
