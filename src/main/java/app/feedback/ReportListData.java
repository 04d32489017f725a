/*
 * One entry of the report-reason list returned by the server, with Gson filling code and desc from
 * those keys. All three fields take part in equals, hashCode and toString.
 */
package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReportListData {
   @SerializedName("code")
   public int code;
   @SerializedName("desc")
   public String desc;
   /**
    * Mutable and part of equals and hashCode, so changing it after the object is put in a
    * hash-based collection leaves it in the wrong bucket.
    */
   public boolean selected;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReportListData)) {
         return false;
      } else {
         ReportListData that = (ReportListData)other;
         if (this.code != that.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.desc, that.desc)) {
            return false;
         } else {
            return this.selected == that.selected;
         }
      }
   }

   @Override
   public int hashCode() {
      int var1 = this.code;
      // Unlike the other params, desc is never null-checked, so a null desc adds 0: code 3 with
      // desc null gives (0 + 3*31) * 31 = 2883.
      int var3 = ((this.desc == null ? 0 : this.desc.hashCode()) + var1 * 31) * 31;
      var1 = this.selected ? 1 : 0;
      int var2 = var1;
      // Maps the boolean to 1 or 0, so code 3, desc null, selected true gives 2883 + 1 = 2884.
      if (var1 != 0) {
         var2 = 1;
      }

      return var3 + var2;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ReportListData(code=");
      builder.append(this.code);
      builder.append(", desc=");
      builder.append(this.desc);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(')');
      return builder.toString();
   }
}
