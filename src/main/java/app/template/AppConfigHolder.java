/*
 * Wraps a MediaInfo config in a final field; the constructor rejects null, and AppConfigProvider
 * builds it.
 */
package app.template;

import app.common.info.MediaInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfigHolder {
   public final MediaInfo appConfig;

   public AppConfigHolder(MediaInfo appConfig) {
      Intrinsics.checkNotNullParameter(appConfig, "appConfig");
      this.appConfig = appConfig;
   }
}
