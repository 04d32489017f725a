/*
 * Dagger factory that supplies HotSearchApi by calling create on the Retrofit from
 * retrofitProvider. The returned proxy sends its requests with that Retrofit's base URL, client
 * and converters. A null result throws rather than being injected.
 */
package app.di;

import hotsearch.HotSearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class HotSearchApiProvider implements Factory {
  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public HotSearchApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    HotSearchApi data = retrofit.create(HotSearchApi.class);
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
