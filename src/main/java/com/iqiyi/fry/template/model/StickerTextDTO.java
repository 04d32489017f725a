/*
 * Holds the box edges, colour, font, background, line and alignment settings and margins of a
 * sticker's text block, read from JSON by Gson keys and passed as a Parcelable. The constructors
 * reject null for the three String fields, and hashCode calls hashCode on those fields without
 * null checks. writeToParcel and CREATOR.createFromParcel must handle the fifteen fields in the
 * same order and with the same types. The mask constructor maps one bit to each parameter in that
 * same order.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are public and mutable; the sticker's copy method relies on this to fill a fresh
 * instance field by field.
 */
public final class StickerTextDTO implements Parcelable {
    @SerializedName("text_box_up")
    public float textBoxUp;
    @SerializedName("text_box_down")
    public float textBoxDown;
    @SerializedName("text_box_left")
    public float textBoxLeft;
    @SerializedName("text_box_right")
    public float textBoxRight;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("typeface")
    public long typeface;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("font_path")
    public String fontPath;
    @SerializedName("text_background")
    public String textBackground;
    @SerializedName("max_per_line")
    public int maxPerLine;
    @SerializedName("alignment")
    public int alignment;
    @SerializedName("text_margin_up")
    public float textMarginUp;
    @SerializedName("text_margin_down")
    public float textMarginDown;
    @SerializedName("text_margin_left")
    public float textMarginLeft;
    @SerializedName("text_margin_right")
    public float textMarginRight;

    /**
     * Follows the same null rule as the constructor: a null path throws instead of being stored.
     */
    public final void setFontPath(String fontPath) {
        Intrinsics.checkNotNullParameter(fontPath, "<set-?>");
        this.fontPath = fontPath;
    }

