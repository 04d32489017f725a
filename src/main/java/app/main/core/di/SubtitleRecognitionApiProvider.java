/*
 * Dagger factory that turns the injected Retrofit into a SubtitleRecognitionApi implementation. It
 * calls create again on each get() and keeps no instance of its own.
 */
package app.main.core.di;

import app.di.AppModule;

import app.edit.subtitle.SubtitleRecognitionApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubtitleRecognitionApiProvider implements Factory {

  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public SubtitleRecognitionApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;

    this.retrofitProvider = retrofitProvider;

  }

  @Override
  public Object get() {

    AppModule module = this.module;

    Retrofit retrofit = retrofitProvider.get();

    SubtitleRecognitionApi provide = retrofit.create(SubtitleRecognitionApi.class);

    // Throws a NullPointerException if create returned null, so get() never returns a null
    // SubtitleRecognitionApi.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
