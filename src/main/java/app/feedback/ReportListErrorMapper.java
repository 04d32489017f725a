package app.feedback;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a failed report-list fetch into a ReportException.
 */
public final class ReportListErrorMapper extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
   public static final ReportListErrorMapper INSTANCE = new ReportListErrorMapper();

   public ReportListErrorMapper() {
      super(3);
   }

   @Override
   public final Throwable invoke(String var1, String var2, Throwable var3) {
      // The first argument must be non-null but is otherwise unused.
      Intrinsics.checkNotNullParameter(var1, "$noName_0");
      String var5 = var2;
      if (var2 == null) {
         // A null message falls back to this fixed text; the cause is kept.
         var5 = "获取举报列表失败";
      }

      return (Throwable)(new ReportService.ReportException(var5, var3));
   }
}
