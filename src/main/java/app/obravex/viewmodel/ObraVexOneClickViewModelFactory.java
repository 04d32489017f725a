/*
 * Dagger factory for ObraVexOneClickViewModel: get() takes a KvStorage, a MediaFileHelper and a
 * DorvaVikApi from its providers and passes them to the view model's constructor.
 */
package app.obravex.viewmodel;

import app.settings.KvStorage;
import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexOneClickViewModelFactory implements Factory {
    public final Provider<DorvaVikApi> obraVexServiceProvider;

    public final Provider<KvStorage> kvStorageProvider;

    public final Provider<MediaFileHelper> storageManagerProvider;

    /**
     * The providers arrive in the same order the view model constructor takes its values, with
     * storage first and the service last. The view model throws if any of them yields null.
     */
    public ObraVexOneClickViewModelFactory(Provider<KvStorage> kvStorageProvider, Provider<MediaFileHelper> storageManagerProvider, Provider<DorvaVikApi> obraVexServiceProvider) {
        this.kvStorageProvider = kvStorageProvider;
        this.storageManagerProvider = storageManagerProvider;
        this.obraVexServiceProvider = obraVexServiceProvider;
    }

    @Override
    public Object get() {
        KvStorage kvStorage = kvStorageProvider.get();
        MediaFileHelper storageManager = storageManagerProvider.get();
        DorvaVikApi obraVexService = obraVexServiceProvider.get();
        return new ObraVexOneClickViewModel(kvStorage, storageManager, obraVexService);
    }
}
