/*
 * Marker interface with no methods; DeviceHolder keeps one as its listener.
 */
package account.verify;

public interface DeviceListener {}
