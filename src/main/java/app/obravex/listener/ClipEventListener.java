/*
 * Declares an empty listener interface with an empty nested Callback interface.
 */
package app.obravex.listener;

public interface ClipEventListener {

    interface Callback {
    }
}
