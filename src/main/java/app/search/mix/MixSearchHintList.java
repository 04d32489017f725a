/*
 * Gson-mapped page of mixed-search hints that holds the hint list and a total count, with value
 * equality and hashing over both fields.
 */
package app.search.mix;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.main.search.MixSearchHint;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MixSearchHintList {
    @SerializedName("list")
    public List<MixSearchHint> list;
    @SerializedName("total")
    public int total = 0;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MixSearchHintList)) return false;
        MixSearchHintList otherObj = (MixSearchHintList) other;
        // areEqual is null-safe: two null lists match, and non-null lists compare element by
        // element through List.equals.
        if (!Intrinsics.areEqual(this.list, otherObj.list)) return false;
        if (this.total != otherObj.total) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null list counts as 0, so an instance with list null and total 5 hashes to 31*0+5 = 5.
        int result = 0;
        if (this.list != null) {
            result = this.list.hashCode();
        }
        return (31 * result) + this.total;
    }

    @Override
    public final String toString() {
        return "MixSearchHintList(list=" + this.list + ", total=" + this.total + ')';
    }
}
