/*
 * Dagger factory that builds a DraftListViewModel from three injected providers: a
 * DraftRepository, a MediaFileHelper and a CacheEntryDao.
 */
package app.download2;

import app.draft.db.CacheEntryDao;
import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModelFactory implements Factory {

    public final Provider<DraftRepository> repositoryProvider;

    /**
     * draftProvider supplies the MediaFileHelper and uploadProvider the CacheEntryDao, matching
     * the view model's second and third constructor arguments.
     */
    public final Provider<MediaFileHelper> draftProvider;

    public final Provider<CacheEntryDao> uploadProvider;

    public DownloadViewModelFactory(final Provider<DraftRepository> repositoryProvider,
                                    final Provider<MediaFileHelper> draftProvider,
                                    final Provider<CacheEntryDao> uploadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.draftProvider = draftProvider;
        this.uploadProvider = uploadProvider;
    }

    @Override
    public Object get() {
        // Each call reads all three providers and constructs a new view model, passing them in
        // constructor order: repository, helper, DAO.
        return new DraftListViewModel(repositoryProvider.get(), draftProvider.get(), uploadProvider.get());
    }
}
