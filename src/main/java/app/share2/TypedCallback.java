/*
 * Generic marker interface with no methods; ShareCommandModel casts its instance to
 * ShareCodeLoadCallback.
 */
package app.share2;

public interface TypedCallback<T> {
}
