package app.relate;

import r.i.b.v.c;

import z.v.c.Intrinsics;

public final class RelatedFilmRequestItem {
    @c("keyword")
    public final String keyword;

    public RelatedFilmRequestItem() {
        Intrinsics.c("", "keyword");
        this.keyword = "";
    }

    /**
     * Equality and hash use only keyword, so two requests with the same keyword count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelatedFilmRequestItem)) {
            return false;
        }
        return Intrinsics.a(this.keyword, ((RelatedFilmRequestItem) other).keyword);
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

    public RelatedFilmRequestItem(String str) {
        Intrinsics.c(str, "keyword");
        this.keyword = str;
    }
}
