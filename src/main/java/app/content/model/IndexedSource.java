/*
 * Generic lookup that returns the value of type R stored at an integer position.
 */
package app.content.model;

public interface IndexedSource<R> {
    R valueAt(int i);
}
