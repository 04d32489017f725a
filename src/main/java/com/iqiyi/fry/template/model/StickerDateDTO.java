/*
 * Holds four date box edge values, a text colour, a typeface number, a font size, a font path and
 * a style number. The fields are filled from JSON by Gson field names and the object is passed
 * between components as a Parcelable. The constructors and setFontPath keep textColor and fontPath
 * non-null, which hashCode relies on. writeToParcel and the private creator use the same field
 * order.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StickerDateDTO implements Parcelable {

    public static final Creator<StickerDateDTO> CREATOR = new StickerDateDTOCreator();

    @SerializedName("date_box_up")
    public float dateBoxUp;

    @SerializedName("date_box_down")
    public float dateBoxDown;

    @SerializedName("date_box_left")
    public float dateBoxLeft;

    @SerializedName("date_box_right")
    public float dateBoxRight;

    // 文字的色彩
    @SerializedName("text_color")
    public String textColor;

    // 字体
    @SerializedName("typeface")
    public long typeface;

    // 字体大小
    @SerializedName("font_size")
    public float fontSize;

    // 字体路径
    @SerializedName("font_path")
    public String fontPath;

    // 样式
    @SerializedName("date_style")
    public int dateStyle;

    /**
     * Assigns parameters to fields by position in declaration order. The first four go to
     * dateBoxUp, dateBoxDown, dateBoxLeft and dateBoxRight, and the long goes to typeface.
     * textColor and fontPath must not be null.
     */
    public StickerDateDTO(float dateBoxUpOrSth, float y, float x, float width, String textColor, long height, float fontSize, String fontPath, int dateStyle) {
        Intrinsics.checkNotNullParameter(textColor, "textColor");
        Intrinsics.checkNotNullParameter(fontPath, "fontPath");
        this.dateBoxUp = dateBoxUpOrSth;
        this.dateBoxDown = y;
        this.dateBoxLeft = x;
        this.dateBoxRight = width;
        this.textColor = textColor;
        this.typeface = height;
        this.fontSize = fontSize;
        this.fontPath = fontPath;
        this.dateStyle = dateStyle;
    }

    // i 的各个位表示对应参数使用默认值
    public StickerDateDTO(float dateBoxUp, float dateBoxDown, float dateBoxLeft, float dateBoxRight, String textColor, long typeface, float fontSize, String fontPath, int dateStyle, int i) {
        // Bits 0x1 to 0x100 each replace one argument, in parameter order, with its default of 0,
        // 0L or an empty string. For example, i = 0x90 keeps every value except textColor and
        // fontPath, which become empty. The 0x40 and 0x80 tests are written with == 0 but select
        // the same way as the others.
        this((i & 1) != 0 ? 0.0f : dateBoxUp, (i & 2) != 0 ? 0.0f : dateBoxDown, (i & 4) != 0 ? 0.0f : dateBoxLeft,
                (i & 8) != 0 ? 0.0f : dateBoxRight, (i & 0x10) != 0 ? "" : textColor, (i & 0x20) != 0 ? 0L : typeface,
                (i & 0x40) == 0 ? fontSize : 0.0f, (i & 0x80) == 0 ? fontPath : "", (i & 0x100) != 0 ? 0 : dateStyle);
    }

    public StickerDateDTO() {
        // 511 is 0x1FF, which sets all nine bits, so every argument is replaced by its default and
        // the nulls passed here never reach the checks.
        this(0.0f, 0.0f, 0.0f, 0.0f, null, 0, 0.0f, null, 0, 511);
    }

    /**
     * Rejects null so that fontPath stays usable by hashCode.
     */
    public final void setFontPath(String fontPath) {
        Intrinsics.checkNotNullParameter(fontPath, "<set-?>");
        this.fontPath = fontPath;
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
        if (!(obj instanceof StickerDateDTO)) {
            return false;
        }
        StickerDateDTO stickerDateDTO = (StickerDateDTO) obj;
        // Comparing boxed Floats uses Float.equals, which compares bit patterns: NaN equals NaN,
        // while 0.0f and -0.0f are unequal. hashCode uses the same floatToIntBits, so equal
        // objects hash equal.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.dateBoxUp), (Object) Float.valueOf(stickerDateDTO.dateBoxUp))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.dateBoxDown), (Object) Float.valueOf(stickerDateDTO.dateBoxDown))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.dateBoxLeft), (Object) Float.valueOf(stickerDateDTO.dateBoxLeft))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.dateBoxRight), (Object) Float.valueOf(stickerDateDTO.dateBoxRight))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textColor, stickerDateDTO.textColor)) {
            return false;
        }
        if (this.typeface != stickerDateDTO.typeface) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.fontSize), (Object) Float.valueOf(stickerDateDTO.fontSize))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontPath, stickerDateDTO.fontPath)) {
            return false;
        }
        if (this.dateStyle != stickerDateDTO.dateStyle) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the nine fields in declaration order with multiplier 31. A default instance hashes
        // to 0 because every part is 0.
        return (((((((((((((((Float.floatToIntBits(this.dateBoxUp) * 31) + Float.floatToIntBits(this.dateBoxDown)) * 31) + Float.floatToIntBits(this.dateBoxLeft)) * 31) + Float.floatToIntBits(this.dateBoxRight)) * 31) + this.textColor.hashCode()) * 31) + Long.hashCode(this.typeface)) * 31) + Float.floatToIntBits(this.fontSize)) * 31) + this.fontPath.hashCode()) * 31) + this.dateStyle;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StickerDateDTO(dateBoxUp=");
        sb.append(this.dateBoxUp);
        sb.append(", dateBoxDown=");
        sb.append(this.dateBoxDown);
        sb.append(", dateBoxLeft=");
        sb.append(this.dateBoxLeft);
        sb.append(", dateBoxRight=");
        sb.append(this.dateBoxRight);
        // String values are wrapped in single quotes in the output, while numbers are not.
        sb.append(", textColor='");
        sb.append(this.textColor);
        sb.append("', typeface=");
        sb.append(this.typeface);
        sb.append(", fontSize=");
        sb.append(this.fontSize);
        sb.append(", fontPath='");
        sb.append(this.fontPath);
        sb.append("', dateStyle=");
        sb.append(this.dateStyle);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The order here must match the constructor arguments read in StickerDateDTOCreator: four
        // floats, textColor, typeface, fontSize, fontPath and then dateStyle.
        parcel.writeFloat(this.dateBoxUp);
        parcel.writeFloat(this.dateBoxDown);
        parcel.writeFloat(this.dateBoxLeft);
        parcel.writeFloat(this.dateBoxRight);
        parcel.writeString(this.textColor);
        parcel.writeLong(this.typeface);
        parcel.writeFloat(this.fontSize);
        parcel.writeString(this.fontPath);
        parcel.writeInt(this.dateStyle);
    }

    private static final class StickerDateDTOCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each read lines up with the write order. A
            // null string from the parcel makes the constructor throw.
            return new StickerDateDTO(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readLong(), parcel.readFloat(), parcel.readString(), parcel.readInt());
        }

        @Override
        public Object[] newArray(int i) {
            return new StickerDateDTO[i];
        }
    }
}
