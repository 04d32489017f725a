/*
 * Dagger factory that turns the injected Retrofit into a ShareApi implementation. It calls create
 * again on each get() and keeps no instance of its own.
 */
package app.main.core.di;

import app.di.AppModule;

import app.feed.share.api.ShareApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareApiProvider implements Factory {

  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ShareApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;

    this.retrofitProvider = retrofitProvider;

  }

  @Override
  public Object get() {

    AppModule module = this.module;

    Retrofit retrofit = retrofitProvider.get();

    ShareApi provide = retrofit.create(ShareApi.class);

    // Throws a NullPointerException if create returned null, so get() never returns a null
    // ShareApi.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
