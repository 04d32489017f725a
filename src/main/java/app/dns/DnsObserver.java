/*
 * Marker interface without methods, implemented by DnsManager.
 */
package app.dns;

public interface DnsObserver {
}
