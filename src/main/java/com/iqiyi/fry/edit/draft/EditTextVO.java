/*
 * Holds one text or subtitle item of an editing draft as a flat, mutable record that Gson reads
 * and writes under each @SerializedName key and that Android passes in a Parcel. fromStickerItem
 * copies a live TextSubtitle into a new record, and toStickerItem builds a fresh TextSubtitle from
 * it again. writeToParcel and EditCreator must keep one shared field order. Every constructor path
 * leaves the three transitions non-null, and writeToParcel relies on that.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.fry.edit.panel.TextTransition;

import app.edit.effect.TextSubtitle;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextVO implements Parcelable {
    @SerializedName("audioPath")
    public String audioPath;
    @SerializedName("enterTransition")
    public TextTransition enterTransition;
    @SerializedName("exitTransition")
    public TextTransition exitTransition;
    @SerializedName("fontPath")
    public String fontPath;
    @SerializedName("height")
    public float height;
    @SerializedName("is_subtitle")
    public boolean isSubtitle;
    @SerializedName("left")
    public float left;
    @SerializedName("loopTransition")
    public TextTransition loopTransition;
    @SerializedName("localPath")
    public String localPath;
    /**
     * Also passed as a TextStyleConfig argument when toStickerItem has to build a style.
     */
    @SerializedName("muse_res_id")
    public long museResId;
    @SerializedName("name")
    public String name;
    @SerializedName("order")
    public int order;
    @SerializedName("readTextAudioId")
    public long readTextAudioId;
    @SerializedName("rotation")
    public float rotation;
    @SerializedName("scale")
    public float scale;
    @SerializedName("stoneId")
    public String stoneId;
    @SerializedName("text")
    public String text;
    @SerializedName("textColor")
    public int textColor;
    @SerializedName("textSize")
    public float textSize;
    @SerializedName("textStyleConfig")
    public TextStyleConfig textStyleConfig;
    @SerializedName("timelineEnd")
    public int timelineEnd;
    @SerializedName("timelineStart")
    public int timelineStart;
    @SerializedName("top")
    public float top;
    @SerializedName("type")
    public int type;
    @SerializedName("width")
    public float width;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Kotlin checks throw when localPath, name, text, stoneId, audioPath or any of the three
     * transitions is null; fontPath and textStyleConfig may be null. All checks run before any
     * field is set.
     */
    public EditTextVO(int type, boolean isSubtitle, long museResId, int order, String localPath, String name, float width, float height, int timelineStart, int timelineEnd, float scale, float left, float top, float rotation, String text, int textColor, float textSize, String fontPath, TextStyleConfig textStyleConfig, String stoneId, String audioPath, long readTextAudioId, TextTransition enterTransition, TextTransition exitTransition, TextTransition loopTransition) {
        Intrinsics.checkParameterIsNotNull(localPath, "localPath");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(stoneId, "stoneId");
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
        Intrinsics.checkParameterIsNotNull(enterTransition, "enterTransition");
        Intrinsics.checkParameterIsNotNull(exitTransition, "exitTransition");
        Intrinsics.checkParameterIsNotNull(loopTransition, "loopTransition");
        this.type = type;
        this.isSubtitle = isSubtitle;
        this.museResId = museResId;
        this.order = order;
        this.localPath = localPath;
        this.name = name;
        this.width = width;
        this.height = height;
        this.timelineStart = timelineStart;
        this.timelineEnd = timelineEnd;
        this.scale = scale;
        this.left = left;
        this.top = top;
        this.rotation = rotation;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.fontPath = fontPath;
        this.textStyleConfig = textStyleConfig;
        this.stoneId = stoneId;
        this.audioPath = audioPath;
        this.readTextAudioId = readTextAudioId;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.loopTransition = loopTransition;
    }

    // Every bit set in defaultsMask replaces the matching argument with its default value.
    public EditTextVO(int type, boolean isSubtitle, long museResId, int order, String localPath, String name, float width, float height, int timelineStart, int timelineEnd, float scale, float left, float top, float rotation, String text, int textColor, float textSize, String fontPath, TextStyleConfig textStyleConfig, String stoneId, String audioPath, long readTextAudioId, TextTransition enterTransition, TextTransition exitTransition, TextTransition loopTransition, int defaultsMask) {
        // Bit values run from 1 for type up to 16777216 for loopTransition, one per parameter in
        // order. For example, a mask of 64 + 128 = 192 makes width and height 300.0f and keeps
        // every other argument. Defaults replace arguments before the primary constructor's null
        // checks run, so a null argument whose bit is set passes.
        this((defaultsMask & 1) != 0 ? 0 : type, (defaultsMask & 2) != 0 ? false : isSubtitle, (defaultsMask & 4) != 0 ? 0 : museResId, (defaultsMask & 8) != 0 ? 0 : order, (defaultsMask & 16) != 0 ? "" : localPath, (defaultsMask & 32) != 0 ? "" : name, (defaultsMask & 64) != 0 ? 300.0f : width, (defaultsMask & 128) != 0 ? 300.0f : height, (defaultsMask & 256) != 0 ? 0 : timelineStart, (defaultsMask & 512) != 0 ? -1 : timelineEnd, (defaultsMask & 1024) != 0 ? 1.0f : scale, (defaultsMask & 2048) != 0 ? 0.0f : left, (defaultsMask & 4096) != 0 ? 0.0f : top, (defaultsMask & 8192) != 0 ? 0.0f : rotation, (defaultsMask & 16384) != 0 ? "" : text, (defaultsMask & 32768) != 0 ? 0 : textColor, (defaultsMask & 65536) != 0 ? 14.0f : textSize, (defaultsMask & 131072) != 0 ? null : fontPath, (defaultsMask & 262144) != 0 ? null : textStyleConfig, (defaultsMask & 524288) != 0 ? "" : stoneId, (defaultsMask & 1048576) != 0 ? "" : audioPath, (defaultsMask & 2097152) != 0 ? -1 : readTextAudioId, (defaultsMask & 4194304) != 0 ? new TextTransition(0, null, null, 0, 15) : enterTransition, (defaultsMask & 8388608) != 0 ? new TextTransition(0, null, null, 0, 15) : exitTransition, (defaultsMask & 16777216) != 0 ? new TextTransition(0, null, null, 0, 15) : loopTransition);
    }

    public EditTextVO() {
        // 33554431 is 2^25 - 1, so all 25 bits are set and every placeholder here is replaced. The
        // defaults are: empty strings, a 300.0f by 300.0f size, timelineEnd -1, scale 1.0f,
        // textSize 14.0f, readTextAudioId -1, null fontPath and textStyleConfig, and a new
        // TextTransition(0, null, null, 0, 15) for each transition. Gson uses a no-argument
        // constructor when one exists, so parsed records start from these values.
        this(0, false, 0, 0, null, null, 0.0f, 0.0f, 0, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, 0, 0.0f, null, null, null, null, 0, null, null, null, 33554431);
    }

    /**
     * Copies fields one by one, several under different names as the assignments below show.
     * Throws when stickerItem is null.
     */
    public static final EditTextVO fromStickerItem(TextSubtitle stickerItem) {
        Intrinsics.checkParameterIsNotNull(stickerItem, "stickerItem");
        int type = stickerItem.type;
        boolean isSubtitle = stickerItem.visible;
        long museResId = stickerItem.resourceId;
        int order = stickerItem.order;
        String localPath = stickerItem.path;
        String name = stickerItem.getName();
        float width = stickerItem.getWidth();
        float height = stickerItem.getHeight();
        int timelineStart = stickerItem.timelineStart;
        int timelineEnd = stickerItem.timelineEnd;
        // alpha is stored in scale, and x and y in left and top; toStickerItem writes each one
        // back to the same subtitle field.
        float scale = stickerItem.alpha;
        float left = stickerItem.x;
        float top = stickerItem.y;
        float rotation = stickerItem.rotation;
        String text = stickerItem.text;
        float textSize = stickerItem.fontSize;
        TextStyleConfig textStyleConfig = stickerItem.textStyle;
        // fontFamily goes to stoneId, styleName to audioPath and mappingId to readTextAudioId, and
        // toStickerItem reverses each of these.
        String stoneId = stickerItem.fontFamily;
        String audioPath = stickerItem.styleName;
        long readTextAudioId = stickerItem.mappingId;
        // A null textStyle and a textStyle whose transition is null both give the default
        // TextTransition. The exit and loop steps below follow the same rule, so all three
        // arguments pass the constructor's null checks.
        TextTransition enterTransition = textStyleConfig == null ? null : textStyleConfig.enterTransition;
        if (enterTransition == null) {
            enterTransition = new TextTransition(0, null, null, 0, 15);
        }
        TextStyleConfig exitStyleConfig = stickerItem.textStyle;
        TextTransition exitTransition = exitStyleConfig == null ? null : exitStyleConfig.exitTransition;
        if (exitTransition == null) {
            exitTransition = new TextTransition(0, null, null, 0, 15);
        }
        TextStyleConfig loopStyleConfig = stickerItem.textStyle;
        TextTransition loopTransition = loopStyleConfig == null ? null : loopStyleConfig.loopTransition;
        if (loopTransition == null) {
            loopTransition = new TextTransition(0, null, null, 0, 15);
        }
        // 163840 is 131072 + 32768, the bits for fontPath and textColor, so these become null and
        // 0. The record keeps no separate color or font path; toStickerItem reads those two only
        // when textStyleConfig is null.
        return new EditTextVO(type, isSubtitle, museResId, order, localPath, name, width, height, timelineStart, timelineEnd, scale, left, top, rotation, text, 0, textSize, null, textStyleConfig, stoneId, audioPath, readTextAudioId, enterTransition, exitTransition, loopTransition, 163840);
    }

    /**
     * Creates a new TextSubtitle from localPath and copies the fields back along the reverse of
     * fromStickerItem's mapping. The result holds this record's own textStyleConfig instance, not
     * a copy.
     */
    public final TextSubtitle toStickerItem() {
        TextSubtitle textSubtitle = new TextSubtitle(this.localPath);
        textSubtitle.type = this.type;
        textSubtitle.visible = this.isSubtitle;
        textSubtitle.order = this.order;
        textSubtitle.resourceId = this.museResId;
        textSubtitle.setName(this.name);
        textSubtitle.setWidth(this.width);
        textSubtitle.setHeight(this.height);
        textSubtitle.timelineStart = this.timelineStart;
        textSubtitle.timelineEnd = this.timelineEnd;
        textSubtitle.alpha = this.scale;
        textSubtitle.x = this.left;
        textSubtitle.y = this.top;
        textSubtitle.rotation = this.rotation;
        textSubtitle.setText(this.text);
        textSubtitle.fontSize = this.textSize;
        textSubtitle.setFontFamily(this.stoneId);
        textSubtitle.setStyleName(this.audioPath);
        textSubtitle.mappingId = this.readTextAudioId;
        TextStyleConfig textStyleConfig = this.textStyleConfig;
        // When a style exists, this record's textColor, fontPath and three transition fields are
        // not copied at all; only the stored style reaches the subtitle.
        if (textStyleConfig == null) {
            textStyleConfig = new TextStyleConfig(this.textColor, 0.0f, 0, null, this.fontPath, this.museResId, null, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0, null, null, 0.0f, 0.0f, 0.0f, false, this.enterTransition, this.exitTransition, this.loopTransition, 4194254);
        }
        textSubtitle.textStyle = textStyleConfig;
        return textSubtitle;
    }

    /**
     * EditCreator reads the fields in exactly this order, so adding, removing or moving a write
     * without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeInt(this.type);
        parcel.writeInt(this.isSubtitle ? 1 : 0);
        parcel.writeLong(this.museResId);
        parcel.writeInt(this.order);
        parcel.writeString(this.localPath);
        parcel.writeString(this.name);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
        parcel.writeInt(this.timelineStart);
        parcel.writeInt(this.timelineEnd);
        parcel.writeFloat(this.scale);
        parcel.writeFloat(this.left);
        parcel.writeFloat(this.top);
        parcel.writeFloat(this.rotation);
        parcel.writeString(this.text);
        parcel.writeInt(this.textColor);
        parcel.writeFloat(this.textSize);
        parcel.writeString(this.fontPath);
        // An int flag comes first, 0 for null and 1 for present, and the creator reads the style
        // only when the flag is non-zero.
        TextStyleConfig textStyleConfig = this.textStyleConfig;
        if (textStyleConfig == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            textStyleConfig.writeToParcel(parcel, i);
        }
        parcel.writeString(this.stoneId);
        parcel.writeString(this.audioPath);
        parcel.writeLong(this.readTextAudioId);
        // The transitions are written without a null flag, and the creator always reads three of
        // them.
        this.enterTransition.writeToParcel(parcel, i);
        this.exitTransition.writeToParcel(parcel, i);
        this.loopTransition.writeToParcel(parcel, i);
    }

    private static final class EditCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Java evaluates arguments left to right, so each read lines up with its write in
            // writeToParcel; any non-zero int becomes isSubtitle true.
            return new EditTextVO(parcel.readInt(), parcel.readInt() != 0, parcel.readLong(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt(), parcel.readFloat(), parcel.readString(), parcel.readInt() == 0 ? null : TextStyleConfig.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readLong(), TextTransition.CREATOR.createFromParcel(parcel), TextTransition.CREATOR.createFromParcel(parcel), TextTransition.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(int i) {
            return new EditTextVO[i];
        }
    }

    public static final EditTextVO EMPTY = null;
    public static final Parcelable.Creator<EditTextVO> CREATOR = new EditCreator();
}
