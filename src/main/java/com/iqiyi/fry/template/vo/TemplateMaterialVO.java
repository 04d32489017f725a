/*
 * Holds one template material record: an id, MIME type, name, local path, local flag and duration.
 * Gson maps the fields by their serialized names. Parcelable support writes and reads the same six
 * fields in a fixed order so instances can travel between Android components. equals, hashCode and
 * toString each cover all six fields.
 */
package com.iqiyi.fry.template.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TemplateMaterialVO implements Parcelable {
  public static final TemplateMaterialVO NONE = null;

  @SerializedName("id")
  public final long id;
  @SerializedName("mime_type")
  public final String mimeType;
  @SerializedName("name")
  public final String name;
  /**
   * localPath and duration are mutable and take part in equals and hashCode, so changing them
   * alters an instance's hash; avoid doing so while the instance is a key in a hash-based
   * collection.
   */
  @SerializedName("local_path")
  public String localPath;
  @SerializedName("is_local")
  public final boolean isLocal;
  @SerializedName("duration")
  public long duration;

  public static final Parcelable.Creator<TemplateMaterialVO> CREATOR = new ParcelCreator();

  public TemplateMaterialVO(
      long id, String mimeType, String name, String localPath, boolean isLocal, long duration) {
    super();
    this.id = id;
    this.mimeType = mimeType;
    this.name = name;
    this.localPath = localPath;
    this.isLocal = isLocal;
    this.duration = duration;
  }

  public final boolean isVideo() {
    // The prefix test is case-sensitive: "video/mp4" counts as video, while "image/png" and
    // "Video/mp4" do not.
    return StringsKt.startsWith(this.mimeType, "video", false);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order must match the read order in ParcelCreator: id, mimeType, name, localPath,
    // isLocal as an int, then duration.
    out.writeLong(this.id);
    out.writeString(this.mimeType);
    out.writeString(this.name);
    out.writeString(this.localPath);
    out.writeInt(this.isLocal ? 1 : 0);
    out.writeLong(this.duration);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TemplateMaterialVO) {
        TemplateMaterialVO local = (TemplateMaterialVO)other;
        if (this.id == local.id) {
          if (Intrinsics.areEqual(this.mimeType, local.mimeType)) {
            if (Intrinsics.areEqual(this.name, local.name)) {
              if (Intrinsics.areEqual(this.localPath, local.localPath)) {
                if (this.isLocal == local.isLocal) {
                  if (this.duration == local.duration) {
                    return true;
                  }
                }
              }
            }
          }
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(this.id) * 31;
    result = (result + (this.mimeType == null ? 0 : this.mimeType.hashCode())) * 31;
    result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
    result = (result + (this.localPath != null ? this.localPath.hashCode() : 0)) * 31;
    int local = this.isLocal ? 1 : 0;
    // The flag contributes 1 when true and 0 when false.
    result = (result + (local != 0 ? 1 : local)) * 31;
    return Long.hashCode(this.duration) + result;
  }

  @Override
  public String toString() {
    return "TemplateMaterialVO(id=" + this.id + ", mimeType=" + this.mimeType + ", " + "name=" + this.name + ", localPath=" + this.localPath + ", isLocal=" + this.isLocal + ", duration=" + this.duration + ")";
  }

  private static final class ParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so the reads consume the parcel in the order
      // writeToParcel wrote it; any nonzero int is read as true.
      return new TemplateMaterialVO(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readLong());
    }

    @Override
    public Object[] newArray(int size) {
      return new TemplateMaterialVO[size];
    }
  }
}
