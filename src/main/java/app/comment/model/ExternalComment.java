/*
 * Gson-mapped comment record with eleven mutable fields and only the implicit no-argument
 * constructor, so keys absent from the JSON leave longs at 0 and strings null. equals compares all
 * eleven fields, and hashCode folds them in declaration order; both tolerate null strings.
 */
package app.comment.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalComment {

    @SerializedName("add_time")
    public long addTime;
    @SerializedName("content")
    public String content;
    @SerializedName("content_id")
    public String contentId;
    @SerializedName("id")
    public long id;
    @SerializedName("ip")
    public String ip;
    @SerializedName("nick_name")
    public String nickName;
    /**
     * Unlike in CommentDTO, the reply id and the root comment id are numbers here.
     */
    @SerializedName("reply_id")
    public long replyId;
    @SerializedName("root_comment_id")
    public long rootCommentId;
    @SerializedName("status")
    public long status;
    @SerializedName("uid")
    public long uid;
    @SerializedName("user_pic")
    public String userPic;

    /**
     * Checks longs and strings in declaration order and returns false at the first mismatch;
     * strings go through Intrinsics.areEqual, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExternalComment)) {
            return false;
        }
        ExternalComment other = (ExternalComment) obj;
        if (this.addTime != other.addTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentId, other.contentId)) {
            return false;
        }
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ip, other.ip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickName, other.nickName)) {
            return false;
        }
        if (this.replyId != other.replyId) {
            return false;
        }
        if (this.rootCommentId != other.rootCommentId) {
            return false;
        }
        if (this.status != other.status) {
            return false;
        }
        if (this.uid != other.uid) {
            return false;
        }
        return Intrinsics.areEqual(this.userPic, other.userPic);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in declaration order. Longs go through Long.hashCode, which
        // mixes the upper and lower 32 bits, and null strings count as 0. With every field unset
        // the result is 0, since every term is 0.
        return (((((((((Long.hashCode(this.addTime) * 31 + (this.content == null ? 0 : this.content.hashCode())) * 31 + (this.contentId == null ? 0 : this.contentId.hashCode())) * 31 + Long.hashCode(this.id)) * 31 + (this.ip == null ? 0 : this.ip.hashCode())) * 31 + (this.nickName == null ? 0 : this.nickName.hashCode())) * 31 + Long.hashCode(this.replyId)) * 31 + Long.hashCode(this.rootCommentId)) * 31 + Long.hashCode(this.status)) * 31 + Long.hashCode(this.uid)) * 31 + (this.userPic == null ? 0 : this.userPic.hashCode());
    }

    @Override
    public String toString() {
        // The printed label reads "ExternalCommentResponse" rather than the class name, so
        // searches through logged output should use that label.
        StringBuilder sb = new StringBuilder();
        sb.append("ExternalCommentResponse(addTime=");
        sb.append(this.addTime);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", ip=");
        sb.append(this.ip);
        sb.append(", nickName=");
        sb.append(this.nickName);
        sb.append(", replyId=");
        sb.append(this.replyId);
        sb.append(", rootCommentId=");
        sb.append(this.rootCommentId);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", userPic=");
        sb.append(this.userPic);
        sb.append(')');
        return sb.toString();
    }
}
