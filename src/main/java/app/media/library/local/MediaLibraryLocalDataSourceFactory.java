/*
 * Builds a MediaLibraryLocalDataSource for dependency injection. The key-value storage and the
 * music DAO are read from their providers only when get is called, and each call returns a new
 * instance.
 */
package app.media.library.local;

import app.draft.db.ExtractMusicDao3;
import app.settings.KvStorage;
import javax.inject.Provider;

public final class MediaLibraryLocalDataSourceFactory implements dagger.internal.Factory {
    public final Provider<KvStorage> dataProvider;
    public final Provider<ExtractMusicDao3> serviceProvider;

    public MediaLibraryLocalDataSourceFactory(Provider<KvStorage> provider, Provider<ExtractMusicDao3> provider2) {
        this.dataProvider = provider;
        this.serviceProvider = provider2;
    }

    @Override
    public Object get() {
        return new MediaLibraryLocalDataSource(this.dataProvider.get(), this.serviceProvider.get());
    }
}
