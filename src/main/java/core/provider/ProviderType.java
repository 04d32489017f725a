/*
 * Marker interface: a javax.inject Provider with no added members.
 */
package core.provider;

import javax.inject.Provider;

public interface ProviderType<T> extends Provider<T> {
}
