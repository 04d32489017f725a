/*
 * Gson model for the top-level response, wrapping the list of hot-search categories under the JSON
 * key hot_query, with value equality over that list.
 */
package app.hotsearch.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HotQueryData {

    @SerializedName("hot_query")
    public ArrayList<HotQueryItemData> hotQuery;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotQueryData)) return false;

        HotQueryData other = (HotQueryData) o;
        if (!Intrinsics.areEqual(hotQuery, other.hotQuery)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0. Intrinsics.areEqual treats two nulls as equal, so two instances
        // with null lists are equal and share a hash.
        return hotQuery != null ? hotQuery.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HotQueryData(hotQuery=" + hotQuery + ')';
    }
}
