package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Request body for submitUserFeedback; Gson writes the field under the JSON key "text".
 */
public final class FeedBackParam {
   @SerializedName("text")
   public final String text;

   public FeedBackParam(String text) {
      // Null text is rejected here, so hashCode can call text.hashCode() without a null check.
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   @Override
   public boolean equals(Object var1) {
      if (this == var1) {
         return true;
      } else if (!(var1 instanceof FeedBackParam)) {
         return false;
      } else {
         FeedBackParam var2 = (FeedBackParam)var1;
         // Equality and hash depend only on text.
         return Intrinsics.areEqual(this.text, var2.text);
      }
   }

   @Override
   public int hashCode() {
      return this.text.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder var1 = new StringBuilder();
      var1.append("FeedBackParam(text=");
      var1.append(this.text);
      var1.append(')');
      return var1.toString();
   }
}
