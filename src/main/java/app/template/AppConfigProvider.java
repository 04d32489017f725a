/*
 * Dagger factory that builds an AppConfigHolder on each get(), taking the MediaInfo from the
 * injected provider at that moment.
 */
package app.template;

import app.common.info.MediaInfo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppConfigProvider implements Factory<AppConfigHolder> {
   public final Provider<MediaInfo> provider;

   public AppConfigProvider(Provider<MediaInfo> provider) {
      this.provider = provider;
   }

   @Override
   public AppConfigHolder get() {
      // A new holder is made per call; any sharing of the config depends on the provider.
      return new AppConfigHolder((MediaInfo)this.provider.get());
   }
}
