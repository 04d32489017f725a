/*
 * Dagger factory that builds a fresh AppSettingsImpl on every get() call, using the storage its
 * provider returns at that moment.
 */
package app.settings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppSettingsFactory implements Factory<Object> {
    public final Provider<KvStorage> storageProvider;

    public AppSettingsFactory(Provider<KvStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        KvStorage storage = this.storageProvider.get();
        return new AppSettingsImpl(storage);
    }
}
