/*
 * Dagger factory that builds a new PosterShareViewModel on each get, taking a ShareApi and an
 * H5SharePicDao from its providers at that moment.
 */
package app.draft.cache;

import app.draft.db.H5SharePicDao;
import app.feed.share.api.ShareApi;

public final class DraftPresenterFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<ShareApi> repositoryProvider;
    public final javax.inject.Provider<H5SharePicDao> clientProvider;

    public DraftPresenterFactory(javax.inject.Provider<ShareApi> repositoryProvider, javax.inject.Provider<H5SharePicDao> clientProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Returns a new instance of the object being provided by this factory.
     */
    @Override
    public Object get() {
        // The providers are resolved inside get rather than in the constructor, so each call
        // receives whatever they supply at that time, and any scoping is left to them.
        ShareApi repository = repositoryProvider.get();
        H5SharePicDao client = clientProvider.get();
        return new PosterShareViewModel(repository, client);
    }
}
