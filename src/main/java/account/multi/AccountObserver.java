/*
 * Marker interface with no methods; MultiAccountManager.CallbackRef implements it.
 */
package account.multi;

public interface AccountObserver {}
