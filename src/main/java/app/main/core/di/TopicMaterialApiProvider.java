/*
 * Dagger factory that turns the injected Retrofit into a TopicMaterialApi implementation. It calls
 * create again on each get() and keeps no instance of its own.
 */
package app.main.core.di;

import app.di.AppModule;

import app.publish.TopicMaterialApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TopicMaterialApiProvider implements Factory {

  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public TopicMaterialApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;

    this.retrofitProvider = retrofitProvider;

  }

  @Override
  public Object get() {

    AppModule module = this.module;

    Retrofit retrofit = retrofitProvider.get();

    TopicMaterialApi provide = retrofit.create(TopicMaterialApi.class);

    // Throws a NullPointerException if create returned null, so get() never returns a null
    // TopicMaterialApi.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
