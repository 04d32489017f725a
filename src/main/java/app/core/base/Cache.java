/*
 * Key-value store contract; the implementations here return from put the value it replaced.
 */
package app.core.base;

public interface Cache<K, V> {

    V put(K k, V v);

    V get(K k);
}
