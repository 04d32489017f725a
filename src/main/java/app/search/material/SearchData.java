/*
 * Carries one page of search results: has_more, index, total and the items. The constructor sets
 * each field once, and the names used in JSON come from the Gson annotations. equals, hashCode and
 * toString all cover the same four fields.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.ArrayList;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class SearchData {

    @SerializedName("has_more")
    public final boolean hasMore;

    @SerializedName("index")
    public final int index;

    @SerializedName("list")
    public final ArrayList<SearchItemInfo> list;

    @SerializedName("total")
    public final int total;

    public SearchData(boolean hasMore, int index, int total, ArrayList<SearchItemInfo> arrayList) {
        this.hasMore = hasMore;
        this.index = index;
        this.total = total;
        this.list = arrayList;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("SearchData(hasMore=");
        builder.append(this.hasMore);
        builder.append(", index=");
        builder.append(this.index);
        builder.append(", total=");
        builder.append(this.total);
        builder.append(", list=");
        builder.append(this.list);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The fields are checked in declaration order. The lists are compared element by
            // element, and two null lists count as equal.
            if ((obj instanceof SearchData) && (this.hasMore == ((SearchData) obj).hasMore) && this.index == ((SearchData) obj).index && this.total == ((SearchData) obj).total && Intrinsics.areEqual(this.list, ((SearchData) obj).list)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The list must be non-null here, because its hashCode is called directly. Example:
        // hasMore false, index 0, total 2 and an empty list give ((0*31+0)*31+2)*31+1 = 63.
        return this.list.hashCode() + (((((this.hasMore ? 1 : 0) * 31) + this.index) * 31 + this.total) * 31);
    }
}
