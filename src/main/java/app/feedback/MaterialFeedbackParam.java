package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Request body for submitMaterialFeedback, sent as JSON keys "content" and "type".
 */
public final class MaterialFeedbackParam {
   @SerializedName("content")
   public final String content;
   @SerializedName("type")
   public final int type;

   public MaterialFeedbackParam(String content, int type) {
      // Content must be non-null because hashCode dereferences it.
      Intrinsics.checkNotNullParameter(content, "content");
      this.content = content;
      this.type = type;
   }

   @Override
   public boolean equals(Object var1) {
      if (this == var1) {
         return true;
      } else if (!(var1 instanceof MaterialFeedbackParam)) {
         return false;
      } else {
         MaterialFeedbackParam var2 = (MaterialFeedbackParam)var1;
         return !Intrinsics.areEqual(this.content, var2.content) ? false : this.type == var2.type;
      }
   }

   @Override
   public int hashCode() {
      // Example: a content hash of 10 and type 2 give 10 * 31 + 2 = 312.
      return this.content.hashCode() * 31 + this.type;
   }

   @Override
   public String toString() {
      StringBuilder var1 = new StringBuilder();
      var1.append("MaterialFeedbackParam(content=");
      var1.append(this.content);
      var1.append(", type=");
      var1.append(this.type);
      var1.append(')');
      return var1.toString();
   }
}
