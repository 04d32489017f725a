/*
 * Base for providers backed by a map of keyed Providers; the given map is wrapped read-only, and
 * MapBuilder collects entries in insertion order.
 */
package core.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public abstract class AbstractMapProvider<K, V, V2> implements ProviderType<Map<K, V2>> {
  public final Map<K, Provider<V>> providers;

  public AbstractMapProvider(Map<K, Provider<V>> providers) {
    this.providers = Collections.unmodifiableMap(providers);
  }

  public abstract static class MapBuilder<K, V, V2> {
    public final LinkedHashMap<K, Provider<V>> entries;

    /**
     * Capacity example: size 2 gives 3, and size 6 gives 6 / 0.75 + 1 = 9; sizes of 2^30 and above
     * get Integer.MAX_VALUE.
     */
    public MapBuilder(int size) {
      // Initial capacity that holds size entries without rehashing at the default load factor
      entries =
          new LinkedHashMap<K, Provider<V>>(size < 3 ? size + 1
              : size < 1073741824 ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE);
    }
  }
}
