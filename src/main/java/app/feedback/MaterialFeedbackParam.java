/*
 * Carries a material feedback request body, a text content plus an int type, which Gson writes as
 * "content" and "type" for the material feedback POST. Two instances are equal only when both
 * fields match.
 */
package app.feedback;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialFeedbackParam {
   @SerializedName("content")
   public final String content;
   @SerializedName("type")
   public final int type;

   public MaterialFeedbackParam(String content, int type) {
      // Content is rejected when null, which keeps hashCode free of a null check.
      Intrinsics.checkNotNullParameter(content, "content");
      this.content = content;
      this.type = type;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MaterialFeedbackParam)) {
         return false;
      } else {
         MaterialFeedbackParam that = (MaterialFeedbackParam)other;
         return !Intrinsics.areEqual(this.content, that.content) ? false : this.type == that.type;
      }
   }

   @Override
   public int hashCode() {
      // Uses the usual 31-multiplier combine: content "a" (hash 97) with type 2 gives 97*31+2 =
      // 3009.
      return this.content.hashCode() * 31 + this.type;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MaterialFeedbackParam(content=");
      builder.append(this.content);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(')');
      return builder.toString();
   }
}
