/*
 * Dagger factory that turns the injected Retrofit into an AudioApi implementation. Each get()
 * fetches Retrofit from retrofitProvider and calls create again, and this class keeps no cached
 * result.
 */
package app.main.core.di;

import app.di.AppModule;

import r.l.h.p0.audio.AudioApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioApiProvider implements Factory {

  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public AudioApiProvider(AppModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;

    this.retrofitProvider = retrofitProvider;

  }

  @Override
  public Object get() {

    AppModule module = this.module;

    Retrofit retrofit = retrofitProvider.get();

    AudioApi provide = retrofit.create(AudioApi.class);

    // Dagger's check throws a NullPointerException if create returned null, so a caller never
    // receives a null AudioApi.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
