/*
 * Holds one video transform effect's layout values (stacking orders, size, offset, angle and
 * position mode), which Gson reads and writes as JSON under the listed key names and which Android
 * components pass to each other as a Parcelable. An instance comes from the full constructor, the
 * mask constructor that swaps chosen arguments for defaults, the no-argument constructor, or the
 * parcel creator. valueAt then copies the fields into a new
 * MuseImageEffect.ImageEffectVideoTransform. The parcel write and read sequences must list the
 * same eleven values in the same order, because the parcel carries no field names.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoTransform extends JDBaseVideoEffect implements Parcelable {
    public static final Parcelable.Creator<JDVideoTransform> CREATOR;

    // Each set bit in mask replaces the matching argument with its default value.
    public JDVideoTransform(int extMode, int order, int videoOrder, float width, float height, float left, float top, float extX, float extY, int angle, boolean absolutePosition, int mask) {
        // For example, mask 0x18 sets the width and height bits, so both become 1.0f and the other
        // nine arguments pass through unchanged.
        this((mask & 1) != 0 ? 0 : extMode,
                (mask & 2) != 0 ? 0 : order,
                (mask & 4) != 0 ? 0 : videoOrder,
                (mask & 8) != 0 ? 1.0f : width,
                (mask & 0x10) != 0 ? 1.0f : height,
                (mask & 0x20) != 0 ? 0.0f : left,
                (mask & 0x40) != 0 ? 0.0f : top,
                (mask & 0x80) != 0 ? 0.0f : extX,
                (mask & 0x100) != 0 ? 0.0f : extY,
                (mask & 0x200) != 0 ? 0 : angle,
                (mask & 0x400) != 0 ? true : absolutePosition);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int index) {
        // The index argument is not used, and each call builds a new object, so changing the
        // result leaves this transform untouched.
        MuseImageEffect.ImageEffectVideoTransform imageEffectVideoTransform = new MuseImageEffect.ImageEffectVideoTransform();
        imageEffectVideoTransform.extMode = this.extMode;
        imageEffectVideoTransform.order = this.order;
        imageEffectVideoTransform.videoOrder = this.videoOrder;
        imageEffectVideoTransform.left = this.left;
        imageEffectVideoTransform.top = this.top;
        // extX and extY go to the target's x and y fields, while left and top keep their names.
        imageEffectVideoTransform.x = this.extX;
        imageEffectVideoTransform.y = this.extY;
        imageEffectVideoTransform.width = this.width;
        imageEffectVideoTransform.height = this.height;
        imageEffectVideoTransform.angle = this.angle;
        // The boolean becomes 1 for absolute positioning and 0 otherwise.
        imageEffectVideoTransform.ap = this.absolutePosition ? 1 : 0;
        return imageEffectVideoTransform;
    }

    /**
     * Every other constructor and the parcel creator end here; values are stored as given, with no
     * range checks on sizes, offsets or angle.
     */
    public JDVideoTransform(int extMode, int order, int videoOrder, float width, float height, float left, float top, float extX, float extY, int angle, boolean absolutePosition) {
        this.extMode = extMode;
        this.order = order;
        this.videoOrder = videoOrder;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.extX = extX;
        this.extY = extY;
        this.angle = angle;
        this.absolutePosition = absolutePosition;
    }

    public JDVideoTransform() {
        // 2047 is 0x7FF, which sets all eleven mask bits, so every argument passed here is
        // replaced: the ints and angle become 0, width and height become 1.0f, the offsets become
        // 0.0f and absolutePosition becomes true.
        this(0, 0, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 2047);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof JDVideoTransform ^ true) {
            return false;
        }
        object = (JDVideoTransform)object;
        if (this.extMode != ((JDVideoTransform)object).extMode) return false;
        if (this.order != ((JDVideoTransform)object).order) return false;
        if (this.videoOrder != ((JDVideoTransform)object).videoOrder) return false;
        // areEqual on boxed Floats uses Float.equals, which compares bit patterns, so NaN equals
        // NaN while 0.0f and -0.0f differ, unlike ==.
        boolean equal = Intrinsics.areEqual((Object)Float.valueOf(this.width), (Object)Float.valueOf(((JDVideoTransform)object).width));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.height), (Object)Float.valueOf(((JDVideoTransform)object).height));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.left), (Object)Float.valueOf(((JDVideoTransform)object).left));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.top), (Object)Float.valueOf(((JDVideoTransform)object).top));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.extX), (Object)Float.valueOf(((JDVideoTransform)object).extX));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.extY), (Object)Float.valueOf(((JDVideoTransform)object).extY));
        if (!equal) return false;
        if (this.angle != ((JDVideoTransform)object).angle) return false;
        if (this.absolutePosition != ((JDVideoTransform)object).absolutePosition) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields that equals compares, in the same order, with a factor of
        // 31 between steps; the three int fields are combined directly here.
        int result = ((this.extMode * 31 + this.order) * 31 + this.videoOrder) * 31;
        result = Helpers.hashFloat(this.width, result, 31);
        result = Helpers.hashFloat(this.height, result, 31);
        result = Helpers.hashFloat(this.left, result, 31);
        result = Helpers.hashFloat(this.top, result, 31);
        result = Helpers.hashFloat(this.extX, result, 31);
        // angle is added to the extY step and the sum is scaled by 31 before the boolean adds 1 or
        // 0.
        result = (Helpers.hashFloat(this.extY, result, 31) + this.angle) * 31;
        return result + (this.absolutePosition ? 1 : 0);
    }

    @Override
    public String toString() {
        // The labels for extX, extY and absolutePosition use their JSON key names rather than the
        // Java field names.
        StringBuilder stringBuilder = Helpers.newBuilderOf("JDVideoTransform(extMode=");
        stringBuilder.append(this.extMode);
        stringBuilder.append(", order=");
        stringBuilder.append(this.order);
        stringBuilder.append(", videoOrder=");
        stringBuilder.append(this.videoOrder);
        stringBuilder.append(", width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", left=");
        stringBuilder.append(this.left);
        stringBuilder.append(", top=");
        stringBuilder.append(this.top);
        stringBuilder.append(", ext_x=");
        stringBuilder.append(this.extX);
        stringBuilder.append(", ext_y=");
        stringBuilder.append(this.extY);
        stringBuilder.append(", angle=");
        stringBuilder.append(this.angle);
        stringBuilder.append(", isAbsolutePosition=");
        stringBuilder.append(this.absolutePosition);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws if parcel is null, before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.extMode);
        parcel.writeInt(this.order);
        parcel.writeInt(this.videoOrder);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
        parcel.writeFloat(this.left);
        parcel.writeFloat(this.top);
        parcel.writeFloat(this.extX);
        parcel.writeFloat(this.extY);
        parcel.writeInt(this.angle);
        // Written as an int, and createFromParcel treats any nonzero value as true.
        int absolute = this.absolutePosition ? 1 : 0;
        parcel.writeInt(absolute);
    }

    static {
        Parcelable.Creator<JDVideoTransform> creator = new Parcelable.Creator<JDVideoTransform>(){

            @Override
            public JDVideoTransform[] newArray(int size) {
                return new JDVideoTransform[size];
            }

            @Override
            public JDVideoTransform createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the reads fill the constructor
                // parameters in the order writeToParcel wrote them; adding a field means changing
                // both places together.
                JDVideoTransform transform = new JDVideoTransform(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readInt() != 0);
                return transform;
            }
        };
        CREATOR = creator;
    }

    /**
     * Gson key names; they differ from the Java names for extX, extY, absolutePosition and
     * extMode.
     */
    @SerializedName(value="order")
    public int order;
    @SerializedName(value="videoOrder")
    public int videoOrder;
    @SerializedName(value="width")
    public float width;
    @SerializedName(value="height")
    public float height;
    @SerializedName(value="left")
    public float left;
    @SerializedName(value="top")
    public float top;
    @SerializedName(value="ext_x")
    public float extX;
    @SerializedName(value="ext_y")
    public float extY;
    @SerializedName(value="angle")
    public int angle;
    @SerializedName(value="isAbsolutePosition")
    public boolean absolutePosition;
    @SerializedName(value="ext_mode")
    public int extMode;
}
