/*
 * Holds the text of a user feedback submission, sent as the JSON body of the user feedback POST in
 * ReportService. Gson writes the field under the key "text", and equality, hashing and the string
 * form all rest on that one field.
 */
package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class FeedBackParam {
   @SerializedName("text")
   public final String text;

   public FeedBackParam(String text) {
      // A null text is rejected here, which lets hashCode call text.hashCode() without its own
      // null check.
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeedBackParam)) {
         return false;
      } else {
         FeedBackParam that = (FeedBackParam)other;
         return Intrinsics.areEqual(this.text, that.text);
      }
   }

   @Override
   public int hashCode() {
      return this.text.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("FeedBackParam(text=");
      builder.append(this.text);
      builder.append(')');
      return builder.toString();
   }
}
