/*
 * Dagger factory that builds a new BeautyManager on each get, taking its KvStorage from the
 * provider at that moment.
 */
package app.camera.sticker;

import app.settings.KvStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BeautyManagerFactory implements Factory {

    public final Provider<KvStorage> kvStorageProvider;

    public BeautyManagerFactory(Provider<KvStorage> kvStorageProvider) {
        this.kvStorageProvider = kvStorageProvider;
    }

    @Override
    public Object get() {
        KvStorage kvStorage = kvStorageProvider.get();
        return new BeautyManager(kvStorage);
    }

}
