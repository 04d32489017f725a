/*
 * Carries an edit to a media library: cover, description, name, id and an optional privacy value,
 * with Gson names, value equality and Parcelable support. The three strings and the id are written
 * directly, and privacy gets a presence flag first. The nested creator reads them in the same
 * order, so the two must change together. All fields are final, so any change means building a new
 * instance.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyMediaLibraryVO implements Parcelable {
    public static final Parcelable.Creator<ModifyMediaLibraryVO> CREATOR;
    @SerializedName("cover")
    public final String cover;
    @SerializedName("desc")
    public final String desc;
    @SerializedName("name")
    public final String name;
    @SerializedName("id")
    public final long id;
    /**
     * Boxed so it can be absent; a null privacy differs from 0 both in equals and in the parcel.
     */
    @SerializedName("privacy")
    public final Integer privacy;

    static {
        final class ModifyMediaLibraryVOCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The strings are read in cover, desc, name order to match the writes, and privacy
                // is read only when the flag before it is nonzero.
                return new ModifyMediaLibraryVO(parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readLong(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            }

            @Override
            public Object[] newArray(int size) {
                return new ModifyMediaLibraryVO[size];
            }
        }
        CREATOR = new ModifyMediaLibraryVOCreator();
    }

    public ModifyMediaLibraryVO(String cover, String desc, String name, long id, Integer privacy) {
        this.cover = cover;
        this.desc = desc;
        this.name = name;
        this.id = id;
        this.privacy = privacy;
    }

    public ModifyMediaLibraryVO() {
        // The no-arg instance uses empty strings and privacy 0 rather than nulls, so it is not
        // equal to an instance built with null fields.
        this("", "", "", 0, (Integer) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this != obj) {
            if (!(obj instanceof ModifyMediaLibraryVO)) {
                return false;
            }
            ModifyMediaLibraryVO modifyMediaLibraryVO = (ModifyMediaLibraryVO) obj;
            if (!Intrinsics.areEqual((java.lang.Object) this.cover, (java.lang.Object) modifyMediaLibraryVO.cover)) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.desc, (java.lang.Object) modifyMediaLibraryVO.desc)) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.name, (java.lang.Object) modifyMediaLibraryVO.name)) {
                return false;
            }
            if (this.id != modifyMediaLibraryVO.id) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.privacy, (java.lang.Object) modifyMediaLibraryVO.privacy)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String coverValue = this.cover;
        int i = 0;
        // Each nullable field hashes to 0 when null. Fields are combined in the order equals
        // compares them with a factor of 31, and the id goes through Long.hashCode.
        int hashCode = (coverValue != null ? coverValue.hashCode() : 0) * 31;
        String descValue = this.desc;
        int withDesc = (hashCode + (descValue != null ? descValue.hashCode() : 0)) * 31;
        String nameValue = this.name;
        int withName = (((withDesc + (nameValue != null ? nameValue.hashCode() : 0)) * 31) + java.lang.Long.hashCode(this.id)) * 31;
        Integer num = this.privacy;
        if (num != null) {
            i = num.hashCode();
        }
        return withName + i;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = Helpers.newStringBuilder("ModifyMediaLibraryVO(cover=");
        sb.append(this.cover);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", privacy=");
        sb.append(this.privacy);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // writeString accepts null, so a null string comes back from readString as null.
        out.writeString(this.cover);
        out.writeString(this.desc);
        out.writeString(this.name);
        out.writeLong(this.id);
        Integer num = this.privacy;
        // A present privacy writes 1 and then the value; an absent one writes only 0, which the
        // creator turns back into null.
        if (num != null) {
            out.writeInt(1);
            out.writeInt(num.intValue());
            return;
        }
        out.writeInt(0);
    }


}
