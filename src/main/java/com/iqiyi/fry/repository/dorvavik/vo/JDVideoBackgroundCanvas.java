/*
 * Holds the settings of one background image layer: its order, video order, image path, resource
 * id, blur and alpha. Gson reads and writes it under the serialized names, Android passes it
 * between components as a Parcelable, and it converts to and from
 * MuseImageEffect.ImageEffectBackgroundImage. fromImageEffect copies an engine effect into this
 * object, and valueAt builds a new engine effect tagged with an identify the caller supplies.
 * writeToParcel and ParcelCreator must keep one shared field order.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoBackgroundCanvas extends JDBaseVideoEffect implements Parcelable {

    @com.google.gson.annotations.SerializedName("order")
    public int order;

    @com.google.gson.annotations.SerializedName("videoOrder")
    public int videoOrder;

    @com.google.gson.annotations.SerializedName("filePath")
    public String filePath;

    @com.google.gson.annotations.SerializedName("museResId")
    public String museResId;

    /**
     * Through the no-argument constructor, both imageBlur and imageAlpha start at 1.0f rather than
     * 0.
     */
    @com.google.gson.annotations.SerializedName("image_blur")
    public float imageBlur;

    @com.google.gson.annotations.SerializedName("image_alpha")
    public float imageAlpha;

    /**
     * Android finds this public static final field by name when it rebuilds instances from a
     * Parcel, so it must keep that name and those modifiers.
     */
    public static final Parcelable.Creator<JDVideoBackgroundCanvas> CREATOR = new ParcelCreator();

    public JDVideoBackgroundCanvas() {
        // Mask 63 (binary 111111) sets all six bits, so every zero and null passed here is
        // discarded. The result has order 1, videoOrder 0, a null path and id, blur 1.0f and alpha
        // 1.0f.
        this(0, 0, null, null, 0.0f, 0.0f, 63);
    }

    /**
     * Overwrites this instance in place and returns it, so a new instance can be filled in one
     * expression. The identify value on the source is not kept, and a null source throws.
     */
    public final JDVideoBackgroundCanvas fromImageEffect(MuseImageEffect.ImageEffectBackgroundImage source) {
        Intrinsics.checkNotNullParameter(source, "t");
        order = source.order;
        videoOrder = source.videoOrder;
        filePath = source.backgroundPath;
        museResId = source.musesResId;
        imageBlur = source.imageBlur;
        imageAlpha = source.imageAlpha;
        return this;
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int identify) {
        MuseImageEffect.ImageEffectBackgroundImage image = new MuseImageEffect.ImageEffectBackgroundImage();
        image.identify = identify;
        image.order = order;
        image.videoOrder = videoOrder;
        String string = filePath;
        // A null filePath becomes an empty string, so the engine object never receives a null
        // backgroundPath. museResId, by contrast, is passed through even when it is null.
        image.backgroundPath = string == null ? "" : string;
        image.musesResId = museResId;
        image.imageBlur = imageBlur;
        image.imageAlpha = imageAlpha;
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(order);
        out.writeInt(videoOrder);
        out.writeString(filePath);
        out.writeString(museResId);
        out.writeFloat(imageBlur);
        out.writeFloat(imageAlpha);
    }

    // Each set bit of i3 replaces the matching argument with its default value.
    public JDVideoBackgroundCanvas(int order, int videoOrder, String filePath, String museResId, float imageBlur, float imageAlpha, int mask) {
        // Example: mask 5 sets bits 1 and 4. order becomes 1 and filePath becomes null, while the
        // other four arguments are kept as passed.
        this((mask & 1) != 0 ? 1 : order, (mask & 2) != 0 ? 0 : videoOrder, (mask & 4) != 0 ? null : filePath, (mask & 8) != 0 ? null : museResId, (mask & 16) != 0 ? 1.0f : imageBlur, (mask & 32) != 0 ? 1.0f : imageAlpha);
    }

    public JDVideoBackgroundCanvas(int order, int videoOrder, String filePath, String museResId, float imageBlur, float imageAlpha) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.filePath = filePath;
        this.museResId = museResId;
        this.imageBlur = imageBlur;
        this.imageAlpha = imageAlpha;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JDVideoBackgroundCanvas)) {
            return false;
        }
        JDVideoBackgroundCanvas jDVideoBackgroundCanvas = (JDVideoBackgroundCanvas) other;
        return this.order == jDVideoBackgroundCanvas.order && this.videoOrder == jDVideoBackgroundCanvas.videoOrder && Intrinsics.areEqual(this.filePath, jDVideoBackgroundCanvas.filePath) && Intrinsics.areEqual(this.museResId, jDVideoBackgroundCanvas.museResId) && Intrinsics.areEqual((Object) Float.valueOf(this.imageBlur), (Object) Float.valueOf(jDVideoBackgroundCanvas.imageBlur)) && Intrinsics.areEqual((Object) Float.valueOf(this.imageAlpha), (Object) Float.valueOf(jDVideoBackgroundCanvas.imageAlpha));
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null string adds 0. For
        // example, order 1 and videoOrder 0 start the sum at (1*31+0)*31 = 961. Later steps may
        // overflow and wrap, which does not matter for a hash.
        int result = (this.order * 31 + this.videoOrder) * 31;
        String str = this.filePath;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.museResId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        return Float.floatToIntBits(this.imageAlpha) + (hashCode2 + Float.floatToIntBits(this.imageBlur)) * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("JDVideoBackgroundCanvas(order=");
        sb.append(this.order);
        sb.append(", videoOrder=");
        sb.append(this.videoOrder);
        sb.append(", filePath=");
        sb.append((Object) this.filePath);
        sb.append(", museResId=");
        sb.append((Object) this.museResId);
        sb.append(", imageBlur=");
        sb.append(this.imageBlur);
        sb.append(", imageAlpha=");
        sb.append(this.imageAlpha);
        sb.append(')');
        return sb.toString();
    }

    private static final class ParcelCreator implements Parcelable.Creator<JDVideoBackgroundCanvas> {
        @Override
        public JDVideoBackgroundCanvas createFromParcel(Parcel parcel) {
            Parcel parcel2 = parcel;
            Intrinsics.checkNotNullParameter(parcel2, "parcel");
            // Java evaluates arguments left to right, so these reads happen in exactly the order
            // writeToParcel wrote the values.
            return new JDVideoBackgroundCanvas(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public JDVideoBackgroundCanvas[] newArray(int size) {
            return new JDVideoBackgroundCanvas[size];
        }
    }
}
