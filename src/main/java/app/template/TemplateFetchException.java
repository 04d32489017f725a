package app.template;

import app.chat.net.ApiException2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Carries the Muses failure code and message; code must be non-null and no cause is attached.
 */
public final class TemplateFetchException extends ApiException2 {
   public TemplateFetchException(String var1, String var2) {
      super(var1, var2, (Throwable)null);
      Intrinsics.checkNotNullParameter(var1, "code");
   }
}
