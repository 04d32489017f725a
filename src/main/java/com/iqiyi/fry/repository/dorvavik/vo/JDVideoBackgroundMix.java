/*
 * Combines optional image, color and video background layers with its own order, video order and
 * resource id, and turns them into one MuseImageEffect.ImageEffectBackgroundMix. Each child is one
 * of the sibling value classes, and any of them may be null; valueAt then leaves the matching
 * engine slot null. There is no fromImageEffect here, so data arrives through the constructors,
 * Gson or a Parcel. Parceling delegates to each child's writeToParcel and CREATOR, so the
 * children's parcel layouts are part of this class's layout.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoBackgroundMix extends JDBaseVideoEffect implements Parcelable {

    @com.google.gson.annotations.SerializedName("order")
    public int order;

    /**
     * A null child means that layer is absent. valueAt then sets no engine object for it, and
     * writeToParcel writes only a 0 flag in its place.
     */
    @com.google.gson.annotations.SerializedName("image")
    public JDVideoBackgroundCanvas image;

    @com.google.gson.annotations.SerializedName("color")
    public JDVideoBackgroundColor color;

    @com.google.gson.annotations.SerializedName("video")
    public JDVideoBackgroundVideo video;

    @com.google.gson.annotations.SerializedName("videoOrder")
    public int videoOrder;

    @com.google.gson.annotations.SerializedName("museResId")
    public String museResId;

    public static final Parcelable.Creator<JDVideoBackgroundMix> CREATOR = new ParcelCreator();

    public JDVideoBackgroundMix() {
        // Mask 63 gives order 1, videoOrder 0, all three children null and a null museResId.
        this(0, null, null, null, 0, null, 63);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int identify) {
        MuseImageEffect.ImageEffectBackgroundVideo videoOut = null;
        MuseImageEffect.ImageEffectBackgroundMix mix = new MuseImageEffect.ImageEffectBackgroundMix();
        mix.identify = identify;
        mix.order = order;
        mix.videoOrder = videoOrder;
        MuseImageEffect.ImageEffectBackgroundImage imageBackgroundImage = image != null ? new MuseImageEffect.ImageEffectBackgroundImage() : null;
        if (imageBackgroundImage != null) {
            JDVideoBackgroundCanvas imageIn = image;
            // The field is read again before each copy. The null check here always passes, because
            // imageBackgroundImage is only created when image was non-null.
            Intrinsics.checkNotNull(imageIn);
            // The path is copied unchanged, so a null filePath stays null here, unlike in the
            // canvas class's own valueAt.
            imageBackgroundImage.backgroundPath = imageIn.filePath;
            JDVideoBackgroundCanvas imageIn2 = image;
            Intrinsics.checkNotNull(imageIn2);
            imageBackgroundImage.imageBlur = imageIn2.imageBlur;
            JDVideoBackgroundCanvas imageIn3 = image;
            Intrinsics.checkNotNull(imageIn3);
            imageBackgroundImage.imageAlpha = imageIn3.imageAlpha;
        }
        mix.image = imageBackgroundImage;

        MuseImageEffect.ImageEffectBackgroundColor colorBackgroundColor = color != null ? new MuseImageEffect.ImageEffectBackgroundColor() : null;
        if (colorBackgroundColor != null) {
            JDVideoBackgroundColor colorIn = color;
            Intrinsics.checkNotNull(colorIn);
            colorBackgroundColor.color_r = colorIn.red;
            JDVideoBackgroundColor colorIn2 = color;
            Intrinsics.checkNotNull(colorIn2);
            colorBackgroundColor.color_g = colorIn2.green;
            JDVideoBackgroundColor colorIn3 = color;
            Intrinsics.checkNotNull(colorIn3);
            colorBackgroundColor.color_b = colorIn3.blue;
            JDVideoBackgroundColor colorIn4 = color;
            Intrinsics.checkNotNull(colorIn4);
            colorBackgroundColor.color_a = colorIn4.alpha;
        }
        mix.color = colorBackgroundColor;

        // Written as a plain if rather than a conditional creation, but with the same outcome:
        // videoOut stays null when video is null.
        if (video != null) {
            videoOut = new MuseImageEffect.ImageEffectBackgroundVideo();
            JDVideoBackgroundVideo videoIn = video;
            Intrinsics.checkNotNull(videoIn);
            videoOut.videoBlur = videoIn.videoBlur;
            JDVideoBackgroundVideo videoIn2 = video;
            Intrinsics.checkNotNull(videoIn2);
            videoOut.videoAlpha = videoIn2.videoAlpha;
            JDVideoBackgroundVideo videoIn3 = video;
            Intrinsics.checkNotNull(videoIn3);
            videoOut.videoRotation = videoIn3.videoRotation;
        }
        mix.video = videoOut;
        // This is the mix's own resource id. Any ids held by the children are not passed on.
        mix.musesResId = museResId;

        return mix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(order);
        JDVideoBackgroundCanvas jDVideoBackgroundCanvas = this.image;
        if (jDVideoBackgroundCanvas == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            jDVideoBackgroundCanvas.writeToParcel(out, flags);
        }
        JDVideoBackgroundColor jDVideoBackgroundColor = this.color;
        if (jDVideoBackgroundColor == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            jDVideoBackgroundColor.writeToParcel(out, flags);
        }
        JDVideoBackgroundVideo jDVideoBackgroundVideo = this.video;
        if (jDVideoBackgroundVideo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            jDVideoBackgroundVideo.writeToParcel(out, flags);
        }
        out.writeInt(videoOrder);
        out.writeString(museResId);
    }

    // Each set bit of i3 replaces the matching argument with its default value.
    public JDVideoBackgroundMix(int order, JDVideoBackgroundCanvas image, JDVideoBackgroundColor color, JDVideoBackgroundVideo video, int videoOrder, String museResId, int mask) {
        // Example: mask 6 sets bits 2 and 4, so image and color become null while order, video,
        // videoOrder and museResId keep the values passed.
        this((mask & 1) != 0 ? 1 : order, (mask & 2) != 0 ? null : image, (mask & 4) != 0 ? null : color, (mask & 8) != 0 ? null : video, (mask & 16) != 0 ? 0 : videoOrder, (mask & 32) != 0 ? null : museResId);
    }

    public JDVideoBackgroundMix(int order, JDVideoBackgroundCanvas image, JDVideoBackgroundColor color, JDVideoBackgroundVideo video, int videoOrder, String museResId) {
        this.order = order;
        this.image = image;
        this.color = color;
        this.video = video;
        this.videoOrder = videoOrder;
        this.museResId = museResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JDVideoBackgroundMix)) {
            return false;
        }
        JDVideoBackgroundMix jDVideoBackgroundMix = (JDVideoBackgroundMix) other;
        return this.order == jDVideoBackgroundMix.order && Intrinsics.areEqual(this.image, jDVideoBackgroundMix.image) && Intrinsics.areEqual(this.color, jDVideoBackgroundMix.color) && Intrinsics.areEqual(this.video, jDVideoBackgroundMix.video) && this.videoOrder == jDVideoBackgroundMix.videoOrder && Intrinsics.areEqual(this.museResId, jDVideoBackgroundMix.museResId);
    }

    @Override
    public int hashCode() {
        // Combines each child's own hashCode with multiplier 31, and a null child adds 0. Equal
        // children therefore produce equal mix hashes, as equals requires.
        int hashCode = ((this.order * 31) + (this.image == null ? 0 : this.image.hashCode())) * 31;
        JDVideoBackgroundColor jDVideoBackgroundColor = this.color;
        int hashCode2 = (hashCode + (jDVideoBackgroundColor == null ? 0 : jDVideoBackgroundColor.hashCode())) * 31;
        JDVideoBackgroundVideo jDVideoBackgroundVideo = this.video;
        int hashCode3 = (((hashCode2 + (jDVideoBackgroundVideo == null ? 0 : jDVideoBackgroundVideo.hashCode())) * 31) + this.videoOrder) * 31;
        String str = this.museResId;
        return hashCode3 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("JDVideoBackgroundMix(order=");
        sb.append(this.order);
        sb.append(", image=");
        // Each child prints through its own toString, so the output nests the children's field
        // lists, and a missing child prints as null.
        sb.append(this.image);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", video=");
        sb.append(this.video);
        sb.append(", videoOrder=");
        sb.append(this.videoOrder);
        sb.append(", museResId=");
        sb.append(this.museResId);
        sb.append(')');
        return sb.toString();
    }

    private static final class ParcelCreator implements Parcelable.Creator<JDVideoBackgroundMix> {
        @Override
        public JDVideoBackgroundMix createFromParcel(Parcel parcel) {
            Parcel parcel2 = parcel;
            Intrinsics.checkNotNullParameter(parcel2, "parcel");
            // Each flag read decides whether that child's CREATOR consumes the next block.
            // Left-to-right argument evaluation keeps the flags, the child blocks, videoOrder and
            // museResId aligned with writeToParcel.
            return new JDVideoBackgroundMix(parcel.readInt(), parcel.readInt() == 0 ? null : JDVideoBackgroundCanvas.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDVideoBackgroundColor.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDVideoBackgroundVideo.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString());
        }

        @Override
        public JDVideoBackgroundMix[] newArray(int size) {
            return new JDVideoBackgroundMix[size];
        }
    }
}
