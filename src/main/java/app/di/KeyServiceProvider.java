package app.di;

import app.dorvavik.source.DorvaVikService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class KeyServiceProvider implements Factory<DorvaVikService> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public KeyServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DorvaVikService get() {
        // DorvaVikService is a Retrofit proxy built from a newly requested Retrofit each time. It
        // carries that instance's client, base URL and Gson.
        return Preconditions.checkNotNullFromProvides(module.provideKeyService(retrofitProvider.get()));
    }
}
