/*
 * Immutable tag record with a numeric id and two required strings, read from JSON by the Gson
 * field names and passed between Android components as a Parcelable. writeToParcel and the nested
 * creator must keep the same field order. equals, hashCode and toString all cover the same three
 * fields.
 */
package com.iqiyi.fry.quick.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EmotionTagVO implements Parcelable {
    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<EmotionTagVO> CREATOR = new EmotionTagCreator();
    @SerializedName("label_id")
    public final long labelId;
    @SerializedName("label_name")
    public final String labelName;
    @SerializedName("service_name")
    public final String serviceName;

    /**
     * A null for either string is rejected with an exception. This check also runs for every
     * object the creator rebuilds from a Parcel.
     */
    public EmotionTagVO(long labelId, String labelName, String serviceName) {
        Intrinsics.checkNotNullParameter(labelName, "labelName");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        this.labelId = labelId;
        this.labelName = labelName;
        this.serviceName = serviceName;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmotionTagVO)) {
            return false;
        }
        EmotionTagVO emotionTagVO = (EmotionTagVO) other;
        if (this.labelId != emotionTagVO.labelId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelName, emotionTagVO.labelName)) {
            return false;
        }
        return Intrinsics.areEqual(this.serviceName, emotionTagVO.serviceName);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with labelId's hash times 31, passes that seed with labelName through
        // Helpers.hashStep, and then adds serviceName's hash. These are the same fields equals
        // compares.
        int seed = Long.hashCode(this.labelId) * 31;
        int hash = Helpers.hashStep(this.labelName, seed, 31);
        return this.serviceName.hashCode() + hash;
    }

    @Override
    public String toString() {
        // Output starts like EmotionTagVO(labelId=7, labelName=... and Helpers.build is handed
        // serviceName and the closing parenthesis.
        StringBuilder sb = Helpers.builder("EmotionTagVO(labelId=");
        sb.append(this.labelId);
        sb.append(", labelName=");
        sb.append(this.labelName);
        sb.append(", serviceName=");
        return Helpers.build(sb, this.serviceName, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(this.labelId);
        out.writeString(this.labelName);
        out.writeString(this.serviceName);
    }

    private static final class EmotionTagCreator implements Parcelable.Creator<EmotionTagVO> {
        @Override
        public EmotionTagVO createFromParcel(Parcel parcel) {
            // Reads a long and then two strings, in the order writeToParcel wrote them. If either
            // string comes back null, the constructor's null check throws.
            return new EmotionTagVO(parcel.readLong(), parcel.readString(), parcel.readString());
        }

        @Override
        public EmotionTagVO[] newArray(int size) {
            return new EmotionTagVO[size];
        }
    }
}
