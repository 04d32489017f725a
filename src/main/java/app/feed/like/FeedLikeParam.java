/*
 * Wraps a single qipu_id string for JSON serialization; the constructor throws on null, so
 * hashCode can hash qipuId directly, and two params are equal exactly when their ids are equal.
 */
package app.feed.like;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedLikeParam {

    @SerializedName("qipu_id")
    public final String qipuId;

    public FeedLikeParam(String qipuId) {
        Intrinsics.checkNotNullParameter(qipuId, "qipuId");
        this.qipuId = qipuId;
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof FeedLikeParam)) return false;
        FeedLikeParam that = (FeedLikeParam)o;
        return Intrinsics.areEqual(qipuId, that.qipuId);
    }

    @Override
    public int hashCode() {
        return qipuId.hashCode();
    }

    @Override
    public String toString() {
        return "FeedLikeParam(qipuId="+qipuId+")";
    }

}
