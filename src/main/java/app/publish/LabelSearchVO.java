/*
 * Holds one page of label search results as parsed from the keys "list" and "total".
 */
package app.publish;

import java.util.ArrayList;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LabelSearchVO {

    @SerializedName("list")
    public final ArrayList<LabelSearchInfo> list;
    @SerializedName("total")
    public final int total;

    /**
     * Starts with an empty, mutable list and a total of 0.
     */
    public LabelSearchVO() {
        ArrayList<LabelSearchInfo> arrayList = new ArrayList<>();
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.list = arrayList;
        this.total = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelSearchVO)) {
            return false;
        }
        LabelSearchVO labelSearchVO = (LabelSearchVO) obj;
        // Lists compare element by element through LabelSearchInfo.equals, and total must match as
        // well.
        return Intrinsics.areEqual(list, labelSearchVO.list) && (total == labelSearchVO.total);
    }

    @Override
    public int hashCode() {
        return (list.hashCode() * 31) + total;
    }

    @Override
    public String toString() {
        return Helpers.appendIntChar(Helpers.newBuilderOf("LabelSearchVO(list=").append(list).append(", total="), total, ')');
    }
}
