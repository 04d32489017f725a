/*
 * Holds every style setting for an edited text item: color and alpha, fonts, stroke, background,
 * spacing, alignment, shadow, and three TextTransition values for enter, exit and loop. It moves
 * between components both as a Parcelable and as JSON, using the Gson SerializedName keys. The
 * 25-argument constructor is the only constructor that assigns fields; the mask constructor and
 * copy$default build an argument list and hand it to that constructor, one filling in defaults and
 * the other filling in values from an existing instance. writeToParcel and CREATOR must keep one
 * field order, and the two nullable shadow values travel behind a presence flag. The two hex
 * getters combine a color with a separate alpha field.
 */
package com.iqiyi.fry.edit.panel;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyleConfig implements Parcelable {

    /**
     * Java evaluates constructor arguments left to right, so the order of these reads is the
     * parcel layout. It must change together with writeToParcel.
     */
    public static final Parcelable.Creator<TextStyleConfig> CREATOR = new Parcelable.Creator<TextStyleConfig>() {
        @Override
        public TextStyleConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // For shadowAlpha and shadowColor, a leading int of 0 means null; any other value
            // means the real value follows. The three transitions come last, in enter, exit, loop
            // order, and each one consumes the long, string, string, int that TextTransition
            // writes.
            return new TextStyleConfig(parcel.readInt(), parcel.readFloat(), parcel.readLong(), parcel.readString(),
                    parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt(),
                    parcel.readInt(), parcel.readFloat(), parcel.readInt(), parcel.readFloat(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readFloat(),
                    parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readFloat(), parcel.readFloat(),
                    parcel.readFloat(), parcel.readInt() != 0, TextTransition.CREATOR.createFromParcel(parcel),
                    TextTransition.CREATOR.createFromParcel(parcel), TextTransition.CREATOR.createFromParcel(parcel));
        }

        @Override
        public TextStyleConfig[] newArray(int size) {
            return new TextStyleConfig[size];
        }
    };

    /**
     * Gson takes the JSON keys from these annotations, so renaming a Java field keeps its
     * serialized key. Every key here currently equals its field name.
     */
    @SerializedName("textColor")
    public int textColor;
    /**
     * Opacity applied on top of the RGB of textColor by getTextColorHex; 1.0 maps to alpha ff.
     */
    @SerializedName("textAlpha")
    public float textAlpha;
    @SerializedName("styleFontId")
    public long styleFontId;
    @SerializedName("styleFontPath")
    public String styleFontPath;
    @SerializedName("fontPath")
    public String fontPath;
    @SerializedName("fontResId")
    public long fontResId;
    @SerializedName("textStylePath")
    public String textStylePath;
    @SerializedName("textStyleResId")
    public long textStyleResId;
    @SerializedName("strokeWidth")
    public int strokeWidth;
    @SerializedName("strokeColor")
    public int strokeColor;
    @SerializedName("strokeAlpha")
    public float strokeAlpha;
    @SerializedName("backgroundColor")
    public int backgroundColor;
    @SerializedName("backgroundAlpha")
    public float backgroundAlpha;
    @SerializedName("textSpace")
    public int textSpace;
    @SerializedName("textAlign")
    public int textAlign;
    @SerializedName("lineSpace")
    public int lineSpace;
    /**
     * Nullable. getShadowColorHex treats null as fully opaque, and the parcel stores the value
     * behind a presence flag.
     */
    @SerializedName("shadowAlpha")
    public Float shadowAlpha;
    /**
     * Nullable. When it is null, getShadowColorHex returns null instead of a color string.
     */
    @SerializedName("shadowColor")
    public Integer shadowColor;
    @SerializedName("shadowX")
    public float shadowX;
    @SerializedName("shadowY")
    public float shadowY;
    @SerializedName("shadowRadius")
    public float shadowRadius;
    @SerializedName("ignoreTextColor")
    public boolean ignoreTextColor;
    /**
     * The three transitions are kept non-null by the constructor and the setters, and hashCode and
     * writeToParcel call methods on them without checking.
     */
    @SerializedName("enterTransition")
    public TextTransition enterTransition;
    @SerializedName("exitTransition")
    public TextTransition exitTransition;
    @SerializedName("loopTransition")
    public TextTransition loopTransition;

    // Each set bit in mask replaces the matching argument with its default value.
    public TextStyleConfig(int textColor, float textAlpha, long styleFontId, String styleFontPath, String fontPath,
                           long fontResId, String textStylePath, long textStyleResId, int strokeWidth, int strokeColor,
                           float strokeAlpha, int backgroundColor, float backgroundAlpha, int textSpace, int textAlign,
                           int lineSpace, Float shadowAlpha, Integer shadowColor, float shadowX, float shadowY,
                           float shadowRadius, boolean ignoreTextColor, TextTransition enterTransition,
                           TextTransition exitTransition, TextTransition loopTransition, int mask) {
        // The k-th parameter is tied to bit 1 << (k-1): 1 for textColor, 2 for textAlpha, and so
        // on up to 16777216 for loopTransition. Example: mask 3 gives textColor -1 and textAlpha
        // 1.0, and every other field comes from the arguments. A defaulted transition is a new
        // instance each time, so configs built this way never share a TextTransition object.
        this((mask & 1) != 0 ? -1 : textColor, (mask & 2) != 0 ? 1.0f : textAlpha, (mask & 4) != 0 ? 0L : styleFontId,
                (mask & 8) != 0 ? null : styleFontPath, (mask & 16) != 0 ? null : fontPath, (mask & 32) != 0 ? 0L : fontResId,
                (mask & 64) != 0 ? null : textStylePath, (mask & 128) != 0 ? 0L : textStyleResId, (mask & 256) != 0 ? 0 : strokeWidth,
                (mask & 512) != 0 ? 0 : strokeColor, (mask & 1024) != 0 ? 0.0f : strokeAlpha, (mask & 2048) != 0 ? 0 : backgroundColor,
                (mask & 4096) != 0 ? 0.0f : backgroundAlpha, (mask & 8192) != 0 ? 0 : textSpace, (mask & 16384) != 0 ? 17 : textAlign,
                (mask & 32768) != 0 ? 35 : lineSpace, (mask & 65536) != 0 ? null : shadowAlpha, (mask & 131072) != 0 ? null : shadowColor,
                (mask & 262144) != 0 ? 0.0f : shadowX, (mask & 524288) != 0 ? 0.0f : shadowY, (mask & 1048576) != 0 ? 0.0f : shadowRadius,
                (mask & 2097152) != 0 ? false : ignoreTextColor,
                (mask & 4194304) != 0 ? new TextTransition(0L, null, null, 0, 15) : enterTransition,
                (mask & 8388608) != 0 ? new TextTransition(0L, null, null, 0, 15) : exitTransition,
                (mask & 16777216) != 0 ? new TextTransition(0L, null, null, 0, 15) : loopTransition);
    }

    public TextStyleConfig(int textColor, float textAlpha, long styleFontId, String styleFontPath, String fontPath,
                           long fontResId, String textStylePath, long textStyleResId, int strokeWidth,
                           int strokeColor, float strokeAlpha, int backgroundColor, float backgroundAlpha,
                           int textSpace, int textAlign, int lineSpace, Float shadowAlpha, Integer shadowColor,
                           float shadowX, float shadowY, float shadowRadius, boolean ignoreTextColor,
                           TextTransition enterTransition, TextTransition exitTransition,
                           TextTransition loopTransition) {
        // A null transition fails here, before any field is assigned. Callers that want default
        // transitions must go through the mask constructor.
        Intrinsics.checkNotNullParameter(enterTransition, "enterTransition");
        Intrinsics.checkNotNullParameter(exitTransition, "exitTransition");
        Intrinsics.checkNotNullParameter(loopTransition, "loopTransition");
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.styleFontId = styleFontId;
        this.styleFontPath = styleFontPath;
        this.fontPath = fontPath;
        this.fontResId = fontResId;
        this.textStylePath = textStylePath;
        this.textStyleResId = textStyleResId;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.strokeAlpha = strokeAlpha;
        this.backgroundColor = backgroundColor;
        this.backgroundAlpha = backgroundAlpha;
        this.textSpace = textSpace;
        this.textAlign = textAlign;
        this.lineSpace = lineSpace;
        this.shadowAlpha = shadowAlpha;
        this.shadowColor = shadowColor;
        this.shadowX = shadowX;
        this.shadowY = shadowY;
        this.shadowRadius = shadowRadius;
        this.ignoreTextColor = ignoreTextColor;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.loopTransition = loopTransition;
    }

    /**
     * 33554431 is 2^25 − 1, so all 25 mask bits are set and every argument is ignored. The result
     * has textColor -1, textAlpha 1.0, textAlign 17, lineSpace 35, the other numbers 0, strings
     * and shadow values null, ignoreTextColor false, and a fresh default TextTransition in each
     * slot. Gson can use this constructor, so fields missing from the JSON keep these values.
     */
    public TextStyleConfig() {
        this(0, 0.0f, 0L, null, null, 0L, null, 0L, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0, null, null, 0.0f, 0.0f, 0.0f, false,
                null, null, null, 33554431);
    }

    // Each set bit in mask takes the value from textStyleConfig instead of the matching argument.
    public static TextStyleConfig copy$default(TextStyleConfig textStyleConfig, int textColor, float textAlpha,
                                               long styleFontId, String styleFontPath, String fontPath,
                                               long fontResId, String textStylePath, long textStyleResId,
                                               int strokeWidth, int strokeColor, float strokeAlpha,
                                               int backgroundColor, float backgroundAlpha, int textSpace,
                                               int textAlign, int lineSpace, Float shadowAlpha,
                                               Integer shadowColor, float shadowX, float shadowY,
                                               float shadowRadius, boolean ignoreTextColor,
                                               TextTransition enterTransition, TextTransition exitTransition,
                                               TextTransition loopTransition, int mask) {
        // A set bit means keep the source's value. Example: mask 33554430 (every bit except 1)
        // takes only textColor from the argument and copies all other fields from textStyleConfig.
        // Transitions are copied by reference, so the copy and the source share mutable
        // TextTransition objects, and update() on one is visible through the other.
        int newTextColor = (mask & 1) != 0 ? textStyleConfig.textColor : textColor;
        float newTextAlpha = (mask & 2) != 0 ? textStyleConfig.textAlpha : textAlpha;
        long newStyleFontId = (mask & 4) != 0 ? textStyleConfig.styleFontId : styleFontId;
        String newStyleFontPath = (mask & 8) != 0 ? textStyleConfig.styleFontPath : styleFontPath;
        String newFontPath = (mask & 16) != 0 ? textStyleConfig.fontPath : fontPath;
        long newFontResId = (mask & 32) != 0 ? textStyleConfig.fontResId : fontResId;
        String newTextStylePath = (mask & 64) != 0 ? textStyleConfig.textStylePath : textStylePath;
        long newTextStyleResId = (mask & 128) != 0 ? textStyleConfig.textStyleResId : textStyleResId;
        int newStrokeWidth = (mask & 256) != 0 ? textStyleConfig.strokeWidth : strokeWidth;
        int newStrokeColor = (mask & 512) != 0 ? textStyleConfig.strokeColor : strokeColor;
        float newStrokeAlpha = (mask & 1024) != 0 ? textStyleConfig.strokeAlpha : strokeAlpha;
        int newBackgroundColor = (mask & 2048) != 0 ? textStyleConfig.backgroundColor : backgroundColor;
        float newBackgroundAlpha = (mask & 4096) != 0 ? textStyleConfig.backgroundAlpha : backgroundAlpha;
        int newTextSpace = (mask & 8192) != 0 ? textStyleConfig.textSpace : textSpace;
        int newTextAlign = (mask & 16384) != 0 ? textStyleConfig.textAlign : textAlign;
        int newLineSpace = (32768 & mask) != 0 ? textStyleConfig.lineSpace : lineSpace;
        Float newShadowAlpha = (65536 & mask) != 0 ? textStyleConfig.shadowAlpha : shadowAlpha;
        Integer newShadowColor = (131072 & mask) != 0 ? textStyleConfig.shadowColor : shadowColor;
        float newShadowX = (262144 & mask) != 0 ? textStyleConfig.shadowX : shadowX;
        float newShadowY = (524288 & mask) != 0 ? textStyleConfig.shadowY : shadowY;
        float newShadowRadius = (1048576 & mask) != 0 ? textStyleConfig.shadowRadius : shadowRadius;
        boolean newIgnoreTextColor = (2097152 & mask) != 0 ? textStyleConfig.ignoreTextColor : ignoreTextColor;
        TextTransition newEnterTransition = (4194304 & mask) != 0 ? textStyleConfig.enterTransition : enterTransition;
        TextTransition newExitTransition = (8388608 & mask) != 0 ? textStyleConfig.exitTransition : exitTransition;
        TextTransition newLoopTransition = (16777216 & mask) != 0 ? textStyleConfig.loopTransition : loopTransition;
        // A null textStyleConfig always ends in a NullPointerException. If any mask bit is set, it
        // comes from the field reads above; if none is set, it comes from this throw.
        if (textStyleConfig == null) {
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(newEnterTransition, "enterTransition");
            Intrinsics.checkNotNullParameter(newExitTransition, "exitTransition");
            Intrinsics.checkNotNullParameter(newLoopTransition, "loopTransition");
            return new TextStyleConfig(newTextColor, newTextAlpha, newStyleFontId, newStyleFontPath, newFontPath,
                    newFontResId, newTextStylePath, newTextStyleResId, newStrokeWidth, newStrokeColor, newStrokeAlpha,
                    newBackgroundColor, newBackgroundAlpha, newTextSpace, newTextAlign, newLineSpace, newShadowAlpha,
                    newShadowColor, newShadowX, newShadowY, newShadowRadius, newIgnoreTextColor, newEnterTransition,
                    newExitTransition, newLoopTransition);
        }
    }

    /**
     * Rejects null so that hashCode and writeToParcel can keep relying on non-null transitions
     * after a replacement.
     */
    public final void setEnterTransition(TextTransition textTransition) {
        Intrinsics.checkNotNullParameter(textTransition, "<set-?>");
        this.enterTransition = textTransition;
    }

    // Text color as #AARRGGBB, with alpha taken from textAlpha.
    public final String getTextColorHex() {
        // Only the RGB channels of textColor are used; its own alpha byte is dropped and replaced
        // by textAlpha × 255, truncated by the int cast. Example: textColor -1 with textAlpha 0.5
        // gives alpha 127, so the result is #7fffffff.
        int red = Color.red(this.textColor);
        int green = Color.green(this.textColor);
        int blue = Color.blue(this.textColor);
        return Helpers.formatChecked(new Object[]{Integer.valueOf((int) (this.textAlpha * 255.0f)), Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)},
                4, "#%02x%02x%02x%02x", "java.lang.String.format(format, *args)");
    }

    /**
     * Same non-null rule as setEnterTransition.
     */
    public final void setExitTransition(TextTransition textTransition) {
        Intrinsics.checkNotNullParameter(textTransition, "<set-?>");
        this.exitTransition = textTransition;
    }

    // Shadow color as #AARRGGBB, or null when no shadow color is set; alpha defaults to opaque.
    public final String getShadowColorHex() {
        Integer shadowColor = this.shadowColor;
        if (shadowColor == null) {
            return null;
        }
        int colorValue = shadowColor;
        Float f = this.shadowAlpha;
        // Example: shadowColor 0xFF000000 with shadowAlpha null gives alpha 255 and #ff000000.
        // With shadowAlpha 0.25, the alpha is 63 (0.25 × 255 = 63.75, truncated), giving
        // #3f000000.
        float floatValue = f == null ? 1.0f : f.floatValue();
        int red = Color.red(colorValue);
        int green = Color.green(colorValue);
        int blue = Color.blue(colorValue);
        return Helpers.formatChecked(new Object[]{Integer.valueOf((int) (floatValue * 255.0f)), Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)},
                4, "#%02x%02x%02x%02x", "java.lang.String.format(format, *args)");
    }

    /**
     * Same non-null rule as setEnterTransition.
     */
    public final void setLoopTransition(TextTransition textTransition) {
        Intrinsics.checkNotNullParameter(textTransition, "<set-?>");
        this.loopTransition = textTransition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all 25 fields and stops at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStyleConfig)) {
            return false;
        }
        TextStyleConfig textStyleConfig = (TextStyleConfig) obj;
        if (this.textColor != textStyleConfig.textColor) {
            return false;
        }
        // Floats are boxed and compared through Float.equals, so NaN equals NaN and 0.0f differs
        // from -0.0f, unlike with ==.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.textAlpha), (Object) Float.valueOf(textStyleConfig.textAlpha))) {
            return false;
        }
        if (this.styleFontId != textStyleConfig.styleFontId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.styleFontPath, textStyleConfig.styleFontPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontPath, textStyleConfig.fontPath)) {
            return false;
        }
        if (this.fontResId != textStyleConfig.fontResId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textStylePath, textStyleConfig.textStylePath)) {
            return false;
        }
        if (this.textStyleResId != textStyleConfig.textStyleResId) {
            return false;
        }
        if (this.strokeWidth != textStyleConfig.strokeWidth) {
            return false;
        }
        if (this.strokeColor != textStyleConfig.strokeColor) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.strokeAlpha), (Object) Float.valueOf(textStyleConfig.strokeAlpha))) {
            return false;
        }
        if (this.backgroundColor != textStyleConfig.backgroundColor) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.backgroundAlpha), (Object) Float.valueOf(textStyleConfig.backgroundAlpha))) {
            return false;
        }
        if (this.textSpace != textStyleConfig.textSpace) {
            return false;
        }
        if (this.textAlign != textStyleConfig.textAlign) {
            return false;
        }
        if (this.lineSpace != textStyleConfig.lineSpace) {
            return false;
        }
        // shadowAlpha and shadowColor are compared null-safely: two nulls are equal, and a null
        // never equals a value.
        if (!Intrinsics.areEqual((Object) this.shadowAlpha, (Object) textStyleConfig.shadowAlpha)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shadowColor, textStyleConfig.shadowColor)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.shadowX), (Object) Float.valueOf(textStyleConfig.shadowX))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.shadowY), (Object) Float.valueOf(textStyleConfig.shadowY))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.shadowRadius), (Object) Float.valueOf(textStyleConfig.shadowRadius))) {
            return false;
        }
        // Transitions are compared with TextTransition.equals, so two configs whose transitions
        // hold the same id, url, path and duration are equal even when the objects differ.
        if (this.ignoreTextColor != textStyleConfig.ignoreTextColor || !Intrinsics.areEqual(this.enterTransition, textStyleConfig.enterTransition) || !Intrinsics.areEqual(this.exitTransition, textStyleConfig.exitTransition) || !Intrinsics.areEqual(this.loopTransition, textStyleConfig.loopTransition)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Visits the same fields as equals, in declaration order, multiplying the running result
        // by 31 between steps. Null strings and null shadow values contribute 0.
        int textColorHash = this.textColor * 31;
        int hashFloat = Helpers.hashFloat(this.textAlpha, textColorHash, 31);
        int hashLong = Helpers.hashLong(this.styleFontId, hashFloat, 31);
        String styleFontPath = this.styleFontPath;
        int shadowColorHash = 0;
        int hashCode = (hashLong + (styleFontPath == null ? 0 : styleFontPath.hashCode())) * 31;
        String fontPath = this.fontPath;
        int hashLong2 = Helpers.hashLong(this.fontResId, (hashCode + (fontPath == null ? 0 : fontPath.hashCode())) * 31, 31);
        String textStylePath = this.textStylePath;
        int hashLong3 = Helpers.hashLong(this.textStyleResId, (hashLong2 + (textStylePath == null ? 0 : textStylePath.hashCode())) * 31, 31);
        int strokeWidth = this.strokeWidth;
        int strokeColor = this.strokeColor;
        int hashFloat2 = Helpers.hashFloat(this.strokeAlpha, (((hashLong3 + strokeWidth) * 31) + strokeColor) * 31, 31);
        int backgroundColor = this.backgroundColor;
        int hashFloat3 = Helpers.hashFloat(this.backgroundAlpha, (hashFloat2 + backgroundColor) * 31, 31);
        int textSpace = this.textSpace;
        int textAlign = this.textAlign;
        int lineSpace = this.lineSpace;
        Float shadowAlpha = this.shadowAlpha;
        int hashCode2 = (((((((hashFloat3 + textSpace) * 31) + textAlign) * 31) + lineSpace) * 31) + (shadowAlpha == null ? 0 : shadowAlpha.hashCode())) * 31;
        Integer shadowColor = this.shadowColor;
        if (shadowColor != null) {
            shadowColorHash = shadowColor.hashCode();
        }
        int hashFloat4 = Helpers.hashFloat(this.shadowRadius, Helpers.hashFloat(this.shadowY, Helpers.hashFloat(this.shadowX, (hashCode2 + shadowColorHash) * 31, 31), 31), 31);
        int ignoreTextColor = this.ignoreTextColor ? 1 : 0;
        // The last three steps add each transition's hash after a further multiply by 31, so
        // swapping the enter and exit transitions usually changes the result.
        return this.loopTransition.hashCode() + ((this.exitTransition.hashCode() + ((this.enterTransition.hashCode() + ((hashFloat4 + ignoreTextColor) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: styleFontPath prints as textStyleFontPath, and
        // the shadow fields carry a trailing 1. Text taken from this output therefore does not
        // match the JSON keys.
        StringBuilder sb = Helpers.newBuilderOf("TextStyleConfig(textColor=");
        sb.append(this.textColor);
        sb.append(", textAlpha=");
        sb.append(this.textAlpha);
        sb.append(", styleFontId=");
        sb.append(this.styleFontId);
        sb.append(", textStyleFontPath=");
        sb.append((Object) this.styleFontPath);
        sb.append(", fontPath=");
        sb.append((Object) this.fontPath);
        sb.append(", fontResId=");
        sb.append(this.fontResId);
        sb.append(", textStylePath=");
        sb.append((Object) this.textStylePath);
        sb.append(", textStyleResId=");
        sb.append(this.textStyleResId);
        sb.append(", strokeWidth=");
        sb.append(this.strokeWidth);
        sb.append(", strokeColor=");
        sb.append(this.strokeColor);
        sb.append(", strokeAlpha=");
        sb.append(this.strokeAlpha);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", backgroundAlpha=");
        sb.append(this.backgroundAlpha);
        sb.append(", textSpace=");
        sb.append(this.textSpace);
        sb.append(", textAlign=");
        sb.append(this.textAlign);
        sb.append(", lineSpace=");
        sb.append(this.lineSpace);
        sb.append(", shadowAlpha1=");
        sb.append(this.shadowAlpha);
        sb.append(", shadowColor1=");
        sb.append(this.shadowColor);
        sb.append(", shadowX1=");
        sb.append(this.shadowX);
        sb.append(", shadowY1=");
        sb.append(this.shadowY);
        sb.append(", shadowRadius1=");
        sb.append(this.shadowRadius);
        sb.append(", ignoreTextColor=");
        sb.append(this.ignoreTextColor);
        sb.append(", enterTransition=");
        sb.append(this.enterTransition);
        sb.append(", exitTransition=");
        sb.append(this.exitTransition);
        sb.append(", loopTransition=");
        sb.append(this.loopTransition);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must write exactly the order CREATOR reads. Transitions are written inline through their
        // own writeToParcel rather than as named parcelables, so the reader needs no class loader.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.textColor);
        parcel.writeFloat(this.textAlpha);
        parcel.writeLong(this.styleFontId);
        parcel.writeString(this.styleFontPath);
        parcel.writeString(this.fontPath);
        parcel.writeLong(this.fontResId);
        parcel.writeString(this.textStylePath);
        parcel.writeLong(this.textStyleResId);
        parcel.writeInt(this.strokeWidth);
        parcel.writeInt(this.strokeColor);
        parcel.writeFloat(this.strokeAlpha);
        parcel.writeInt(this.backgroundColor);
        parcel.writeFloat(this.backgroundAlpha);
        parcel.writeInt(this.textSpace);
        parcel.writeInt(this.textAlign);
        parcel.writeInt(this.lineSpace);
        // Nullable values are written as a presence flag followed by the value.
        Float f = this.shadowAlpha;
        if (f == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(f.floatValue());
        }
        Integer num = this.shadowColor;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            // The reader expects a non-zero int followed by the int value, so
            // Helpers.writeIntegerValue has to produce that pair for a present shadowColor.
            Helpers.writeIntegerValue(parcel, 1, num);
        }
        parcel.writeFloat(this.shadowX);
        parcel.writeFloat(this.shadowY);
        parcel.writeFloat(this.shadowRadius);
        // Booleans travel as 1 or 0, and CREATOR turns any non-zero value back into true.
        parcel.writeInt(this.ignoreTextColor ? 1 : 0);
        // Written in enter, exit, loop order, the order CREATOR reads them back.
        this.enterTransition.writeToParcel(parcel, flags);
        this.exitTransition.writeToParcel(parcel, flags);
        this.loopTransition.writeToParcel(parcel, flags);
    }
}
