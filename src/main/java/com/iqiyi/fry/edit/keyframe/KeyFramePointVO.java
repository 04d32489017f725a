/*
 * Holds one keyframe point: an int position, a required Transform and optional mask parameters.
 * Gson maps these to the keys "position", "transform" and "maskParam". The parcel layout is the
 * position, then the transform, then a presence flag (0 or 1) followed by the mask params only
 * when the flag is 1. PointCreator reads the same sequence. A bit-flag constructor fills in
 * defaults, and equals and hashCode both allow a null mask.
 */
package com.iqiyi.fry.edit.keyframe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.edit.editplayer.Transform;
import com.iqiyi.fry.edit.mask.JDMaskParams;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class KeyFramePointVO implements Parcelable {
    @SerializedName("position")
    public int position;
    @SerializedName("transform")
    public Transform transform;
    @SerializedName("maskParam")
    public JDMaskParams maskParam;
    public static final Parcelable.Creator<KeyFramePointVO> CREATOR = new PointCreator();

    private static final class PointCreator implements Parcelable.Creator<KeyFramePointVO> {
        @Override
        public KeyFramePointVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow writeToParcel's order. A flag of 0 yields a null maskParam without
            // touching further bytes, which mirrors the null branch of writeToParcel.
            return new KeyFramePointVO(parcel.readInt(), Transform.CREATOR.createFromParcel(parcel),
                    (JDMaskParams) (parcel.readInt() == 0 ? null : JDMaskParams.CREATOR.createFromParcel(parcel)));
        }

        @Override
        public KeyFramePointVO[] newArray(int size) {
            return new KeyFramePointVO[size];
        }
    }

    public KeyFramePointVO(int position, Transform transform, JDMaskParams maskParam) {
        // Only transform is checked, because maskParam is allowed to be null.
        Intrinsics.checkNotNullParameter(transform, "transform");
        this.position = position;
        this.transform = transform;
        this.maskParam = maskParam;
    }

    public final void setTransform(Transform transform) {
        Intrinsics.checkNotNullParameter(transform, "<set-?>");
        this.transform = transform;
    }

    // Bits in i select which arguments fall back to their defaults.
    public KeyFramePointVO(int position, Transform transform, JDMaskParams maskParam, int mask) {
        // Each set bit discards its argument. Bit 1 sets position to 0, bit 2 replaces transform
        // with a new Transform built from the fixed arguments shown, and bit 4 sets maskParam to
        // null. For example, mask 5 keeps the given transform but zeroes the position and drops
        // the mask.
        this((mask & 1) != 0 ? 0 : position, (mask & 2) != 0 ? new Transform(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31) : transform,
                (mask & 4) != 0 ? null : maskParam);
    }

    public KeyFramePointVO() {
        // The null transform is never checked, because 7 sets all three bits (1|2|4) and replaces
        // every argument before the main constructor runs.
        this(0, null, null, 7);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyFramePointVO)) {
            return false;
        }
        KeyFramePointVO keyFramePointVO = (KeyFramePointVO) obj;
        if (this.position != keyFramePointVO.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transform, keyFramePointVO.transform)) {
            return false;
        }
        return Intrinsics.areEqual(this.maskParam, keyFramePointVO.maskParam);
    }

    public int hashCode() {
        // With a null mask the result is (transform hash + position*31)*31. For example, a
        // position of 2 and a transform hash of 10 give (10+62)*31 = 2232.
        int hashCode = (this.transform.hashCode() + (this.position * 31)) * 31;
        JDMaskParams jDMaskParams = this.maskParam;
        return hashCode + (jDMaskParams == null ? 0 : jDMaskParams.hashCode());
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("KeyFramePointVO(position=");
        builder.append(this.position);
        builder.append(", transform=");
        builder.append(this.transform);
        builder.append(", maskParam=");
        builder.append(this.maskParam);
        builder.append(')');
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.position);
        this.transform.writeToParcel(out, flags);
        JDMaskParams jDMaskParams = this.maskParam;
        // The presence flag lets createFromParcel tell a missing mask apart from one that is
        // present without reading past the end.
        if (jDMaskParams == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            jDMaskParams.writeToParcel(out, flags);
        }
    }
}
