/*
 * Generic interface with no methods, parameterized by a value type V.
 */
package app.res3;

public interface ResourceListener<V> {
}
