/*
 * SubjectStar is an immutable value describing a subject entry by index, type, name, state and id,
 * mapped from JSON and passed as a Parcelable. The parcel holds index, subjectType, name, state
 * and subjectId in that order, which matches the constructor's parameter order rather than the
 * order in which the fields are declared. equals and hashCode cover all five fields.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectStar implements Parcelable {
    public static final Parcelable.Creator<SubjectStar> CREATOR = new Parcelable.Creator<SubjectStar>() {
        public SubjectStar createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The arguments follow the constructor's parameter order, which is also the write
            // order. Reordering either side would quietly put values into the wrong int fields,
            // since four of the five are ints.
            return new SubjectStar(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        public SubjectStar[] newArray(int size) {
            return new SubjectStar[size];
        }
    };
    @SerializedName("index")
    public final int index;
    @SerializedName("name")
    public final String name;
    @SerializedName("state")
    public final int state;
    @SerializedName("subject_id")
    public final int subjectId;
    @SerializedName("subject_type")
    public final int subjectType;

    /**
     * Only name is reference-typed and it must be non-null. The int fields have no range check.
     */
    public SubjectStar(int index, int subjectType, String name, int state, int subjectId) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.index = index;
        this.subjectType = subjectType;
        this.name = name;
        this.state = state;
        this.subjectId = subjectId;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubjectStar)) {
            return false;
        }
        SubjectStar subjectStar = (SubjectStar) obj;
        return this.index == subjectStar.index && this.subjectType == subjectStar.subjectType && Intrinsics.areEqual(this.name, subjectStar.name) && this.state == subjectStar.state && this.subjectId == subjectStar.subjectId;
    }

    public int hashCode() {
        // The index and subjectType are folded into a seed before name is added. For example,
        // index 1 and subjectType 2 give the seed (1*31+2)*31 = 1023. The state and subjectId
        // values are then mixed in with another multiplication by 31.
        return (Helpers.hashString(this.name, ((this.index * 31) + this.subjectType) * 31, 31) + this.state) * 31 + this.subjectId;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("SubjectStar(index=");
        builder.append(this.index);
        builder.append(", subjectType=");
        builder.append(this.subjectType);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", subjectId=");
        return Helpers.appendIntChar(builder, this.subjectId, ')');
    }

    /**
     * The order here must match createFromParcel: index, subjectType, name, state, subjectId.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.index);
        parcel.writeInt(this.subjectType);
        parcel.writeString(this.name);
        parcel.writeInt(this.state);
        parcel.writeInt(this.subjectId);
    }
}
