/*
 * Dagger factory that supplies CreationApi by calling create on the Retrofit from
 * retrofitProvider. The returned proxy sends requests with that Retrofit's base URL, client and
 * converters. A null result throws rather than being injected.
 */
package app.di;

import app.creation.CreationApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class CreationApiProvider implements Factory {
  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CreationApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    CreationApi data = retrofit.create(CreationApi.class);
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
