package app.oneclick.edit;

import app.clip.config.MediaFileHelper;
import r.l.h.p0.dorvavik.DorvaVikApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SyntheticViewModel, taking a fresh value from both providers: the
 * service first, then storage.
 */
public final class ObraVexViewModelFactory implements Factory {

    public final Provider<DorvaVikApi> obraVexServiceProvider;
    public final Provider<MediaFileHelper> storageProvider;

    public ObraVexViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider,Provider<MediaFileHelper> storage) {
        super();
        this.obraVexServiceProvider = obraVexServiceProvider;
        this.storageProvider = storage;
    }

    @Override
    public Object get() {
        return new SyntheticViewModel(obraVexServiceProvider.get(),storageProvider.get());
    }
}
