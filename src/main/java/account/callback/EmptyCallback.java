/*
 * Marker interface with a type parameter and no methods.
 */
package account.callback;

public interface EmptyCallback<T> {}
