package app.obravex.viewmodel;

import app.clip.config.MediaFileHelper;
import r.l.h.p0.dorvavik.DorvaVikApi;
import app.settings.KvStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObraVexViewModel_Factory  implements Factory {


    public final Provider<KvStorage> repositoryProvider;
    public final Provider<MediaFileHelper> musicRepositoryProvider;
    public final Provider<DorvaVikApi> materialRepositoryProvider;


    public ObraVexViewModel_Factory(Provider<KvStorage> repositoryProvider,
                                    Provider<MediaFileHelper> musicRepositoryProvider,
                                    Provider<DorvaVikApi> materialRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.musicRepositoryProvider = musicRepositoryProvider;
        this.materialRepositoryProvider = materialRepositoryProvider;
    }


    /**
     * Builds a new view model on every call. The names do not match the types: repositoryProvider
     * supplies KvStorage, musicRepositoryProvider MediaFileHelper and materialRepositoryProvider
     * DorvaVikApi. Their order must match the constructor.
     */
    @Override
    public Object get() {
        KvStorage repository = repositoryProvider.get();
        MediaFileHelper musicRepository = musicRepositoryProvider.get();
        DorvaVikApi materialRepository = materialRepositoryProvider.get();
        return  new ObraVexFragmentViewModel(repository, musicRepository, materialRepository);
    }
}
