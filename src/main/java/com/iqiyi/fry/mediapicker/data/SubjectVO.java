/*
 * Holds a subject's name and numeric id, mapped from the JSON keys name and subject_id. It parcels
 * them as a string followed by an int, which the nested creator reads back in that order. equals,
 * hashCode and toString treat the two fields as the whole value.
 */
package com.iqiyi.fry.mediapicker.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectVO implements Parcelable {
    public static final Creator<SubjectVO> CREATOR;

    @SerializedName("name")
    public final String name;

    @SerializedName("subject_id")
    public final int subjectId;

    static {
        // Declared inside the static initializer, so CREATOR is assigned once when the class
        // loads. It must read name before subjectId to match writeToParcel.
        final class SubjectVOCreator implements Parcelable.Creator<SubjectVO> {
            @Override
            public SubjectVO createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new SubjectVO(parcel.readString(), parcel.readInt());
            }

            @Override
            public SubjectVO[] newArray(int size) {
                return new SubjectVO[size];
            }

        }

        CREATOR = new SubjectVOCreator();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * When Gson fills an instance, missing keys keep these defaults: a null name and an id of 0.
     */
    public SubjectVO() {
        this.name = null;
        this.subjectId = 0;
    }

        @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeInt(this.subjectId);
    }

    public SubjectVO(String name, int subjectId) {
        this.name = name;
        this.subjectId = subjectId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubjectVO)) {
            return false;
        }
        SubjectVO other = (SubjectVO) obj;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return this.subjectId == other.subjectId;
    }

    public int hashCode() {
        String str = this.name;
        // Example: name "a" (hash 97) and id 7 give 97*31 + 7 = 3014. A null name contributes 0,
        // so id 7 alone gives 7.
        return ((str == null ? 0 : str.hashCode()) * 31) + Integer.hashCode(this.subjectId);
    }

    public String toString() {
        StringBuilder sb = Helpers.newBuilderOf("SubjectVO(name=");
        sb.append((Object) this.name);
        sb.append(", subjectId=");
        // Closes the text as SubjectVO(name=..., subjectId=...).
        return Helpers.appendIntChar(sb, this.subjectId, ')');
    }


}
