package app.oneclick.edit;

import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;
import app.dorvavik.source.DorvaVikRepository;
import app.settings.UserConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new DorvaVikViewModel on every get(), taking each dependency from its provider at that
 * moment. The constructor takes them in order: draft repository, user configuration, media file
 * helper, then clip-mix repository.
 */
public final class GpFactory implements Factory {
    public final Provider<DraftRepository>
            cacheProvider;
    public final Provider<UserConfiguration>
            configProvider;
    public final Provider<MediaFileHelper> storeProvider;
    public final Provider<DorvaVikRepository>
            executorProvider;

    @Override
    public Object get() {
        DraftRepository cache = this.cacheProvider.get();
        UserConfiguration config = this.configProvider.get();
        MediaFileHelper store = this.storeProvider.get();
        DorvaVikRepository executor = this.executorProvider.get();
        return new DorvaVikViewModel(cache, config, store, executor);
    }

    public GpFactory(Provider<DraftRepository> cache, Provider<UserConfiguration> config,
                     Provider<MediaFileHelper> store, Provider<DorvaVikRepository> executor) {
        super();
        this.cacheProvider = cache;
        this.configProvider = config;
        this.storeProvider = store;
        this.executorProvider = executor;
    }
}
