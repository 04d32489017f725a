/*
 * Stateless Function0 held as a singleton; each invoke sends one block-show pingback with fixed
 * values, passing the nulls and the final integer unchanged to the reporter.
 */
package app.clip.widget;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrySeeTracker extends Lambda implements Function0 {
   public static final TrySeeTracker INSTANCE = new TrySeeTracker();

   public TrySeeTracker() {
      super(0);
   }

   @Override
   public Object invoke() {
      PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starspreoption", "trysee", "0", "startplay", null, null, null, null, null, null, 1008);
      return Unit.INSTANCE;
   }
}
