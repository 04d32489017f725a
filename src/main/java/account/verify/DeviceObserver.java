/*
 * Marker interface with no methods.
 */
package account.verify;

public interface DeviceObserver {}
