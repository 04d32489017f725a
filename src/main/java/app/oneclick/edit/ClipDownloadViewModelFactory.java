package app.oneclick.edit;

import app.dorvavik.source.DorvaVikRepository;
import app.clip.config.MediaFileHelper;

import app.fry.Factory;

import javax.inject.Provider;

/**
 * Asks both providers on every get() call and returns a new ClipDownloadViewModel each time.
 */
public final class ClipDownloadViewModelFactory implements Factory {
    public final Provider<DorvaVikRepository> repoProvider;
    public final Provider<MediaFileHelper> storageProvider;

    public ClipDownloadViewModelFactory(
            Provider<DorvaVikRepository> repoProvider, Provider<MediaFileHelper> storageProvider) {
        this.repoProvider = repoProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new ClipDownloadViewModel(repoProvider.get(), storageProvider.get());
    }
}
