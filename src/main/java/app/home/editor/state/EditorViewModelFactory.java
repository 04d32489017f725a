/*
 * Dagger factory that builds a new IntellectCreationViewModel on each get call, using an
 * AppConfigHolder and a ServiceHolder taken from their providers.
 */
package app.home.editor.state;

import app.template.AppConfigHolder;

import app.activity.api.ServiceHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditorViewModelFactory implements Factory {
   public final Provider<AppConfigHolder> sourceProvider;
   public final Provider<ServiceHolder> cacheProvider;

   public Object get() {
      // The providers are read on every call, so each view model gets whatever instances they
      // supply at that moment.
      AppConfigHolder appEnv = this.sourceProvider.get();
      ServiceHolder http = this.cacheProvider.get();
      return new IntellectCreationViewModel(appEnv, http);
   }

   public EditorViewModelFactory(Provider<AppConfigHolder> sourceProvider, Provider<ServiceHolder> cacheProvider) {
      this.sourceProvider = sourceProvider;
      this.cacheProvider = cacheProvider;
   }
}
