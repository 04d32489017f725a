package app.download2;

import app.draft.db.CacheEntryDao;
import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;

import dagger.internal.Factory;

import y.a.a;

/**
 * Every get() reads all three providers again and builds a new DraftListViewModel, so no instance
 * is shared between calls.
 */
public final class DownloadViewModelFactory implements Factory {

    public final a<DraftRepository> repositoryProvider;

    public final a<MediaFileHelper> draftProvider;

    public final a<CacheEntryDao> uploadProvider;

    public DownloadViewModelFactory(final a<DraftRepository> repositoryProvider,
                                    final a<MediaFileHelper> draftProvider,
                                    final a<CacheEntryDao> uploadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.draftProvider = draftProvider;
        this.uploadProvider = uploadProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the DraftListViewModel constructor: repository, then
        // MediaFileHelper, then CacheEntryDao.
        return new DraftListViewModel(repositoryProvider.get(), draftProvider.get(), uploadProvider.get());
    }
}
