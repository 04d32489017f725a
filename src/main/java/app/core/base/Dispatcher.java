/*
 * Empty type that thread factories return; the handler-thread wrapper implements it.
 */
package app.core.base;

public interface Dispatcher {

}
