/*
 * Gson-mapped reply within a comment thread. It records its own author in userInfo and the user it
 * answers in replyUserInfo, and links by id to its root comment and to the comment it answers. The
 * constructor resolves the default-argument mask before its null checks and then assigns every
 * field. equals and hashCode span all twelve fields.
 */
package app.comment.model;

import app.comment.model.Comment.UserInfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Reply {

    @SerializedName("add_time")
    public final long addTime;
    @SerializedName("content")
    public final String content;
    @SerializedName("feed_id")
    public final long feedId;
    /**
     * feedOwner is a long here, while Comment.feedOwner is a nullable String.
     */
    @SerializedName("feed_owner")
    public final long feedOwner;
    @SerializedName("id")
    public final long id;
    /**
     * replyCommentId, replyUserInfo, rootCommentId, likeCount, liked and selected can be
     * reassigned after construction, and all of them feed hashCode.
     */
    @SerializedName("reply_comment_id")
    public long replyCommentId;
    @SerializedName("reply_user_info")
    public UserInfo replyUserInfo;
    @SerializedName("root_comment_id")
    public long rootCommentId;
    @SerializedName("user_info")
    public final UserInfo userInfo;
    @SerializedName("like_count")
    public long likeCount;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("selected")
    public boolean selected;

    // i is the default-argument mask for addTime, likeCount, liked and selected
    public Reply(long addTime, String content, long feedId, long feedOwner, long id, long replyCommentId, UserInfo replyUserInfo, long rootCommentId, UserInfo userInfo, long likeCount, boolean liked, boolean selected, int i) {
        // Mask bits: 1 defaults addTime to the current time, 0x200 sets likeCount to 0, and 0x400
        // and 0x800 set liked and selected to false. For i = 0x201, addTime becomes now and
        // likeCount 0, while the passed liked and selected are kept.
        long resolvedAddTime = (i & 1) != 0 ? System.currentTimeMillis() : addTime;
        long resolvedLikeCount = (i & 0x200) != 0 ? 0L : likeCount;
        boolean resolvedLiked = (i & 0x400) != 0 ? false : liked;
        boolean resolvedSelected = (i & 0x800) != 0 ? false : selected;
        // Unlike UserInfo's medal list, these three parameters have no default, so a null here
        // throws before any field is set.
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(replyUserInfo, "replyUserInfo");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.addTime = resolvedAddTime;
        this.content = content;
        this.feedId = feedId;
        this.feedOwner = feedOwner;
        this.id = id;
        this.replyCommentId = replyCommentId;
        this.replyUserInfo = replyUserInfo;
        this.rootCommentId = rootCommentId;
        this.userInfo = userInfo;
        this.likeCount = resolvedLikeCount;
        this.liked = resolvedLiked;
        this.selected = resolvedSelected;
        kotlin.LazyKt.lazy(new RelativeTimeLabel(this));
    }

    /**
     * Compares all twelve fields in declaration order and returns at the first difference; content
     * and both UserInfo values use Intrinsics.areEqual, so the UserInfo values are compared
     * through UserInfo.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reply)) {
            return false;
        }
        Reply other = (Reply) obj;
        if (this.addTime != other.addTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (this.feedId != other.feedId) {
            return false;
        }
        if (this.feedOwner != other.feedOwner) {
            return false;
        }
        if (this.id != other.id) {
            return false;
        }
        if (this.replyCommentId != other.replyCommentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyUserInfo, other.replyUserInfo)) {
            return false;
        }
        if (this.rootCommentId != other.rootCommentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, other.userInfo)) {
            return false;
        }
        if (this.likeCount != other.likeCount) {
            return false;
        }
        if (this.liked != other.liked) {
            return false;
        }
        return this.selected == other.selected;
    }

    @Override
    public int hashCode() {
        // Folds the twelve fields with the 31 multiplier in declaration order, without null
        // guards, relying on the constructor's checks for content, replyUserInfo and userInfo;
        // liked and selected each add 1 or 0.
        return ((((((((((Long.hashCode(this.addTime) * 31 + this.content.hashCode()) * 31 + Long.hashCode(this.feedId)) * 31 + Long.hashCode(this.feedOwner)) * 31 + Long.hashCode(this.id)) * 31 + Long.hashCode(this.replyCommentId)) * 31 + this.replyUserInfo.hashCode()) * 31 + Long.hashCode(this.rootCommentId)) * 31 + this.userInfo.hashCode()) * 31 + Long.hashCode(this.likeCount)) * 31 + (this.liked ? 1 : 0)) * 31 + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Reply(addTime=");
        sb.append(this.addTime);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", feedId=");
        sb.append(this.feedId);
        sb.append(", feedOwner=");
        sb.append(this.feedOwner);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", replyCommentId=");
        sb.append(this.replyCommentId);
        sb.append(", replyUserInfo=");
        sb.append(this.replyUserInfo);
        sb.append(", rootCommentId=");
        sb.append(this.rootCommentId);
        sb.append(", userInfo=");
        sb.append(this.userInfo);
        sb.append(", likeCount=");
        sb.append(this.likeCount);
        sb.append(", liked=");
        sb.append(this.liked);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }
}
