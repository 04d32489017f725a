/*
 * Holds one background video layer's settings: its order, video order, blur, alpha, rotation and
 * resource id. It has Gson JSON names, Android Parcelable support and conversion to and from
 * MuseImageEffect.ImageEffectBackgroundVideo. fromImageEffect fills this instance from an engine
 * effect and returns it, and valueAt builds a new engine effect tagged with the identify the
 * caller passes. writeToParcel and ParcelCreator depend on one fixed field order.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoBackgroundVideo extends JDBaseVideoEffect implements Parcelable {

    @com.google.gson.annotations.SerializedName("order")
    public int order;

    @com.google.gson.annotations.SerializedName("videoOrder")
    public int videoOrder;

    @com.google.gson.annotations.SerializedName("video_blur")
    public float videoBlur;

    /**
     * The JSON key here is "musesResId", while the other background classes use "museResId", so
     * one JSON key does not fill both.
     */
    @com.google.gson.annotations.SerializedName("musesResId")
    public String musesResId;

    @com.google.gson.annotations.SerializedName("video_alpha")
    public float videoAlpha;

    @com.google.gson.annotations.SerializedName("video_rotation")
    public float videoRotation;

    public static final Parcelable.Creator<JDVideoBackgroundVideo> CREATOR = new ParcelCreator();

    public JDVideoBackgroundVideo() {
        // Mask 63 gives order 1, videoOrder 0, blur 1.0f, a null id, alpha 1.0f and rotation 0.0f.
        // Rotation is the only float here whose default is 0.
        this(0, 0, 0.0f, null, 0.0f, 0.0f, 63);
    }

    /**
     * Overwrites every stored field from the source and returns this. The source's identify is not
     * kept, and a null source throws.
     */
    public final JDVideoBackgroundVideo fromImageEffect(MuseImageEffect.ImageEffectBackgroundVideo source) {
        Intrinsics.checkNotNullParameter(source, "t");
        order = source.order;
        videoOrder = source.videoOrder;
        videoBlur = source.videoBlur;
        videoAlpha = source.videoAlpha;
        musesResId = source.musesResId;
        videoRotation = source.videoRotation;
        return this;
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int identify) {
        MuseImageEffect.ImageEffectBackgroundVideo video = new MuseImageEffect.ImageEffectBackgroundVideo();
        video.identify = identify;
        video.order = order;
        video.videoOrder = videoOrder;
        video.videoBlur = videoBlur;
        video.videoAlpha = videoAlpha;
        video.musesResId = musesResId;
        video.videoRotation = videoRotation;
        return video;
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
        out.writeFloat(videoBlur);
        out.writeString(musesResId);
        out.writeFloat(videoAlpha);
        out.writeFloat(videoRotation);
    }

    // Each set bit of i3 replaces the matching argument with its default value.
    public JDVideoBackgroundVideo(int order, int videoOrder, float videoBlur, String musesResId, float videoAlpha, float videoRotation, int mask) {
        // Example: mask 40 sets bits 8 and 32, so musesResId becomes null and rotation 0.0f, while
        // the other four arguments are kept.
        this((mask & 1) != 0 ? 1 : order, (mask & 2) != 0 ? 0 : videoOrder, (mask & 4) != 0 ? 1.0f : videoBlur, (mask & 8) != 0 ? null : musesResId, (mask & 16) != 0 ? 1.0f : videoAlpha, (mask & 32) != 0 ? 0.0f : videoRotation);
    }

    public JDVideoBackgroundVideo(int order, int videoOrder, float videoBlur, String musesResId, float videoAlpha, float videoRotation) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.videoBlur = videoBlur;
        this.musesResId = musesResId;
        this.videoAlpha = videoAlpha;
        this.videoRotation = videoRotation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JDVideoBackgroundVideo)) {
            return false;
        }
        JDVideoBackgroundVideo jDVideoBackgroundVideo = (JDVideoBackgroundVideo) other;
        return this.order == jDVideoBackgroundVideo.order && this.videoOrder == jDVideoBackgroundVideo.videoOrder && Intrinsics.areEqual((Object) Float.valueOf(this.videoBlur), (Object) Float.valueOf(jDVideoBackgroundVideo.videoBlur)) && Intrinsics.areEqual(this.musesResId, jDVideoBackgroundVideo.musesResId) && Intrinsics.areEqual((Object) Float.valueOf(this.videoAlpha), (Object) Float.valueOf(jDVideoBackgroundVideo.videoAlpha)) && Intrinsics.areEqual((Object) Float.valueOf(this.videoRotation), (Object) Float.valueOf(jDVideoBackgroundVideo.videoRotation));
    }

    @Override
    public int hashCode() {
        // Hashes in declaration order: order, videoOrder, blur bits, the musesResId hash (0 when
        // null), then alpha and rotation bits, with multiplier 31 between steps. Order 1 and
        // videoOrder 0 give 961 before the blur bits are added.
        int result = (((this.order * 31) + this.videoOrder) * 31 + Float.floatToIntBits(this.videoBlur)) * 31;
        String str = this.musesResId;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 31;
        return Float.floatToIntBits(this.videoRotation) + (hashCode + Float.floatToIntBits(this.videoAlpha)) * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("JDVideoBackgroundVideo(order=");
        sb.append(this.order);
        sb.append(", videoOrder=");
        sb.append(this.videoOrder);
        sb.append(", videoBlur=");
        sb.append(this.videoBlur);
        sb.append(", musesResId=");
        sb.append((Object) this.musesResId);
        sb.append(", videoAlpha=");
        sb.append(this.videoAlpha);
        sb.append(", videoRotation=");
        sb.append(this.videoRotation);
        sb.append(')');
        return sb.toString();
    }

    private static final class ParcelCreator implements Parcelable.Creator<JDVideoBackgroundVideo> {
        @Override
        public JDVideoBackgroundVideo createFromParcel(Parcel parcel) {
            Parcel parcel2 = parcel;
            Intrinsics.checkNotNullParameter(parcel2, "parcel");
            // Reads the int, int, float, string, float, float sequence in the order writeToParcel
            // wrote it, which left-to-right argument evaluation guarantees.
            return new JDVideoBackgroundVideo(parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readString(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public JDVideoBackgroundVideo[] newArray(int size) {
            return new JDVideoBackgroundVideo[size];
        }
    }
}
