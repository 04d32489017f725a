/*
 * Dagger factory that builds a new SelectRepository on each get() call. It pulls each data source
 * from its provider at that moment rather than at construction, so whether instances are shared
 * depends on the providers.
 */
package mediapicker.select.data;

import app.media.library.local.MediaLibraryLocalDataSource;
import api.MediaLibraryRemoteDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectRepositoryFactory implements Factory
{
    public final Provider<MediaLibraryLocalDataSource> localDataSourceProvider;
    public final Provider<MediaLibraryRemoteDataSource> remoteDataSourceProvider;
    
    public SelectRepositoryFactory(final Provider<MediaLibraryLocalDataSource> localDataSourceProvider, final Provider<MediaLibraryRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }
    
    @Override
    public SelectRepository get() {
        return new SelectRepository(this.localDataSourceProvider.get(), this.remoteDataSourceProvider.get());
    }
}
