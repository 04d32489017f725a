/*
 * Supplies UserApi. Each get asks retrofitProvider for a Retrofit and passes it to
 * AppModule.provideUserApi. checkNotNullFromProvides throws NullPointerException if that returns
 * null.
 */
package app.di;

import app.repository.user.UserApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CacheServiceProvider implements Factory<UserApi> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public CacheServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApi get() {
        return Preconditions.checkNotNullFromProvides(module.provideUserApi(retrofitProvider.get()));
    }
}
