/*
 * Generic interface with no members, typed by a PingbackMarker subtype.
 */
package app.pingback;

public interface PingbackCallback <T extends PingbackMarker>{
}
