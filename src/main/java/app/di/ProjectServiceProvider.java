/*
 * Supplies ActivityApi. Every get draws a Retrofit from retrofitProvider and passes it to
 * AppModule.provideActivityApi. checkNotNullFromProvides turns a null result into a
 * NullPointerException.
 */
package app.di;

import app.activity.api.ActivityApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProjectServiceProvider implements Factory<ActivityApi> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ProjectServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ActivityApi get() {
        return Preconditions.checkNotNullFromProvides(module.provideActivityApi(retrofitProvider.get()));
    }
}
