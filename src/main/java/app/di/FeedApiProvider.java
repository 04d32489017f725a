/*
 * Dagger factory that supplies FeedApi by calling create on the Retrofit from retrofitProvider.
 * The returned proxy sends requests with that Retrofit's base URL, client and converters. A null
 * result throws rather than being injected.
 */
package app.di;

import app.feed.repo.FeedApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class FeedApiProvider implements Factory {
  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public FeedApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    FeedApi data = retrofit.create(FeedApi.class);
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
