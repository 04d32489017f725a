/*
 * Error carrying the template manager's failure code and message, built by
 * TemplateListCallback.onFailure.
 */
package app.template;

import app.chat.net.ApiException2;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateFetchException extends ApiException2 {
   public TemplateFetchException(String code, String message) {
      super(code, message, null);
      // The code must be non-null, though the check runs after super has received it; a null
      // message is accepted.
      Intrinsics.checkNotNullParameter(code, "code");
   }
}
