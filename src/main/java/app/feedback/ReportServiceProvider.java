/*
 * Dagger factory that builds a ReportServiceHolder on each get(), taking the ReportService from
 * the injected provider at that moment.
 */
package app.feedback;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportServiceProvider implements Factory<ReportServiceHolder> {
   public final Provider<ReportService> provider;

   public ReportServiceProvider(Provider<ReportService> provider) {
      this.provider = provider;
   }

   @Override
   public ReportServiceHolder get() {
      // A fresh holder is created on every call; no instance is cached in this factory.
      return new ReportServiceHolder((ReportService)this.provider.get());
   }
}
