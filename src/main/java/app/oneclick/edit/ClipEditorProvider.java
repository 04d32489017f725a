package app.oneclick.edit;

import app.localmusic.history.HistoryRepository;
import app.dorvavik.source.DorvaVikRepository;
import app.clip.config.MediaFileHelper;

import app.fry.Factory;

import javax.inject.Provider;

/**
 * Builds a OneClickMusicViewModel, not a ClipDownloadViewModel; each get() asks all three
 * providers and returns a new instance.
 */
public final class ClipEditorProvider implements Factory {
    public final Provider<DorvaVikRepository> repoProvider;
    public final Provider<MediaFileHelper> storageProvider;
    public final Provider<HistoryRepository> entryProvider;

    public ClipEditorProvider(
            Provider<DorvaVikRepository> repoProvider,
            Provider<MediaFileHelper> storageProvider,
            Provider<HistoryRepository> entryProvider) {
        this.repoProvider = repoProvider;
        this.storageProvider = storageProvider;
        this.entryProvider = entryProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the constructor: repository, storage helper, history
        // repository.
        return new OneClickMusicViewModel(repoProvider.get(), storageProvider.get(), entryProvider.get());
    }
}
