/*
 * Singleton three-argument function that wraps a report-list failure in a
 * ReportService.ReportException, taking the message as given or a fixed default when it is null,
 * and passing the cause through unchanged.
 */
package app.feedback;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportListErrorMapperBackup extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
   public static final ReportListErrorMapperBackup INSTANCE = new ReportListErrorMapperBackup();

   public ReportListErrorMapperBackup() {
      super(3);
   }

   @Override
   public final Throwable invoke(String ignored, String message, Throwable cause) {
      // The first argument must be non-null but does not shape the returned exception.
      Intrinsics.checkNotNullParameter(ignored, "$noName_0");
      String text = message;
      if (message == null) {
         text = "获取举报列表失败";
      }

      return new ReportService.ReportException(text, cause);
   }
}
