/*
 * Holds one episode entry (position, numeric id, title) that Gson fills from JSON keys, that
 * Android can pass between components as a Parcelable, and that a RecyclerView adapter can diff.
 * The static block builds the parcel creator and the DiffUtil callback. The callback matches items
 * by qipuId and compares contents with equals, so both depend on the three fields below. Parcel
 * write and read must keep the same order: int, long, string.
 */
package com.iqiyi.fry.quick.advance.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeItemVO implements Parcelable {
    public static final Parcelable.Creator<EpisodeItemVO> CREATOR;
    public static final DiffUtil.ItemCallback<EpisodeItemVO> DIFF_CALLBACK;
    /**
     * Built through the mask-7 constructor, so it holds order -1, qipuId 0 and an empty title, not
     * the zero order the plain constructor would give.
     */
    public static final EpisodeItemVO EMPTY = new EpisodeItemVO();
    @SerializedName("order")
    public final int order;
    @SerializedName("qipu_id")
    public final long qipuId;
    @SerializedName("title")
    public final String title;

    static {
        final class ItemCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the reads run int, long, string,
                // matching writeToParcel. A null string read back fails the title check in the
                // constructor.
                return new EpisodeItemVO(parcel.readInt(), parcel.readLong(), parcel.readString());
            }

            @Override
            public Object[] newArray(int size) {
                return new EpisodeItemVO[size];
            }
        }

        CREATOR = new ItemCreator();
        // a: same contents, b: same item (by qipu id)
        DIFF_CALLBACK = new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                EpisodeItemVO oldItem = (EpisodeItemVO) oldObject;
                EpisodeItemVO newItem = (EpisodeItemVO) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Compares order, qipuId and title through equals. An item whose title changed but
                // kept its qipuId is reported as the same item with new contents, which DiffUtil
                // treats as a change rather than a removal plus an insertion.
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                EpisodeItemVO oldItem = (EpisodeItemVO) oldObject;
                EpisodeItemVO newItem = (EpisodeItemVO) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.qipuId == newItem.qipuId;
            }
        };
    }

    public EpisodeItemVO(int order, long qipuId, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.order = order;
        this.qipuId = qipuId;
        this.title = title;
    }

    /**
     * Bit 1 replaces order with -1, bit 2 replaces qipuId with 0, and bit 4 replaces title with an
     * empty string; with mask 7 every argument is ignored.
     */
    public EpisodeItemVO(int order, long qipuId, String title, int mask) {
        this((mask & 1) != 0 ? -1 : order, (mask & 2) != 0 ? 0L : qipuId, (mask & 4) != 0 ? "" : title);
    }

    public EpisodeItemVO() {
        this(0, 0, (String) null, 7);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeItemVO)) {
            return false;
        }
        EpisodeItemVO other = (EpisodeItemVO) obj;
        if (this.order != other.order) {
            return false;
        }
        if (this.qipuId != other.qipuId) {
            return false;
        }
        return Intrinsics.areEqual(this.title, other.title);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, title last: order 2 and qipuId 5 give (5 +
        // 2*31)*31 = 2077 plus the title's hash. title is read without a null check, relying on
        // the constructor.
        return this.title.hashCode() + ((Long.hashCode(this.qipuId) + (Integer.hashCode(this.order) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("EpisodeItemVO(order=");
        builder.append(this.order);
        builder.append(", qipuId=");
        builder.append(this.qipuId);
        builder.append(", title=");
        return Helpers.appendStringChar(builder, this.title, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.order);
        parcel.writeLong(this.qipuId);
        parcel.writeString(this.title);
    }
}
