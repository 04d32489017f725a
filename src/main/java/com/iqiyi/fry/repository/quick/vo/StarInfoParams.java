/*
 * Groups four optional Long ids and a subject name. All five fields are nullable and mutable, are
 * mapped by Gson to snake_case JSON keys, and pass through Android parcels. On the wire, each Long
 * is an int presence flag, followed by the value only when the flag is nonzero. The name is a
 * plain parcel string. The mask constructor and the no-argument constructor give subjectName the
 * default "" while the ids default to null. equals and hashCode compare all five fields in a
 * null-tolerant way.
 */
package com.iqiyi.fry.repository.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StarInfoParams implements Parcelable {
    /**
     * Android rebuilds instances through this CREATOR, which must mirror writeToParcel's layout.
     */
    public static final Parcelable.Creator<StarInfoParams> CREATOR = new Creator();

    @SerializedName("cartoon_ip_id")
    public Long cartoonIpId;

    @SerializedName("group_id")
    public Long groupId;

    @SerializedName("star_id")
    public Long starId;

    @SerializedName("subject_id")
    public Long subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    private static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            StarInfoParams starInfoParams;
            // The arguments are evaluated left to right, so each id reads its flag and then, when
            // the flag is nonzero, its long, before the next id is read. The name is read last.
            starInfoParams = new StarInfoParams(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString());
            return starInfoParams;
        }

        @Override
        public Object[] newArray(int size) {
            return new StarInfoParams[size];
        }
    }

    /**
     * No null checks are made here, so every field may be null after this constructor.
     */
    public StarInfoParams(Long cartoonIpId, Long groupId, Long starId, Long subjectId, String subjectName) {
        this.cartoonIpId = cartoonIpId;
        this.groupId = groupId;
        this.starId = starId;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public StarInfoParams(Long cartoonIpId, Long groupId, Long starId, Long subjectId, String subjectName, int mask) {
        // Bits 1, 2, 4 and 8 null the four ids, and bit 16 sets the name to "". For example, mask
        // 6 nulls groupId and starId and keeps the other three values.
        cartoonIpId = (mask & 1) != 0 ? null : cartoonIpId;
        groupId = (mask & 2) != 0 ? null : groupId;
        starId = (mask & 4) != 0 ? null : starId;
        subjectId = (mask & 8) != 0 ? null : subjectId;
        subjectName = (mask & 16) != 0 ? "" : subjectName;
        this.cartoonIpId = cartoonIpId;
        this.groupId = groupId;
        this.starId = starId;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public StarInfoParams() {
        // 31 sets all five bits, so every id is null and subjectName is "". This differs from
        // calling the five-argument constructor with all nulls, which leaves the name null.
        this(null, null, null, null, null, 31);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StarInfoParams)) {
            return false;
        }
        StarInfoParams starInfoParams = (StarInfoParams) o;
        // Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal.
        if (!Intrinsics.areEqual(this.cartoonIpId, starInfoParams.cartoonIpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupId, starInfoParams.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starId, starInfoParams.starId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectId, starInfoParams.subjectId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectName, starInfoParams.subjectName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long l = this.cartoonIpId;
        // A null field adds 0, and each step multiplies by 31, so an object with all nulls hashes
        // to 0.
        int hashCode = (l == null ? 0 : l.hashCode()) * 31;
        Long l2 = this.groupId;
        int hashCode2 = (hashCode + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.starId;
        int hashCode3 = (hashCode2 + (l3 == null ? 0 : l3.hashCode())) * 31;
        Long l4 = this.subjectId;
        String s = this.subjectName;
        return ((hashCode3 + (l4 == null ? 0 : l4.hashCode())) * 31) + (s != null ? s.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads cartoonId even though the field is cartoonIpId.
        return Helpers.appendStringChar(Helpers.newBuilderOf("StarInfoParams(cartoonId=").append(this.cartoonIpId).append(", groupId=").append(this.groupId).append(", starId=").append(this.starId).append(", subjectId=").append(this.subjectId).append(", subjectName="), this.subjectName, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Long l = this.cartoonIpId;
        // A null id is written as a single 0 int. The other branch must produce a nonzero flag
        // followed by the value, as the Creator expects.
        if (l == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l);
        }
        Long l2 = this.groupId;
        if (l2 == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l2);
        }
        Long l3 = this.starId;
        if (l3 == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l3);
        }
        Long l4 = this.subjectId;
        if (l4 == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l4);
        }
        // The name has no separate flag because the parcel string itself carries null.
        out.writeString(this.subjectName);
    }
}