    public static final Parcelable.Creator<StickerTextDTO> CREATOR = new Creator() {
        @Override
        public StickerTextDTO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in writeToParcel's order. readString returns null for a string written as
            // null, and the constructor then throws. A parcel round trip therefore needs
            // textColor, fontPath and textBackground to be non-null when written.
            return new StickerTextDTO(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public StickerTextDTO[] newArray(int i) {
            return new StickerTextDTO[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Throws if textColor, fontPath or textBackground is null. Numeric fields are stored without
     * any range check.
     */
    public StickerTextDTO(float textBoxUp, float textBoxDown, float textBoxLeft, float textBoxRight, String textColor, long typeface, int fontSize, String fontPath, String textBackground, int maxPerLine, int alignment, float textMarginUp, float textMarginDown, float textMarginLeft, float textMarginRight) {
        Intrinsics.checkNotNullParameter(textColor, "textColor");
        Intrinsics.checkNotNullParameter(fontPath, "fontPath");
        Intrinsics.checkNotNullParameter(textBackground, "textBackground");
        this.textBoxUp = textBoxUp;
        this.textBoxDown = textBoxDown;
        this.textBoxLeft = textBoxLeft;
        this.textBoxRight = textBoxRight;
        this.textColor = textColor;
        this.typeface = typeface;
        this.fontSize = fontSize;
        this.fontPath = fontPath;
        this.textBackground = textBackground;
        this.maxPerLine = maxPerLine;
        this.alignment = alignment;
        this.textMarginUp = textMarginUp;
        this.textMarginDown = textMarginDown;
        this.textMarginLeft = textMarginLeft;
        this.textMarginRight = textMarginRight;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public StickerTextDTO(float textBoxUp, float textBoxDown, float textBoxLeft, float textBoxRight, String textColor, long typeface, int fontSize, String fontPath, String textBackground, int maxPerLine, int alignment, float textMarginUp, float textMarginDown, float textMarginLeft, float textMarginRight, int defaultsMask) {
        // Bit value 2^n stands for parameter n, counting from 0, from textBoxUp at 1 to
        // textMarginRight at 16384. Example: mask 144 (16 + 128) replaces textColor and fontPath
        // with empty strings before the null checks run, so null may be passed for those two. A
        // null textBackground would still throw, because bit 256 is clear.
        this((defaultsMask & 1) != 0 ? 0.0F : textBoxUp, (defaultsMask & 2) != 0 ? 0.0F : textBoxDown, (defaultsMask & 4) != 0 ? 0.0F : textBoxLeft, (defaultsMask & 8) != 0 ? 0.0F : textBoxRight, (defaultsMask & 16) != 0 ? "" : textColor, (defaultsMask & 32) != 0 ? 0L : typeface, (defaultsMask & 64) != 0 ? 0 : fontSize, (defaultsMask & 128) != 0 ? "" : fontPath, (defaultsMask & 256) != 0 ? "" : textBackground, (defaultsMask & 512) != 0 ? 0 : maxPerLine, (defaultsMask & 1024) != 0 ? 0 : alignment, (defaultsMask & 2048) != 0 ? 0.0F : textMarginUp, (defaultsMask & 4096) != 0 ? 0.0F : textMarginDown, (defaultsMask & 8192) != 0 ? 0.0F : textMarginLeft, (defaultsMask & 16384) != 0 ? 0.0F : textMarginRight);
    }

    public StickerTextDTO() {
        // 32767 is 2^15 - 1, one bit per parameter, so the null Strings become empty strings and
        // every number becomes 0, which passes the null checks.
        this(0.0F, 0.0F, 0.0F, 0.0F, (String)null, 0L, 0, (String)null, (String)null, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 32767);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other){
            return true;
        }

        if (!(other instanceof StickerTextDTO)) {
            return false;
        }

        StickerTextDTO result = (StickerTextDTO) other;
        // Boxed Float comparison follows Float.equals: NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with the floatToIntBits hashing.
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textBoxUp), (Object) Float.valueOf(result.textBoxUp)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textBoxDown), (Object) Float.valueOf(result.textBoxDown)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textBoxLeft), (Object) Float.valueOf(result.textBoxLeft)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textBoxRight), (Object) Float.valueOf(result.textBoxRight)))) {
            return false;
        }
        if (!(Intrinsics.areEqual(this.textColor, result.textColor))) {
            return false;
        }
        // typeface, fontSize, maxPerLine and alignment are primitives, so they are compared
        // directly.
        if (this.typeface != result.typeface) {
            return false;
        }
        if (this.fontSize != result.fontSize) {
            return false;
        }
        if (!(Intrinsics.areEqual(this.fontPath, result.fontPath))) {
            return false;
        }
        if (!(Intrinsics.areEqual(this.textBackground, result.textBackground))) {
            return false;
        }
        if (this.maxPerLine != result.maxPerLine) {
            return false;
        }
        if (this.alignment != result.alignment) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textMarginUp), (Object) Float.valueOf(result.textMarginUp)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textMarginDown), (Object) Float.valueOf(result.textMarginDown)))) {
            return false;
        }
        if (!(Intrinsics.areEqual((Object) Float.valueOf(this.textMarginLeft), (Object) Float.valueOf(result.textMarginLeft)))) {
            return false;
        }
        return Intrinsics.areEqual((Object) Float.valueOf(this.textMarginRight), (Object) Float.valueOf(result.textMarginRight));
    }

    @Override
    public String toString() {
        return "StickerTextDTO(textBoxUp=" + this.textBoxUp + ", textBoxDown=" + this.textBoxDown + ", textBoxLeft=" + this.textBoxLeft + ", textBoxRight=" + this.textBoxRight + ", textColor='" + this.textColor + "', typeface=" + this.typeface + ", fontSize=" + this.fontSize + ", fontPath='" + this.fontPath + "', textBackground='" + this.textBackground + "', maxPerLine=" + this.maxPerLine + ", alignment=" + this.alignment + ", textMarginUp=" + this.textMarginUp + ", textMarginDown=" + this.textMarginDown + ", textMarginLeft=" + this.textMarginLeft + ", textMarginRight=" + this.textMarginRight + ')';
    }

    @Override
    public int hashCode() {
        // Combines all fifteen fields in declaration order with the multiply-by-31 scheme. Floats
        // go through floatToIntBits to match equals, and the long goes through Long.hashCode.
        int result = Float.floatToIntBits(this.textBoxUp);
        result = 31 * result + Float.floatToIntBits(this.textBoxDown);
        result = 31 * result + Float.floatToIntBits(this.textBoxLeft);
        result = 31 * result + Float.floatToIntBits(this.textBoxRight);
        // There is no null check here: textColor, fontPath and textBackground are expected to be
        // non-null, as the constructors and setFontPath require.
        result = 31 * result + this.textColor.hashCode();
        result = 31 * result + Long.hashCode(this.typeface);
        result = 31 * result + this.fontSize;
        result = 31 * result + this.fontPath.hashCode();
        result = 31 * result + this.textBackground.hashCode();
        result = 31 * result + this.maxPerLine;
        result = 31 * result + this.alignment;
        result = 31 * result + Float.floatToIntBits(this.textMarginUp);
        result = 31 * result + Float.floatToIntBits(this.textMarginDown);
        result = 31 * result + Float.floatToIntBits(this.textMarginLeft);
        return result * 31 + Float.floatToIntBits(this.textMarginRight);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in declaration order with matching primitive or String writes.
        // createFromParcel reads them back in this order, so adding or moving a field means
        // changing both methods.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeFloat(this.textBoxUp);
        parcel.writeFloat(this.textBoxDown);
        parcel.writeFloat(this.textBoxLeft);
        parcel.writeFloat(this.textBoxRight);
        parcel.writeString(this.textColor);
        parcel.writeLong(this.typeface);
        parcel.writeInt(this.fontSize);
        parcel.writeString(this.fontPath);
        parcel.writeString(this.textBackground);
        parcel.writeInt(this.maxPerLine);
        parcel.writeInt(this.alignment);
        parcel.writeFloat(this.textMarginUp);
        parcel.writeFloat(this.textMarginDown);
        parcel.writeFloat(this.textMarginLeft);
        parcel.writeFloat(this.textMarginRight);
    }
}
