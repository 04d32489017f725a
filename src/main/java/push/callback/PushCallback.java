/*
 * Declares an empty interface for push callbacks, with nothing to implement.
 */
package push.callback;

public interface PushCallback {
}
