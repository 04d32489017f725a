/*
 * Callback interface that delivers a single long value.
 */
package app.cache2;

public interface LongCallback{
    void onValue(long value);
}
