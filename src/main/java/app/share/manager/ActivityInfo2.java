/*
 * Value holder for a nullable type string and a nullable params string, with equals, hashCode and
 * toString based on both fields.
 */
package app.share.manager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * 活动信息
 */
public final class ActivityInfo2 {
  @Nullable
  public String type;
  @Nullable
  public String params;

  public ActivityInfo2() {
    // Mask 3 sets both bits, so both fields start null.
    this(null, null, 3);
  }

  /**
   * @param type   类型
   * @param params 参数
   * @param mask   对应位为 1 的参数按 null 处理
   */
  public ActivityInfo2(@Nullable String type,
      @Nullable String params, int mask) {
    // Bit 1 forces type to null and bit 2 forces params to null; for example, mask 2 keeps type
    // and drops params.
    this.type = (mask & 1) != 0 ? null : type;
    this.params = (mask & 2) != 0 ? null : params;
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ActivityInfo2)) {
      return false;
    } else {
      var info = (ActivityInfo2) other;
      // Each field is compared null-safely, so two null types count as equal.
      if (!Intrinsics.areEqual(this.type, info.type)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.params, info.params);
      }
    }
  }

  public int hashCode() {
    // A null counts as 0, so type null with params "a" hashes to 0 * 31 + 97 = 97.
    return (this.type == null ? 0 : this.type.hashCode()) * 31
        + (this.params == null ? 0 : this.params.hashCode());
  }

  @NotNull
  public String toString() {
    // Produces text of the form ActivityInfo(type=..., params=...).
    return Helpers.appendStringChar(Helpers.newBuilderOf("ActivityInfo(type=").append(this.type)
            .append(", params="),
        this.params, ')');
  }
}
