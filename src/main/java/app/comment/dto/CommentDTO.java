/*
 * Gson-serialized payload carrying comment text, a qipu id and an optional reply id, each written
 * under the snake_case key in its SerializedName annotation. The constructor lets only replyId be
 * null. equals, hashCode and toString are value-based over all three fields, so two payloads with
 * the same strings compare equal and hash alike.
 */
package app.comment.dto;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDTO {

    @SerializedName("content")
    public final String content;
    @SerializedName("qipu_id")
    public final String qipuId;
    @SerializedName("reply_id")
    public final String replyId;

    /**
     * The checks run before any assignment, so a null content or qipuId throws and no half-built
     * object escapes; replyId is passed through unchecked.
     */
    public CommentDTO(String content, String qipuId, String replyId) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(qipuId, "qipuId");
        this.content = content;
        this.qipuId = qipuId;
        this.replyId = replyId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentDTO)) {
            return false;
        }
        CommentDTO dto = (CommentDTO) obj;
        if (!Intrinsics.areEqual(this.content, dto.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qipuId, dto.qipuId)) {
            return false;
        }
        return Intrinsics.areEqual(this.replyId, dto.replyId);
    }

    @Override
    public int hashCode() {
        // content and qipuId are hashed directly because the constructor guarantees they are
        // non-null; a null replyId adds 0, giving (content*31 + qipuId)*31 + replyHash.
        int result = ((this.content.hashCode() * 31) + this.qipuId.hashCode()) * 31;
        String replyId = this.replyId;
        return result + (replyId == null ? 0 : replyId.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommentDTO(content=");
        sb.append(this.content);
        sb.append(", qipuId=");
        sb.append(this.qipuId);
        sb.append(", uid=");
        sb.append(this.replyId);
        sb.append(')');
        return sb.toString();
    }
}
