/*
 * Converts a raw response body string into the request's typed result.
 */
package app.net.request3;

public interface Parser<T> {
    T parse(String data);
}
