/*
 * Describes one page of a mixed search request, with a page index, a page size and an optional
 * nested MixSearchHint, filled by Gson from the JSON keys "index", "size" and "search_hint". In a
 * parcel each field sits behind an int presence flag, and the hint's own layout is written inline.
 * CREATOR reads the flags and values back in the same order. The mask constructor applies defaults
 * for each field whose bit is set in the mask.
 */
package com.iqiyi.fry.main.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MixSearchParam implements Parcelable {
  @SerializedName("index") public Long pageIndex;
  @SerializedName("size") public Integer pageSize;
  @SerializedName("search_hint") public MixSearchHint searchHint;

  public MixSearchParam(Long pageIndex, Integer pageSize, MixSearchHint searchHint) {
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.searchHint = searchHint;
  }

  public MixSearchParam() {
    // Mask 7 is 1 | 2 | 4, so every default applies: pageIndex null, pageSize 12, searchHint null.
    this(null, null, null, 7);
  }

  // Each set bit of mask replaces the matching argument with its default value
  public MixSearchParam(Long pageIndex, Integer pageSize, MixSearchHint searchHint, int mask) {
    // Mask value 2 selects the size default of 12, and values 1 and 4 reset the index and the hint
    // to null. Example: (5L, 20, h, 2) gives index 5, size 12, hint h.
    pageSize = (mask & 2) != 0 ? Integer.valueOf(12) : pageSize;
    pageIndex = (mask & 1) != 0 ? null : pageIndex;
    searchHint = (mask & 4) != 0 ? null : searchHint;
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.searchHint = searchHint;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof MixSearchParam)) return false;
    MixSearchParam cast = (MixSearchParam) other;
    if (!Intrinsics.areEqual(pageIndex, cast.pageIndex)) return false;
    if (!Intrinsics.areEqual(pageSize, cast.pageSize)) return false;
    if (!Intrinsics.areEqual(searchHint, cast.searchHint)) return false;
    return true;
  }

  @Override public int hashCode() {
    Long index = pageIndex;
    int indexHash = (index == null) ? 0 : index.hashCode();
    Integer size = pageSize;
    // Example: a null index, size 12 (Integer hash 12) and a null hint give (0 * 31 + 12) * 31 + 0
    // = 372.
    int sizeHash = (indexHash * 31 + ((size == null) ? 0 : size.hashCode()));
    MixSearchHint hint = searchHint;
    return (sizeHash * 31 + ((hint == null) ? 0 : hint.hashCode()));
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("MixSearchParam(index=");
    sb.append(pageIndex);
    sb.append(", size=");
    sb.append(pageSize);
    sb.append(", searchHint=");
    sb.append(searchHint);
    sb.append(')');
    return sb.toString();
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    // A leading 0/1 marks whether each nullable value follows
    if (pageIndex == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeLong(pageIndex);
    }
    if (pageSize == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(pageSize);
    }
    if (searchHint == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      // The hint's fields go straight into this parcel with no class name, so createFromParcel
      // must read them with MixSearchHint.CREATOR directly.
      searchHint.writeToParcel(out, flags);
    }
  }

  public static final Creator<MixSearchParam> CREATOR = new Creator<MixSearchParam>() {
    @Override public MixSearchParam createFromParcel(Parcel in) {
      // Java evaluates the flag read before the value read, which keeps the parcel in order. The
      // three-argument constructor keeps null reads as null, so a missing size does not become 12.
      Long index = (in.readInt() == 0) ? null : Long.valueOf(in.readLong());
      Integer size = (in.readInt() == 0) ? null : Integer.valueOf(in.readInt());
      MixSearchHint hint = (in.readInt() == 0) ? null : MixSearchHint.CREATOR.createFromParcel(in);
      return new MixSearchParam(index, size, hint);
    }

    @Override public MixSearchParam[] newArray(int size) {
      return new MixSearchParam[size];
    }
  };
}
