/*
 * SubstituteClipTabVO is an immutable tab descriptor of entity id, name, type and position, filled
 * by Gson and passed as a Parcelable. The parcel layout is entityId, entityName, entityType,
 * position, and CREATOR reads it back in that order into the constructor. equals, hashCode and
 * toString all use the same four fields.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteClipTabVO implements Parcelable {
    public static final Parcelable.Creator<SubstituteClipTabVO> CREATOR = new Parcelable.Creator<SubstituteClipTabVO>() {
        public SubstituteClipTabVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The two strings come first and then the two ints, matching writeToParcel. Since
            // entityType and position are both ints, swapping their order would go unnoticed at
            // runtime.
            return new SubstituteClipTabVO(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        public SubstituteClipTabVO[] newArray(int size) {
            return new SubstituteClipTabVO[size];
        }
    };
    @SerializedName("entity_id")
    public final String entityId;
    @SerializedName("entity_name")
    public final String entityName;
    @SerializedName("entity_type")
    public final int entityType;
    @SerializedName("position")
    public final int position;

    /**
     * Both identifiers are required. A null string read from a parcel fails here rather than
     * later.
     */
    public SubstituteClipTabVO(String entityId, String entityName, int entityType, int position) {
        Intrinsics.checkNotNullParameter(entityId, "entityId");
        Intrinsics.checkNotNullParameter(entityName, "entityName");
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityType = entityType;
        this.position = position;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubstituteClipTabVO)) {
            return false;
        }
        SubstituteClipTabVO substituteClipTabVO = (SubstituteClipTabVO) obj;
        return Intrinsics.areEqual(this.entityId, substituteClipTabVO.entityId) && Intrinsics.areEqual(this.entityName, substituteClipTabVO.entityName) && this.entityType == substituteClipTabVO.entityType && this.position == substituteClipTabVO.position;
    }

    public int hashCode() {
        // The entityId hash times 31 seeds the hash of entityName, and then entityType and
        // position are folded in with another factor of 31.
        return ((Helpers.hashString(this.entityName, this.entityId.hashCode() * 31, 31) + this.entityType) * 31) + this.position;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("SubstituteClipTabVO(entityId=");
        builder.append(this.entityId);
        builder.append(", entityName=");
        builder.append(this.entityName);
        builder.append(", entityType=");
        builder.append(this.entityType);
        builder.append(", position=");
        return Helpers.appendIntChar(builder, this.position, ')');
    }

    /**
     * The write order must mirror createFromParcel: entityId, entityName, entityType, position.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.entityId);
        parcel.writeString(this.entityName);
        parcel.writeInt(this.entityType);
        parcel.writeInt(this.position);
    }
}
