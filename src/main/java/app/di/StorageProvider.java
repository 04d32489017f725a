/*
 * Supplies StorageManager2. Each get hands the Application from applicationProvider to
 * DatabaseModule.provideStorageManager, which builds a new instance. A null result is rejected
 * with a NullPointerException.
 */
package app.di;

import android.app.Application;
import app.clip.config.StorageManager2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageProvider implements Factory<StorageManager2> {
    public final DatabaseModule module;
    public final Provider<Application> applicationProvider;

    public StorageProvider(DatabaseModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public StorageManager2 get() {
        return Preconditions.checkNotNullFromProvides(module.provideStorageManager(applicationProvider.get()));
    }
}
