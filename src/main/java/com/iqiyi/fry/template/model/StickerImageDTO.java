/*
 * Holds an image entry: a type number, an integer abscissa and ordinate, a float height and width,
 * and an image URL. The fields are filled from JSON by Gson field names and the object is passed
 * between components as a Parcelable. The constructors keep imageUrl non-null, which hashCode
 * relies on. writeToParcel writes three ints, two floats and a string, and the private creator
 * reads them back in that order.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StickerImageDTO implements Parcelable {

    public static final Creator<StickerImageDTO> CREATOR = new StickerImageDTOCreator();

    @SerializedName("image_type")
    public int imageType;

    @SerializedName("abscissa")
    public int abscissa;

    @SerializedName("ordinate")
    public int ordinate;

    // 图片的高
    @SerializedName("image_height")
    public float imageHeight;

    // 图片的宽
    @SerializedName("image_width")
    public float imageWidth;

    // 图片的路径
    @SerializedName("image_url")
    public String imageUrl;

    // i 的各个位表示对应参数使用默认值
    public StickerImageDTO(int imageType, int abscissa, int ordinate, float imageHeight, float imageWidth, String imageUrl, int i) {
        // Each bit of i replaces one argument in parameter order: 0x1 imageType, 0x2 abscissa, 0x4
        // ordinate, 0x8 imageHeight, 0x10 imageWidth and 0x20 imageUrl. For example, i = 0x20
        // keeps the numbers and turns imageUrl into an empty string.
        if ((i & 1) != 0) {
            imageType = 0;
        }
        if ((i & 2) != 0) {
            abscissa = 0;
        }
        if ((i & 4) != 0) {
            ordinate = 0;
        }
        if ((i & 8) != 0) {
            imageHeight = 0.0f;
        }
        if ((i & 0x10) != 0) {
            imageWidth = 0.0f;
        }
        if ((i & 0x20) != 0) {
            imageUrl = "";
        }
        // The check runs after the defaults, so a null imageUrl is accepted only when bit 0x20 is
        // set.
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.imageType = imageType;
        this.abscissa = abscissa;
        this.ordinate = ordinate;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageUrl = imageUrl;
    }

    /**
     * Maps parameters to fields by position: y goes to abscissa, x to ordinate and width to
     * imageHeight. imageUrl must not be null.
     */
    public StickerImageDTO(int imageType, int y, int x, float width, float imageWidth, String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.imageType = imageType;
        this.abscissa = y;
        this.ordinate = x;
        this.imageHeight = width;
        this.imageWidth = imageWidth;
        this.imageUrl = imageUrl;
    }

    public StickerImageDTO() {
        // 63 is 0x3F, which sets all six bits, so every field gets its default: zeros and an empty
        // imageUrl.
        this(0, 0, 0, 0.0f, 0.0f, null, 63);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickerImageDTO)) {
            return false;
        }
        StickerImageDTO imageDTO = (StickerImageDTO) obj;
        if (this.imageType != imageDTO.imageType) {
            return false;
        }
        if (this.abscissa != imageDTO.abscissa) {
            return false;
        }
        if (this.ordinate != imageDTO.ordinate) {
            return false;
        }
        // Comparing boxed Floats uses bit patterns, so NaN equals NaN and 0.0f differs from -0.0f,
        // consistent with floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.imageHeight), (Object) Float.valueOf(imageDTO.imageHeight))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.imageWidth), (Object) Float.valueOf(imageDTO.imageWidth))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, imageDTO.imageUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in declaration order with multiplier 31. A default instance hashes
        // to 0.
        return (((((((((this.imageType * 31) + this.abscissa) * 31) + this.ordinate) * 31) + Float.floatToIntBits(this.imageHeight)) * 31) + Float.floatToIntBits(this.imageWidth)) * 31) + this.imageUrl.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StickerImageDTO(imageType=");
        sb.append(this.imageType);
        sb.append(", abscissa=");
        sb.append(this.abscissa);
        sb.append(", ordinate=");
        sb.append(this.ordinate);
        sb.append(", imageHeight=");
        sb.append(this.imageHeight);
        sb.append(", imageWidth=");
        sb.append(this.imageWidth);
        sb.append(", imageUrl='");
        sb.append(this.imageUrl);
        sb.append("')");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.imageType);
        parcel.writeInt(this.abscissa);
        parcel.writeInt(this.ordinate);
        parcel.writeFloat(this.imageHeight);
        parcel.writeFloat(this.imageWidth);
        parcel.writeString(this.imageUrl);
    }

    private static final class StickerImageDTOCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel writes, relying on left-to-right argument
            // evaluation. A null string from the parcel makes the constructor throw.
            return new StickerImageDTO(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new StickerImageDTO[i];
        }
    }
}
