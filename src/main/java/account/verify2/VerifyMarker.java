/*
 * Empty marker interface with no methods and no behavior of its own.
 */
package account.verify2;

public interface VerifyMarker {
}
