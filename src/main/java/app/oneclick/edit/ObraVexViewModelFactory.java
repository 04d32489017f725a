package app.oneclick.edit;

import app.clip.config.MediaFileHelper;
import r.l.h.p0.dorvavik.DorvaVikApi;

import dagger.internal.Factory;

import y.a.a;

/**
 * Each get() builds a new SyntheticViewModel, taking a fresh value from both providers: the
 * service first, then storage.
 */
public final class ObraVexViewModelFactory implements Factory {

    public final a<DorvaVikApi> obraVexServiceProvider;
    public final a<MediaFileHelper> storageProvider;

    public ObraVexViewModelFactory(a<DorvaVikApi> obraVexServiceProvider,a<MediaFileHelper> storage) {
        super();
        this.obraVexServiceProvider = obraVexServiceProvider;
        this.storageProvider = storage;
    }

    @Override
    public Object get() {
        return new SyntheticViewModel(obraVexServiceProvider.get(),storageProvider.get());
    }
}
