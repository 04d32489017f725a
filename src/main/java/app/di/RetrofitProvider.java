/*
 * Supplies Retrofit. On each get it pulls a client, a MediaInfo and a Gson from its three
 * providers, in that order, and hands them to AppModule.provideRetrofit.
 */
package app.di;

import app.common.info.MediaInfo;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    public final AppModule module;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<MediaInfo> appConfigProvider;
    public final Provider<Gson> gsonProvider;

    public RetrofitProvider(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<MediaInfo> appConfigProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.appConfigProvider = appConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // Whether these objects are reused depends on the providers passed in. With
        // OkHttpClientProvider and AppConfigProvider, every call builds a new client and a new
        // AppConfigImpl, and so a new Retrofit.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit(okHttpClientProvider.get(), appConfigProvider.get(), gsonProvider.get()));
    }
}
