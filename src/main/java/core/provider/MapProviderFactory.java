/*
 * A map provider whose get returns the read-only map of Providers itself, so each value is
 * produced only when its own Provider is called.
 */
package core.provider;

import java.util.Map;

import javax.inject.Provider;

public final class MapProviderFactory<K, V> extends AbstractMapProvider {

  private MapProviderFactory(Map map) {
    super(map);
  }

  @Override
  public Map<K, Provider<V>> get() {
    Map<K, Provider<V>> result = providers;
    return result;
  }


  public static final class FactoryBuilder<K, V> extends AbstractMapProvider.MapBuilder<K, V, Provider<V>> {

    private FactoryBuilder(int size) {
      super(size);
    }
  }
}
