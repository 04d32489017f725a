/*
 * Callback that takes a boolean flag as well as the inherited long value.
 */
package app.cache2;

public interface BooleanCallback extends LongCallback {
    void onFlag(boolean exists);

}
