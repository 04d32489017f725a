/*
 * Holds a search hint's optional numeric id and its text, filled by Gson from the JSON keys "id"
 * and "text", and carries it between Android components as a Parcelable. Equality, hashing and
 * toString all use both fields and accept nulls. writeToParcel and CREATOR must keep the same
 * order: a presence flag, the optional long, then the string.
 */
package com.iqiyi.fry.main.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MixSearchHint implements Parcelable {
  /**
   * Either field may be null, and equals treats two null values as equal.
   */
  @SerializedName("id") public Long hintId;
  @SerializedName("text") public String hintText;

  public MixSearchHint() {
    this(null, null);
  }

  public MixSearchHint(Long hintId, String hintText) {
    this.hintId = hintId;
    this.hintText = hintText;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof MixSearchHint)) return false;
    MixSearchHint cast = (MixSearchHint) other;
    if (!Intrinsics.areEqual(hintId, cast.hintId)) return false;
    if (!Intrinsics.areEqual(hintText, cast.hintText)) return false;
    return true;
  }

  @Override public int hashCode() {
    Long id = hintId;
    int idHash = (id == null) ? 0 : id.hashCode();
    String text = hintText;
    // Example: id 1 (Long hash 1) and null text give 1 * 31 + 0 = 31.
    return (idHash * 31 + ((text == null) ? 0 : text.hashCode()));
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("MixSearchHint(id=");
    sb.append(hintId);
    sb.append(", text=");
    sb.append(hintText);
    sb.append(')');
    return sb.toString();
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    // A leading 0/1 marks whether the nullable id follows
    if (hintId == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      // Unboxing is reached only when hintId is non-null, because the null case wrote 0 above.
      out.writeLong(hintId);
    }
    out.writeString(hintText);
  }

  public static final Creator<MixSearchHint> CREATOR = new Creator<MixSearchHint>() {
    @Override public MixSearchHint createFromParcel(Parcel in) {
      int hasId = in.readInt();
      Long id = null;
      // Any nonzero flag means a long follows, and reads must match the write order, or the text
      // would be read from the wrong position.
      if (hasId != 0) {
        long value = in.readLong();
        id = Long.valueOf(value);
      }
      String text = in.readString();
      return new MixSearchHint(id, text);
    }

    @Override public MixSearchHint[] newArray(int size) {
      return new MixSearchHint[size];
    }
  };
}
