/*
 * Callback receiving an error message, its throwable and two optional extra strings.
 */
package net.dalvenia;

public interface ErrorListener {
    void onError(String message, Throwable throwable, String optional1, String optional2);
}
