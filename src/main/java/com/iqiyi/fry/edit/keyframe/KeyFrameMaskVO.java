/*
 * Holds one keyframe's mask: a mask shape together with the parameters that go with it. Gson maps
 * the two fields to the JSON keys "type" and "param". Parceling writes the shape's constant name
 * and then the parameters, and MaskCreator reads them back in that same order. Two instances are
 * equal when both the shape and the parameters match.
 */
package com.iqiyi.fry.edit.keyframe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;
import com.iqiyi.fry.edit.mask.JDMaskParams;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class KeyFrameMaskVO implements Parcelable {
    @SerializedName("type")
    public JDBaseVideoMaskView.MaskShape maskType;
    @SerializedName("param")
    public JDMaskParams maskParam;
    public static final Parcelable.Creator<KeyFrameMaskVO> CREATOR = new MaskCreator();

    /**
     * Rebuilds instances from a parcel laid out by writeToParcel.
     */
    private static final class MaskCreator implements Parcelable.Creator<KeyFrameMaskVO> {
        @Override
        public KeyFrameMaskVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The string is read before the params because writeToParcel writes them in that
            // order. valueOf throws if the string names no MaskShape constant, and throws on a
            // null string.
            return new KeyFrameMaskVO(JDBaseVideoMaskView.MaskShape.valueOf(parcel.readString()),
                    JDMaskParams.CREATOR.createFromParcel(parcel));
        }

        @Override
        public KeyFrameMaskVO[] newArray(int size) {
            return new KeyFrameMaskVO[size];
        }
    }

    public KeyFrameMaskVO(JDBaseVideoMaskView.MaskShape maskType, JDMaskParams maskParam) {
        // Both fields must be non-null because hashCode and writeToParcel dereference them without
        // checks.
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        Intrinsics.checkNotNullParameter(maskParam, "maskParam");
        this.maskType = maskType;
        this.maskParam = maskParam;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyFrameMaskVO)) {
            return false;
        }
        KeyFrameMaskVO keyFrameMaskVO = (KeyFrameMaskVO) obj;
        // Enum constants are singletons, so comparing references is enough here.
        if (this.maskType != keyFrameMaskVO.maskType) {
            return false;
        }
        return Intrinsics.areEqual(this.maskParam, keyFrameMaskVO.maskParam);
    }

    public int hashCode() {
        // The shape's hash is weighted by 31 before adding the params' hash, so swapped hash
        // values give different results.
        return this.maskParam.hashCode() + (this.maskType.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("KeyFrameMaskVO(maskType=");
        builder.append(this.maskType);
        builder.append(", maskParam=");
        builder.append(this.maskParam);
        builder.append(')');
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The constant's name is written rather than its ordinal, and createFromParcel resolves it
        // with valueOf.
        out.writeString(this.maskType.name());
        this.maskParam.writeToParcel(out, i);
    }
}
