/*
 * Immutable holder for a cover image path that Gson maps from the "cover_path" key. Equality, hash
 * and string form all rest on that single path.
 */
package app.publish.cover.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CoverImgInfo {

    /*
    封面图的路径
     */
    @SerializedName("cover_path")
    public final String coverPath;

    /**
     * Default instance with an empty path; the null check on a literal cannot fail.
     */
    public CoverImgInfo() {
        Intrinsics.checkNotNullParameter("", "coverPath");
        this.coverPath = "";
    }

    /**
     * Rejecting null here keeps hashCode from throwing when it calls coverPath.hashCode.
     */
    public CoverImgInfo(String coverPath) {
        Intrinsics.checkNotNullParameter(coverPath, "coverPath");
        this.coverPath = coverPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoverImgInfo)) {
            return false;
        }
        CoverImgInfo coverImgInfo = (CoverImgInfo) other;
        if (!Intrinsics.areEqual(this.coverPath, coverImgInfo.coverPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.coverPath.hashCode();
    }

    @Override
    public String toString() {
        return "CoverImgInfo(coverPath=" + this.coverPath + ')';
    }
}
