/*
 * Singleton three-argument function that maps a report-list failure to a
 * ReportService.ReportException, with the supplied message or a fixed default when the message is
 * null, and the original cause attached.
 */
package app.feedback;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportListErrorMapperAlt extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
   public static final ReportListErrorMapperAlt INSTANCE = new ReportListErrorMapperAlt();

   public ReportListErrorMapperAlt() {
      super(3);
   }

   @Override
   public final Throwable invoke(String ignored, String message, Throwable cause) {
      // Only a null check touches the first argument; the exception is built from the other two.
      Intrinsics.checkNotNullParameter(ignored, "$noName_0");
      String text = message;
      if (message == null) {
         text = "获取举报列表失败";
      }

      return new ReportService.ReportException(text, cause);
   }
}
