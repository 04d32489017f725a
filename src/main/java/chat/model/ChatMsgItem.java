/*
 * A plain chat message record, read and written with Gson under the JSON keys from, to, date,
 * msgId, storeId and content, several of which differ from the field names. equals, hashCode and
 * toString cover all six fields, so two items are equal only when every field matches.
 */
package chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMsgItem {
    /**
     * Final, so only the constructor or Gson's reflection sets it.
     */
    @SerializedName("from")
    public final long fromId; //发送方用户id
    @SerializedName("to")
    public long toId; //接收方用户id
    @SerializedName("date")
    public long timestamp; //时间戳
    @SerializedName("msgId")
    public String messageId; //消息体id
    @SerializedName("storeId")
    public long storeId;
    @SerializedName("content")
    public String content; //消息主体内容

    /**
     * Gives Gson a no-argument constructor, so keys missing from the JSON keep these zero and
     * empty defaults.
     */
    public ChatMsgItem() {
        this(0L, 0L, 0L, "", 0L, "");
    }

    public ChatMsgItem(long fromId, long toId, long timestamp, String messageId, long storeId, String content) {
        Intrinsics.checkNotNullParameter(messageId, "msgId");
        Intrinsics.checkNotNullParameter(content, "content");
        this.fromId = fromId;
        this.toId = toId;
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.storeId = storeId;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatMsgItem)) {
            return false;
        }
        ChatMsgItem other = (ChatMsgItem) o;
        if (fromId != other.fromId) {
            return false;
        }
        if (toId != other.toId) {
            return false;
        }
        if (timestamp != other.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(messageId, other.messageId)) {
            return false;
        }
        if (storeId != other.storeId) {
            return false;
        }
        if (!Intrinsics.areEqual(content, other.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. It assumes messageId and
        // content are non-null, as the constructor requires.
        int result = Long.hashCode(fromId);
        result = result * 31 + Long.hashCode(toId);
        result = result * 31 + Long.hashCode(timestamp);
        result = result * 31 + messageId.hashCode();
        result = result * 31 + Long.hashCode(storeId);
        result = result * 31 + content.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The labels use the JSON key names, not the field names.
        return new StringBuilder("ChatMsgItem(from=").append(fromId).append(", to=").append(toId).append(", date=")
                .append(timestamp).append(", msgId=").append(messageId).append(", storeId=").append(storeId)
                .append(", content=").append(content).append(')').toString();
    }
}
