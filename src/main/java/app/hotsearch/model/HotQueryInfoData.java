/*
 * Gson model for one ranked hot-search entry: its rank, query text and trend value, read from the
 * JSON keys order, query and search_trend. Equality and hashing compare all three fields by value.
 */
package app.hotsearch.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HotQueryInfoData {

    @SerializedName("order")
    public int order;

    @SerializedName("query")
    public String query;

    @SerializedName("search_trend")
    public int searchTrend;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotQueryInfoData)) return false;

        HotQueryInfoData other = (HotQueryInfoData) o;
        if (order != other.order) return false;
        if (!Intrinsics.areEqual(query, other.query)) return false;
        if (searchTrend != other.searchTrend) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: order 1, a null query and searchTrend 2 give 31*1+0 = 31, then 31*31+2 = 963.
        int result = order;
        result = 31 * result + (query != null ? query.hashCode() : 0);
        result = 31 * result + searchTrend;
        return result;
    }

    @Override
    public String toString() {
        return "HotQueryInfoData(order=" +
                order + ", query=" + query + ", searchTrend=" + searchTrend + ')';
    }
}
