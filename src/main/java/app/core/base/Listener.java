/*
 * Empty type with no members, used as the declared type of the environment's crash hook.
 */
package app.core.base;

public interface Listener {

}
