/*
 * Marker interface with no methods; MultiAccountManager implements it.
 */
package account.multi;

public interface AccountListener {}
