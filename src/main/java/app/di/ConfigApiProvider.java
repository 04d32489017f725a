/*
 * Dagger factory that supplies ConfigApi by calling create on the Retrofit from retrofitProvider.
 * The returned proxy sends requests with that Retrofit's base URL, client and converters. A null
 * result throws rather than being injected.
 */
package app.di;

import app.feed.action.ConfigApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class ConfigApiProvider implements Factory {
  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ConfigApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    ConfigApi data = retrofit.create(ConfigApi.class);
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
