/*
 * Singleton three-argument Kotlin function that turns a failed report-list fetch into a
 * ReportService.ReportException, using the given message or a fixed fallback text when it is null,
 * and keeping the cause.
 */
package app.feedback;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportListErrorMapper extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
   public static final ReportListErrorMapper INSTANCE = new ReportListErrorMapper();

   public ReportListErrorMapper() {
      super(3);
   }

   @Override
   public final Throwable invoke(String ignored, String message, Throwable cause) {
      // The first argument is null-checked and takes no other part in the result.
      Intrinsics.checkNotNullParameter(ignored, "$noName_0");
      String text = message;
      if (message == null) {
         text = "获取举报列表失败";
      }

      return new ReportService.ReportException(text, cause);
   }
}
