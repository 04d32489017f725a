/*
 * Holds one sticker of an edit draft: its type, resource id, order, path, name, size, timeline
 * span, scale, position, rotation and gif flag. These are Gson-mapped fields that also travel in a
 * Parcel. toStickerItem builds a StickerItem from them, and fromStickerItem does the reverse by
 * reading the same StickerItem members back, so the pair moves a sticker between its draft form
 * and StickerItem. writeToParcel and createFromParcel keep one fixed field order.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import app.edit.effect.StickerItem;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * A parcelable representation of {@link StickerItem}.
 */
public final class EditStickerVO implements Parcelable {
    public static final EditStickerVO EMPTY = null;

    @SerializedName("type")
    public int type;

    @SerializedName("muse_res_id")
    public long museResId;

    @SerializedName("order")
    public int order;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("name")
    public String name;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    /**
     * 时间线的开始位置
     */
    @SerializedName("timelineStart")
    public int timelineStart;

    /**
     * 时间线的结束位置
     */
    @SerializedName("timelineEnd")
    public int timelineEnd;

    @SerializedName("scale")
    public float scale;

    @SerializedName("left")
    public float left;

    @SerializedName("top")
    public float top;

    @SerializedName("rotation")
    public float rotation;

    @SerializedName("is_gif")
    public boolean isGif;

    /**
     * Defaults are type 1, a 300 by 300 size, a timeline from 0 to -1, scale 1.0, position and
     * rotation 0, not a gif, and an empty path and name.
     */
    public EditStickerVO() {
        this(1, 0, 0, "", "", 300f, 300f, 0, -1, 1.0f, 0.0f, 0.0f, 0.0f, false);
    }

    /**
     * Throws if localPath or name is null; numeric values are stored as given.
     */
    public EditStickerVO(
        int type,
        long museResId,
        int order,
        String localPath,
        String name,
        float width,
        float height,
        int timelineStart,
        int timelineEnd,
        float scale,
        float left,
        float top,
        float rotation,
        boolean isGif
    ) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(name, "name");

        this.type = type;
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
        this.isGif = isGif;
    }

    /**
     * Creates a new StickerItem on localPath and copies the other thirteen fields onto it. Nothing
     * is shared, since all those values are primitives or strings.
     */
    public final StickerItem toStickerItem() {
        StickerItem stickerItem = new StickerItem(localPath);
        stickerItem.type = type;
        stickerItem.order = order;
        stickerItem.resourceId = museResId;
        stickerItem.setName( name );
        stickerItem.setWidth(width);
        stickerItem.setHeight(height);
        stickerItem.timelineStart = timelineStart;
        stickerItem.timelineEnd = timelineEnd;
        stickerItem.alpha = scale;
        stickerItem.x = left;
        stickerItem.y = top;
        stickerItem.transparent = isGif;
        stickerItem.rotation = rotation;
        return stickerItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in declaration order, with isGif as 1 or 0. createFromParcel must read the same
     * sequence: an int, a long, an int, two strings, two floats, two ints and four floats, then
     * the flag.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(type);
        out.writeLong(museResId);
        out.writeInt(order);
        out.writeString(localPath);
        out.writeString(name);
        out.writeFloat(width);
        out.writeFloat(height);
        out.writeInt(timelineStart);
        out.writeInt(timelineEnd);
        out.writeFloat(scale);
        out.writeFloat(left);
        out.writeFloat(top);
        out.writeFloat(rotation);
        out.writeInt(isGif ? 1 : 0);
    }

    public static final Creator<EditStickerVO> CREATOR = new Creator<EditStickerVO>() {
        @Override
        public EditStickerVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so these reads follow the write order
            // exactly. The last int becomes isGif when non-zero.
            return new EditStickerVO(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0
            );
        }

        @Override
        public EditStickerVO[] newArray(int capacity) {
            return new EditStickerVO[capacity];
        }
    };

    /**
     * Throws if stickerItem is null, and the constructor throws again if its path or name is null.
     * Every other value is copied as it stands.
     */
    public static final EditStickerVO fromStickerItem(StickerItem stickerItem) {
        Intrinsics.checkNotNullParameter(stickerItem, "stickerItem");
        return new EditStickerVO(
            stickerItem.type,
            stickerItem.resourceId,
            stickerItem.order,
            stickerItem.path,
            stickerItem.getName(),
            stickerItem.getWidth(),
            stickerItem.getHeight(),
            stickerItem.timelineStart,
            stickerItem.timelineEnd,
            stickerItem.alpha,
            stickerItem.x,
            stickerItem.y,
            stickerItem.rotation,
            stickerItem.transparent
        );
    }
}
