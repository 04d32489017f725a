/*
 * Builds a new OkHttpClient through NetworkModule on every get. Each such client has its own
 * connection pool and dispatcher.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    public final NetworkModule module;

    public OkHttpClientProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
    }
}
