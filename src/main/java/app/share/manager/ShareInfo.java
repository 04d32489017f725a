/*
 * Value holder for a share link's feed id, uid, fingerprint and clt parameter, all nullable, with
 * equals, hashCode and toString based on all four fields. LaunchTracker reads clt from the
 * instance it parses out of a launch intent.
 */
package app.share.manager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class ShareInfo {
  @Nullable
  public String feedId;
  @Nullable
  public String uid;
  @Nullable
  public String fingerPrint;
  @Nullable
  public String clt;  // 点击参数

  public ShareInfo() {
    // Mask 15 sets all four bits, so every field starts null.
    this(null, null, null, null, 15);
  }

  /**
   * @param mask 对应位为 1 的参数按 null 处理
   */
  public ShareInfo(@Nullable String feedId,
      @Nullable String uid,
      @Nullable String fingerPrint,
      @Nullable String clt,
      int mask) {
    // Bits 1, 2, 4 and 8 force feedId, uid, fingerPrint and clt to null; for example, mask 5 keeps
    // only uid and clt.
    this.feedId = (mask & 1) != 0 ? null : feedId;
    this.uid = (mask & 2) != 0 ? null : uid;
    this.fingerPrint = (mask & 4) != 0 ? null : fingerPrint;
    this.clt = (mask & 8) != 0 ? null : clt;
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ShareInfo)) {
      return false;
    } else {
      var info = (ShareInfo) other;
      // Fields are compared null-safely in declaration order, and the first mismatch returns
      // false.
      if (!Intrinsics.areEqual(this.feedId, info.feedId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.uid, info.uid)) {
        return false;
      } else if (!Intrinsics.areEqual(this.fingerPrint, info.fingerPrint)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.clt, info.clt);
      }
    }
  }

  public int hashCode() {
    // Each earlier field is multiplied by 31 once more than the next; with only fingerPrint set to
    // "a" the hash is 97 * 31 = 3007, and with only clt set to "a" it is 97.
    return (31 * ((31 * ((31 * (this.feedId == null ? 0 : this.feedId.hashCode()))
        + (this.uid == null ? 0 : this.uid.hashCode())))
        + (this.fingerPrint == null ? 0 : this.fingerPrint.hashCode())))
        + (this.clt == null ? 0 : this.clt.hashCode());
  }

  @NotNull
  public String toString() {
    // Produces text of the form ShareInfo(feedId=..., uid=..., fingerPrint=..., clt=...).
    return Helpers.appendStringChar(Helpers.newBuilderOf("ShareInfo(feedId=").append(this.feedId)
            .append(", uid=")
            .append(this.uid)
            .append(", fingerPrint=")
            .append(this.fingerPrint)
            .append(", clt="),
        this.clt, ')');
  }
}
