/*
 * Supplies ReportService. Every get draws a Retrofit from retrofitProvider and passes it to
 * AppModule.provideUserService to build the proxy. A null proxy is rejected with a
 * NullPointerException.
 */
package app.di;

import app.feedback.ReportService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UserServiceProvider implements Factory<ReportService> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public UserServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReportService get() {
        return Preconditions.checkNotNullFromProvides(module.provideUserService(retrofitProvider.get()));
    }
}
