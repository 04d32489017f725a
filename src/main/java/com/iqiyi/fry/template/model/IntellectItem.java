/*
 * Holds a list result: whether more data follows, an index, a total and a list of StickerDTO
 * entries. The fields are filled from JSON by Gson field names and the object is passed between
 * components as a Parcelable. The fields cannot be reassigned after construction. writeToParcel
 * and IntellectItemCreator use the same field order.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

// 智能封面
public final class IntellectItem implements Parcelable {

    /**
     * Defined in IntellectItemCreator, which must read the fields in the order writeToParcel
     * writes them.
     */
    public static final Creator<IntellectItem> CREATOR = new IntellectItemCreator();

    //是否还有更多数据
    @SerializedName("has_more")
    public final boolean hasMore;

    @SerializedName("index")
    public final long index;

    // 总数
    @SerializedName("total")
    public final int total;

    // 智能封面列表
    @SerializedName("list")
    public final ArrayList<StickerDTO> list;

    /**
     * list must not be null. total is stored as given and is not checked against list.size().
     */
    public IntellectItem(boolean hasMore, long index, int i, ArrayList<StickerDTO> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.hasMore = hasMore;
        this.index = index;
        this.total = i;
        this.list = arrayList;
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
        if (!(obj instanceof IntellectItem)) {
            return false;
        }
        IntellectItem intellectItem = (IntellectItem) obj;
        if (this.hasMore != intellectItem.hasMore) {
            return false;
        }
        if (this.index != intellectItem.index) {
            return false;
        }
        if (this.total != intellectItem.total) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, intellectItem.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean z = this.hasMore;
        int hashCode = Long.hashCode(this.index);
        // Computes (((hasMore?1:0)×31 + Long.hashCode(index))×31 + total)×31 + list.hashCode().
        // For example, hasMore true, index 0, total 0 and an empty list give 29791 + 1 = 29792.
        return this.list.hashCode() + ((((((z ? 1 : 0) * 31) + hashCode) * 31) + this.total) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IntellectItem(hasMore=");
        sb.append(this.hasMore);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", list=");
        sb.append(this.list);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.hasMore ? 1 : 0);
        parcel.writeLong(this.index);
        parcel.writeInt(this.total);
        ArrayList<StickerDTO> arrayList = this.list;
        // Writes the size before the elements so the creator knows how many StickerDTOs to read.
        // Elements carry no null flag, so a null element throws here.
        parcel.writeInt(arrayList.size());
        Iterator<StickerDTO> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
    }
}
