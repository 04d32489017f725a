/*
 * Empty marker interface, carried by PlayerControl's getCallback and setCallback.
 */
package app.player.callback;

public interface PlayerCallback {

}
