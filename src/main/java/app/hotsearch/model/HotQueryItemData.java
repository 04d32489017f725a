/*
 * Gson model for one hot-search category: a display name, a type number and the list of ranked
 * entries under hot_query_info. Equality and hashing cover all three fields, with nulls handled by
 * Intrinsics.areEqual and a hash of 0.
 */
package app.hotsearch.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HotQueryItemData {
    @SerializedName("name")
    public String name;

    @SerializedName("hot_query_type")
    public int hotQueryType;

    /**
     * HotSearchAdapter's holder requires this list to be non-null when binding.
     */
    @SerializedName("hot_query_info")
    public ArrayList<HotQueryInfoData> hotQueryInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotQueryItemData)) return false;

        HotQueryItemData other = (HotQueryItemData) o;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (hotQueryType != other.hotQueryType) return false;
        if (!Intrinsics.areEqual(hotQueryInfo, other.hotQueryInfo)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: a null name, hotQueryType 5 and a null list give 0, then 31*0+5 = 5, then
        // 31*5+0 = 155.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result +
                hotQueryType;
        result = 31 * result +
                (hotQueryInfo != null ? hotQueryInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HotQueryItemData(name=" +
                name + ", hotQueryType=" +
                hotQueryType + ", hotQueryInfo=" +
                hotQueryInfo + ')';
    }
}
