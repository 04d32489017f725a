/*
 * Wraps a ReportService in a final field; the constructor rejects null, and ReportServiceProvider
 * builds it.
 */
package app.feedback;

import kotlin.jvm.internal.Intrinsics;

public final class ReportServiceHolder {
   public final ReportService reportService;

   public ReportServiceHolder(ReportService reportService) {
      Intrinsics.checkNotNullParameter(reportService, "reportService");
      this.reportService = reportService;
   }
}
