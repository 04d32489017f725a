/*
 * Dagger factory that builds a new TemplateRepository around the dao from the injected provider
 * each time get() is called, so two calls give two repositories.
 */
package app.template;

import app.draft.db.ObservableHistoryDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TemplateRepositoryProvider implements Factory<TemplateRepository> {
   public final Provider<ObservableHistoryDao> provider;

   public TemplateRepositoryProvider(Provider<ObservableHistoryDao> provider) {
      this.provider = provider;
   }

   @Override
   public TemplateRepository get() {
      // provider.get() runs on every call; any sharing of the dao lies in that provider, not here.
      return new TemplateRepository((ObservableHistoryDao)this.provider.get());
   }
}
