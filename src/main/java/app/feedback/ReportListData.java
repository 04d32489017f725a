package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * One report reason from getReportReasons, with Gson keys "code" and "desc".
 */
public final class ReportListData {
   @SerializedName("code")
   public int code;
   /**
    * desc may be null; equals compares it null-safely.
    */
   @SerializedName("desc")
   public String desc;
   /**
    * Mutable and part of equals and hashCode, so toggling it changes the hash of an instance
    * already in a hash set.
    */
   public boolean selected;

   @Override
   public boolean equals(Object var1) {
      if (this == var1) {
         return true;
      } else if (!(var1 instanceof ReportListData)) {
         return false;
      } else {
         ReportListData var4 = (ReportListData)var1;
         if (this.code != var4.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.desc, var4.desc)) {
            return false;
         } else {
            boolean var3 = this.selected;
            boolean var2 = var4.selected;
            return var3 == var2;
         }
      }
   }

   @Override
   public int hashCode() {
      int var1 = this.code;
      int var3 = ((this.desc == null ? 0 : this.desc.hashCode()) + var1 * 31) * 31;
      // The selected flag adds 1 when true and 0 when false, after code and desc are mixed.
      var1 = this.selected ? 1 : 0;
      int var2 = var1;
      if (var1 != 0) {
         var2 = 1;
      }

      return var3 + var2;
   }

   @Override
   public String toString() {
      StringBuilder var1 = new StringBuilder("ReportListData(code=");
      var1.append(this.code);
      var1.append(", desc=");
      var1.append(this.desc);
      var1.append(", selected=");
      var1.append(this.selected);
      var1.append(')');
      return var1.toString();
   }
}
