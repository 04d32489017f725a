/*
 * Immutable parameter holder for an activity, described by an id, a type and an identity-check
 * value. It is mapped from JSON through Gson field names and passed between Android components as
 * a Parcelable. Equality and hashing cover all three fields. writeToParcel and the nested creator
 * must agree on the order identityCheck, activityType, activityId.
 */
package com.iqiyi.fry.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class JdActivityParam implements Parcelable {
    public static final Creator<JdActivityParam> CREATOR = new JdActivityParamCreator();
    @SerializedName("activity_id")
    public final String activityId;
    @SerializedName("activity_type")
    public final int activityType;
    @SerializedName("identity_check")
    public final int identityCheck;

    /**
     * Parameter order differs from field declaration order, and the creator relies on this order
     * when reading the parcel.
     */
    public JdActivityParam(int identityCheck, int activityType, String activityId) {
        this.identityCheck = identityCheck;
        this.activityType = activityType;
        this.activityId = activityId;
    }

    /**
     * True only for activityType 27. The default instance has type 0 and returns false.
     */
    public final boolean isType27() {
        return this.activityType == 27;
    }

    /**
     * Defaults are 0 for both ints and the string "0", not null, for the id.
     */
    public JdActivityParam() {
        this(0, 0, "0");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JdActivityParam)) {
            return false;
        }
        JdActivityParam jdActivityParam = (JdActivityParam) obj;
        if (this.identityCheck != jdActivityParam.identityCheck) {
            return false;
        }
        if (this.activityType != jdActivityParam.activityType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activityId, jdActivityParam.activityId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For example, identityCheck 1 and activityType 27 give ((1*31)+27)*31 = 1798, to which
        // the id's hash is added.
        int i = ((this.identityCheck * 31) + this.activityType) * 31;
        return this.activityId.hashCode() + i;
    }

    public String toString() {
        StringBuilder newBuilderOf = new StringBuilder("JdActivityParam(identityCheck=");
        newBuilderOf.append(this.identityCheck);
        newBuilderOf.append(", activityType=");
        newBuilderOf.append(this.activityType);
        newBuilderOf.append(", activityId=");
        newBuilderOf.append(this.activityId);
        newBuilderOf.append(')');
        return newBuilderOf.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.identityCheck);
        parcel.writeInt(this.activityType);
        parcel.writeString(this.activityId);
    }

    public int describeContents() {
        return 0;
    }

    private static final class JdActivityParamCreator implements Parcelable.Creator<JdActivityParam> {
        @Override
        public JdActivityParam createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads happen as identityCheck,
            // activityType, activityId, matching writeToParcel.
            return new JdActivityParam(parcel.readInt(), parcel.readInt(), parcel.readString());
        }

        @Override
        public JdActivityParam[] newArray(int size) {
            return new JdActivityParam[size];
        }
    }
}
