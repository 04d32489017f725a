/*
 * Gson-mapped comment with its author, reply list and like state, plus client-side fields used to
 * show replies. The no-argument constructor sets every default; Gson uses that constructor and
 * then overwrites only the keys present in the JSON, so absent keys keep their defaults.
 * formattedAddTime is a transient Lazy over AddTimeFormatter: Gson skips it, and it reads addTime
 * on first access, after deserialization has filled that field. equals and hashCode cover every
 * field except formattedAddTime. UserInfo is the nested author record that Reply also uses.
 */
package app.comment.model;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class Comment {

    @SerializedName("add_time")
    public final long addTime;
    @SerializedName("content")
    public final String content;
    @SerializedName("id")
    public final long id;
    /**
     * likeCount, liked, replyCount, userInfo and selected are mutable and all feed hashCode, so
     * changing any of them while a Comment sits in a hash-based collection changes its hash.
     */
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("replies")
    public final List<Reply> replies;
    @SerializedName("reply_count")
    public int replyCount;
    @SerializedName("user_info")
    public UserInfo userInfo;
    @SerializedName("selected")
    public boolean selected;
    /**
     * These fields carry no SerializedName, so Gson reads and writes them under their Java names.
     */
    public int replyFakeCount;
    public int realReplyListSize;
    /**
     * Starts as the same list instance as replies and can be reassigned independently of it.
     */
    public List<Reply> displayReplies;
    public String feedOwner;
    /**
     * Transient, so Gson neither writes nor reads it; it is created in the constructor and stays
     * the one Lazy for this object.
     */
    public final transient kotlin.Lazy formattedAddTime;

    /**
     * Defaults: addTime is the construction time in milliseconds, content is empty, id and all
     * counts are 0, replies is the shared empty list, and displayReplies aliases replies.
     */
    public Comment() {
        this.addTime = System.currentTimeMillis();
        this.content = "";
        this.id = 0L;
        this.likeCount = 0;
        this.liked = false;
        this.replies = EmptyList.INSTANCE;
        this.replyCount = 0;
        this.userInfo = null;
        this.selected = false;
        this.replyFakeCount = 0;
        this.displayReplies = this.replies;
        this.feedOwner = null;
        this.realReplyListSize = 0;
        // Formatting is deferred until first access, so the formatted value is whatever addTime
        // holds then, including a value Gson writes after construction.
        this.formattedAddTime = kotlin.LazyKt.lazy(new AddTimeFormatter(this));
    }

    /**
     * Compares the thirteen data fields and stops at the first mismatch. formattedAddTime is left
     * out, so two comments with the same data are equal whether or not either has formatted its
     * time.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Comment)) {
            return false;
        }
        Comment comment = (Comment) obj;
        if (this.addTime != comment.addTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, comment.content)) {
            return false;
        }
        if (this.id != comment.id) {
            return false;
        }
        if (this.likeCount != comment.likeCount) {
            return false;
        }
        if (this.liked != comment.liked) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replies, comment.replies)) {
            return false;
        }
        if (this.replyCount != comment.replyCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, comment.userInfo)) {
            return false;
        }
        if (this.selected != comment.selected) {
            return false;
        }
        if (this.replyFakeCount != comment.replyFakeCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayReplies, comment.displayReplies)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedOwner, comment.feedOwner)) {
            return false;
        }
        return this.realReplyListSize == comment.realReplyListSize;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual 31 multiplier in the same order as equals. The
        // null-guarded references (replies, userInfo, displayReplies and feedOwner) add 0 when
        // null, and each boolean adds 1 or 0.
        int result = ((Long.hashCode(this.addTime) * 31 + this.content.hashCode()) * 31 + Long.hashCode(this.id)) * 31 + this.likeCount;
        result = result * 31 + (this.liked ? 1 : 0);
        result = result * 31 + (this.replies == null ? 0 : this.replies.hashCode());
        result = result * 31 + this.replyCount;
        result = result * 31 + (this.userInfo == null ? 0 : this.userInfo.hashCode());
        result = result * 31 + (this.selected ? 1 : 0);
        result = result * 31 + this.replyFakeCount;
        result = result * 31 + (this.displayReplies == null ? 0 : this.displayReplies.hashCode());
        result = result * 31 + (this.feedOwner == null ? 0 : this.feedOwner.hashCode());
        return result * 31 + this.realReplyListSize;
    }

    @Override
    public String toString() {
        // displayReplies is printed under the label "replies2".
        StringBuilder sb = new StringBuilder();
        sb.append("Comment(addTime=");
        sb.append(this.addTime);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", likeCount=");
        sb.append(this.likeCount);
        sb.append(", liked=");
        sb.append(this.liked);
        sb.append(", replies=");
        sb.append(this.replies);
        sb.append(", replyCount=");
        sb.append(this.replyCount);
        sb.append(", userInfo=");
        sb.append(this.userInfo);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", replyFakeCount=");
        sb.append(this.replyFakeCount);
        sb.append(", replies2=");
        sb.append(this.displayReplies);
        sb.append(", feedOwner=");
        sb.append((Object) this.feedOwner);
        sb.append(", realReplyListSize=");
        sb.append(this.realReplyListSize);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Author record shared by Comment and Reply; every field except medalInfoList is final.
     */
    public static final class UserInfo {

        @SerializedName("icon")
        public final String icon;
        @SerializedName("nickname")
        public final String nickname;
        @SerializedName("uid")
        public final long uid;
        @SerializedName("user_medal_info_list")
        public List<UserMedalInfo> medalInfoList;

        // i is the default-argument mask; bit 8 means medalInfoList was left out
        public UserInfo(String icon, String nickname, long uid, List<UserMedalInfo> medalInfoList, int i) {
            // For example, i = 8 gives (8 & 8) != 0, so the field is null whatever list was
            // passed; i = 0 keeps the passed list.
            List<UserMedalInfo> resolvedMedalInfoList = (i & 8) != 0 ? null : medalInfoList;
            // These checks run after the mask is resolved, so icon and nickname must be non-null
            // in every case.
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(nickname, "nickname");
            this.icon = icon;
            this.nickname = nickname;
            this.uid = uid;
            this.medalInfoList = resolvedMedalInfoList;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserInfo)) {
                return false;
            }
            UserInfo userInfo = (UserInfo) obj;
            if (!Intrinsics.areEqual(this.icon, userInfo.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nickname, userInfo.nickname)) {
                return false;
            }
            if (this.uid != userInfo.uid) {
                return false;
            }
            return Intrinsics.areEqual(this.medalInfoList, userInfo.medalInfoList);
        }

        @Override
        public int hashCode() {
            int iconHash = this.icon.hashCode();
            int nicknameHash = this.nickname.hashCode();
            int uidHash = Long.hashCode(this.uid);
            List<UserMedalInfo> list = this.medalInfoList;
            // Equals ((icon*31 + nickname)*31 + uid)*31 + listHash with the operands reordered; a
            // null medalInfoList adds 0.
            return (list == null ? 0 : list.hashCode()) + ((uidHash + ((nicknameHash + (iconHash * 31)) * 31)) * 31);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("UserInfo(icon=");
            sb.append(this.icon);
            sb.append(", nickname=");
            sb.append(this.nickname);
            sb.append(", uid=");
            sb.append(this.uid);
            sb.append(", medalInfoList=");
            sb.append(this.medalInfoList);
            sb.append(')');
            return sb.toString();
        }
    }
}
