package app.feedback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the injected ReportService; a null service fails at construction.
 */
public final class ReportServiceHolder {
   public final ReportService reportService;

   public ReportServiceHolder(ReportService var1) {
      Intrinsics.checkNotNullParameter(var1, "reportService");
      this.reportService = var1;
   }
}
