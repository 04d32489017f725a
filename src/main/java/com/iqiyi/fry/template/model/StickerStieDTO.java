/*
 * Holds one sticker's placement ratios and its optional text, image and date parts. The data is
 * read from JSON through Gson field keys and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one layout: two floats, then for each part an
 * int presence flag followed by that part's own parcel data, so both must change together. copy
 * builds a new sticker with new part objects filled field by field, and a null part stays null.
 * equals and hashCode cover all five fields, and two null parts count as equal.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StickerStieDTO implements Parcelable {
    /**
     * Gson matches these fields by their SerializedName keys. A key missing from the JSON leaves
     * the value the no-arg constructor set: zero for the ratios and null for the parts.
     */
    @SerializedName("horizontal_ratio")
    public float horizontalRatio;
    @SerializedName("vertical_ratio")
    public float verticalRatio;
    @SerializedName("sticker_text")
    public StickerTextDTO stickerText;
    @SerializedName("sticker_image")
    public StickerImageDTO stickerImage;
    @SerializedName("sticker_date")
    public StickerDateDTO stickerDate;

    /**
     * Rebuilds a sticker in exactly the order writeToParcel wrote it. A flag of 0 means the part
     * was null and no part data follows, so the next int read is the flag of the following part.
     */
    public static final Parcelable.Creator<StickerStieDTO> CREATOR = new Creator() {
        @Override
        public StickerStieDTO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in write order: ratio,
            // ratio, then flag and text, flag and image, flag and date. The date test is written
            // as != 0 but chooses the same branch as the other two tests.
            return new StickerStieDTO(parcel.readFloat(), parcel.readFloat(), (parcel.readInt() == 0 ? null : StickerTextDTO.CREATOR.createFromParcel(parcel)), (parcel.readInt() == 0 ? null : StickerImageDTO.CREATOR.createFromParcel(parcel)), (parcel.readInt() != 0 ? StickerDateDTO.CREATOR.createFromParcel(parcel) : null));
        }

        @Override
        public StickerStieDTO[] newArray(int i) {
            return new StickerStieDTO[i];
        }
    };

    /**
     * Returns a new sticker whose text, image and date parts are new instances with their fields
     * copied one by one, so assigning to a field of a copied part leaves the original's part
     * unchanged. Strings are shared by reference.
     */
    public final StickerStieDTO copy() {
        StickerStieDTO result = new StickerStieDTO();
        result.horizontalRatio = this.horizontalRatio;
        result.verticalRatio = this.verticalRatio;
        StickerTextDTO text = this.stickerText;
        StickerTextDTO textCopy;
        if (text == null) {
            textCopy = null;
        } else {
            // All fifteen bits of 32767 are set, so every argument is replaced by its default
            // (zeros and empty strings), and the real values are assigned below.
            textCopy = new StickerTextDTO(0.0F, 0.0F, 0.0F, 0.0F, null, 0L, 0, null, null, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 32767);
            textCopy.textBoxUp = text.textBoxUp;
            textCopy.textBoxDown = text.textBoxDown;
            textCopy.textBoxLeft = text.textBoxLeft;
            textCopy.textBoxRight = text.textBoxRight;
            String textColor = text.textColor;
            // Throws if the source's textColor is null, so copy fails instead of producing a null
            // colour. textBackground gets the same check, and fontPath gets it through
            // setFontPath.
            Intrinsics.checkNotNullParameter(textColor, "<set-?>");
            textCopy.textColor = textColor;
            textCopy.typeface = text.typeface;
            textCopy.fontSize = text.fontSize;
            textCopy.setFontPath(text.fontPath);
            String textBackground = text.textBackground;
            Intrinsics.checkNotNullParameter(textBackground, "<set-?>");
            textCopy.textBackground = textBackground;
            textCopy.maxPerLine = text.maxPerLine;
            textCopy.alignment = text.alignment;
            textCopy.textMarginUp = text.textMarginUp;
            textCopy.textMarginDown = text.textMarginDown;
            textCopy.textMarginLeft = text.textMarginLeft;
            textCopy.textMarginRight = text.textMarginRight;
        }
        result.stickerText = textCopy;
        StickerImageDTO image = this.stickerImage;
        StickerImageDTO imageCopy;
        if (image == null) {
            imageCopy = null;
        } else {
            // The image and date parts follow the same pattern: build the part with defaults, then
            // overwrite each listed field from the source.
            imageCopy = new StickerImageDTO(0, 0, 0, 0.0F, 0.0F, null, 63);
            imageCopy.imageWidth = image.imageWidth;
            imageCopy.imageHeight = image.imageHeight;
            imageCopy.imageType = image.imageType;
            imageCopy.abscissa = image.abscissa;
            imageCopy.ordinate = image.ordinate;
            String imagePath = image.imageUrl;
            Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
            imageCopy.imageUrl = imagePath;
        }
        result.stickerImage = imageCopy;
        StickerDateDTO date = this.stickerDate;
        StickerDateDTO dateCopy = null;
        if (date != null) {
            dateCopy = new StickerDateDTO(0.0F, 0.0F, 0.0F, 0.0F, null, 0L, 0.0F, null, 0, 511);
            dateCopy.dateBoxUp = date.dateBoxUp;
            dateCopy.dateBoxDown = date.dateBoxDown;
            dateCopy.dateBoxLeft = date.dateBoxLeft;
            dateCopy.dateBoxRight = date.dateBoxRight;
            String dateColor = date.textColor;
            Intrinsics.checkNotNullParameter(dateColor, "<set-?>");
            dateCopy.textColor = dateColor;
            dateCopy.typeface = date.typeface;
            dateCopy.fontSize = date.fontSize;
            dateCopy.fontPath = date.fontPath;
            dateCopy.dateStyle = date.dateStyle;
        }
        result.stickerDate = dateCopy;
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes both ratios, then, for each part, a 1 followed by the part's own data, or a lone
        // 0 when the part is null. createFromParcel depends on this exact sequence.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeFloat(this.horizontalRatio);
        parcel.writeFloat(this.verticalRatio);
        StickerTextDTO stickerText = this.stickerText;
        if (stickerText == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            stickerText.writeToParcel(parcel, i);
        }
        StickerImageDTO stickerImage = this.stickerImage;
        if (stickerImage == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            stickerImage.writeToParcel(parcel, i);
        }
        StickerDateDTO stickerDate = this.stickerDate;
        if (stickerDate == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            stickerDate.writeToParcel(parcel, i);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StickerStieDTO(float horizontalRatio, float verticalRatio, StickerTextDTO stickerText, StickerImageDTO stickerImage, StickerDateDTO stickerDate) {
        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
        this.stickerText = stickerText;
        this.stickerImage = stickerImage;
        this.stickerDate = stickerDate;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public StickerStieDTO(float horizontalRatio, float verticalRatio, StickerTextDTO stickerText, StickerImageDTO stickerImage, StickerDateDTO stickerDate, int defaultsMask) {
        // Example: a mask of 12 (4 + 8) sets stickerText and stickerImage to null and keeps the
        // two ratios and stickerDate as passed.
        this.horizontalRatio = (defaultsMask & 1) != 0 ? 0.0F : horizontalRatio;
        this.verticalRatio = (defaultsMask & 2) != 0 ? 0.0F : verticalRatio;
        this.stickerText = (defaultsMask & 4) != 0 ? null : stickerText;
        this.stickerImage = (defaultsMask & 8) != 0 ? null : stickerImage;
        this.stickerDate = (defaultsMask & 16) != 0 ? null : stickerDate;
    }

    public StickerStieDTO() {
        // 31 sets the five low bits, so both ratios become 0.0 and all three parts become null,
        // whatever values are passed.
        this(0.0F, 0.0F, (StickerTextDTO)null, (StickerImageDTO)null, (StickerDateDTO)null, 31);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other){
            return true;
        }

        if (!(other instanceof StickerStieDTO)) {
            return false;
        }

        StickerStieDTO result = (StickerStieDTO) other;
        // Comparing boxed Floats follows Float.equals, so NaN matches NaN while 0.0 and -0.0
        // differ. This agrees with the floatToIntBits values used in hashCode.
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.horizontalRatio), (Object) Float.valueOf(result.horizontalRatio)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.verticalRatio), (Object) Float.valueOf(result.verticalRatio)))) {
            return false;
        }
        if (!(Intrinsics.areEqual(this.stickerText, result.stickerText))) {
            return false;
        }
        if (!(Intrinsics.areEqual(this.stickerImage, result.stickerImage))) {
            return false;
        }
        return Intrinsics.areEqual(this.stickerDate, result.stickerDate);
    }

    @Override
    public int hashCode() {
        // Folds the fields together with the multiply-by-31 scheme, and a null part counts as 0,
        // so equal stickers get equal hashes. Overflow wraps silently.
        int result = Float.floatToIntBits(this.horizontalRatio);
        result = 31 * result + Float.floatToIntBits(this.verticalRatio);
        StickerTextDTO stickerText = this.stickerText;
        result = 31 * result + ((stickerText == null) ? 0 : stickerText.hashCode());
        StickerImageDTO stickerImage = this.stickerImage;
        result = 31 * result + ((stickerImage == null) ? 0 : stickerImage.hashCode());
        StickerDateDTO stickerDate = this.stickerDate;
        result = 31 * result + ((stickerDate == null) ? 0 : stickerDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "StickerStieDTO(horizontalRatio=" + this.horizontalRatio + ", verticalRatio=" + this.verticalRatio + ", stickerText=" + this.stickerText + ", stickerImage=" + this.stickerImage + ", stickerDate=" + this.stickerDate + ')';
    }
}
