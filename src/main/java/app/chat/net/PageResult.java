/*
 * Paged list result that Gson fills from the "has_more", "index", "total" and "list" keys. Its
 * fields are mutable, and equality and hashing cover all four.
 */
package app.chat.net;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PageResult<L> {

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("index")
    public long index;

    @SerializedName("total")
    public long total;

    @SerializedName("list")
    public List<? extends L> list;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageResult)) return false;
        PageResult<?> that = (PageResult<?>) other;
        if (this.hasMore != that.hasMore) return false;
        if (this.index != that.index) return false;
        if (this.total != that.total) return false;
        return Intrinsics.areEqual(this.list, that.list);
    }

    @Override
    public int hashCode() {
        int result = this.hasMore ? 1 : 0;
        // Long.hashCode folds the 64 bits into an int. For example, hasMore true, index 2 and
        // total 0 give 1, then 33, then 1023, and the list hash is added to 1023 × 31 = 31713.
        result = result * 31 + Long.hashCode(this.index);
        result = result * 31 + Long.hashCode(this.total);
        // hashCode expects list to be non-null, while equals accepts two null lists.
        return result * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "Page(hasMore=" + this.hasMore + ", index=" + this.index + ", total=" + this.total + ", list=" + this.list + ')';
    }
}
