/*
 * Holds one special effect of an edit draft: its own order, the order of the video it belongs to,
 * its resource and category ids, local path, name and timeline span. These are Gson-mapped fields
 * that can also travel in a Parcel, and the write and read sides must keep the same field order.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EditSpecialEffectVO implements Parcelable {
    public static final EditSpecialEffectVO EMPTY = null;

    @SerializedName("order")
    public int order;

    /**
     * 对应视频 order
     */
    @SerializedName("videoOrder")
    public int videoOrder;

    /**
     * 对应的特效id
     */
    @SerializedName("muse_res_id")
    public long museResId;

    /**
     * 分类id
     */
    @SerializedName("category_id")
    public long categoryId;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("name")
    public String name;

    /**
     * 这个特效开始时间
     */
    @SerializedName("timelineStart")
    public int timelineStart;

    /**
     * 这个特效结束时间
     */
    @SerializedName("timelineEnd")
    public int timelineEnd;

    /**
     * Defaults are empty strings and zero ids, with the effect starting at timeline 0 and
     * timelineEnd at -1.
     */
    public EditSpecialEffectVO() {
        this(0, 0, 0, 0, "", "", 0, -1);
    }

    /**
     * Throws if localPath or name is null; the other values are accepted as given.
     */
    public EditSpecialEffectVO(int order, int videoOrder, long museResId, long categoryId, String localPath, String name, int timelineStart, int timelineEnd) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(name, "name");

        this.order = order;
        this.videoOrder = videoOrder;
        this.museResId = museResId;
        this.categoryId = categoryId;
        this.localPath = localPath;
        this.name = name;
        this.timelineStart = timelineStart;
        this.timelineEnd = timelineEnd;
    }


    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(order);
        out.writeInt(videoOrder);
        out.writeLong(museResId);
        out.writeLong(categoryId);
        out.writeString(localPath);
        out.writeString(name);
        out.writeInt(timelineStart);
        out.writeInt(timelineEnd);
    }

    public static final Creator<EditSpecialEffectVO> CREATOR = new Creator<EditSpecialEffectVO>() {
        @Override
        public EditSpecialEffectVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates these arguments left to right, so the reads run in parameter order.
            // That is the order writeToParcel wrote: two ints, two longs, two strings, two ints.
            return new EditSpecialEffectVO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            );
        }

        @Override
        public EditSpecialEffectVO[] newArray(int capacity) {
            return new EditSpecialEffectVO[capacity];
        }
    };
}
