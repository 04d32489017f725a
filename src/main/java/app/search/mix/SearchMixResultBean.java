/*
 * Gson-mapped result of a mixed search, carrying three result lists (feeds, hashtags, users), a
 * has-more flag for each and a feed index. Value equality covers all seven fields, and the hash
 * folds them in the same order that equals compares them.
 */
package app.search.mix;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.user.model.UserInfo2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchMixResultBean {
    @SerializedName("feed_has_more")
    public boolean feedHasMore = false;
    @SerializedName("feed_index")
    public long feedIndex = 0;
    @SerializedName("feed_list")
    public List<FeedInfo> feedList;
    @SerializedName("label_has_more")
    public boolean labelHasMore = false;
    @SerializedName("label_list")
    public List<HashTagItem> labelList;
    @SerializedName("user_has_more")
    public boolean userHasMore = false;
    @SerializedName("user_list")
    public List<UserInfo2> userList;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Null and any other type are unequal, so the cast below cannot fail.
        if (!(other instanceof SearchMixResultBean)) return false;
        SearchMixResultBean otherObj = (SearchMixResultBean) other;
        if (this.feedHasMore != otherObj.feedHasMore) return false;
        if (this.feedIndex != otherObj.feedIndex) return false;
        // Lists use null-safe areEqual, so two beans whose lists are both null still count as
        // equal here.
        if (!Intrinsics.areEqual(this.feedList, otherObj.feedList)) return false;
        if (this.labelHasMore != otherObj.labelHasMore) return false;
        if (!Intrinsics.areEqual(this.labelList, otherObj.labelList)) return false;
        if (this.userHasMore != otherObj.userHasMore) return false;
        if (!Intrinsics.areEqual(this.userList, otherObj.userList)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each boolean enters the hash as 1 or 0, and each null list enters it as 0.
        int result = this.feedHasMore ? 1 : 0;
        int feedIndexHash = Long.hashCode(this.feedIndex);
        int feedListHash = 0;
        if (this.feedList != null) {
            feedListHash = this.feedList.hashCode();
        }
        int labelHasMoreInt = this.labelHasMore ? 1 : 0;
        int labelListHash = 0;
        if (this.labelList != null) {
            labelListHash = this.labelList.hashCode();
        }
        int result3 = this.userHasMore ? 1 : 0;
        int userListHash = 0;
        if (this.userList != null) {
            userListHash = this.userList.hashCode();
        }
        // Standard 31-multiplier fold over seven parts in field order. An all-default bean hashes
        // to 0, while one with only feedHasMore true hashes to 31^6 = 887503681, which still fits
        // in an int.
        return (31 * ((31 * ((31 * ((31 * ((31 * ((31 * result) + feedIndexHash)) + feedListHash)) + labelHasMoreInt)) + labelListHash)) + result3)) + userListHash;
    }

    @Override
    public final String toString() {
        return "SearchMixResultBean(feedHasMore=" + this.feedHasMore + ", feedIndex=" + this.feedIndex + ", feedList=" + this.feedList + ", labelHasMore=" + this.labelHasMore + ", labelList=" + this.labelList + ", userHasMore=" + this.userHasMore + ", userList=" + this.userList + ')';
    }
}
