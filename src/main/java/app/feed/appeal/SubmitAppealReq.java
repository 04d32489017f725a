/*
 * Builds the request body for an appeal on a feed, serialized as feed_id and desc; the constructor
 * throws on a null description, so desc is always non-null.
 */
package app.feed.appeal;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class SubmitAppealReq {

    @SerializedName("feed_id")
    public final long feedId;

    @SerializedName("desc")
    public final String desc;

    public SubmitAppealReq(long feedId, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.feedId = feedId;
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubmitAppealReq)) return false;
        SubmitAppealReq that = (SubmitAppealReq)o;
        return feedId == that.feedId &&
                Intrinsics.areEqual(desc, that.desc);
    }

    @Override
    public int hashCode() {
        // With feedId 5 and desc "a" this gives 31 * 5 + 97 = 252.
        int hash = Long.hashCode(feedId);
        hash = 31 * hash + desc.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "SubmitAppealReq(feedId="+feedId+", desc="+desc+')';
    }

}
