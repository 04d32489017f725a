/*
 * Request body for the keyword search, serialized by Gson as a single keyword field; equality and
 * hash depend only on that keyword.
 */
package app.relate;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmRequestItem {
    @SerializedName("keyword")
    public final String keyword;

    /**
     * The no-argument form yields an empty keyword.
     */
    public RelatedFilmRequestItem() {
        Intrinsics.checkNotNullParameter("", "keyword");
        this.keyword = "";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelatedFilmRequestItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.keyword, ((RelatedFilmRequestItem) other).keyword);
    }

    @Override
    public int hashCode() {
        return this.keyword.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RealtedFilmRequestItem(keyword=");
        sb.append(this.keyword);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Rejects a null keyword, so keyword is never null and hashCode cannot throw.
     */
    public RelatedFilmRequestItem(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
    }
}
