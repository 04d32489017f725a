/*
 * Conversation summary entry whose fields map to JSON names through Gson annotations: user id,
 * nickname, icon, date, unread count, message id, store id and message body. Only nickname and
 * icon can change after construction. fromDbItem builds an entry from a stored conversation item
 * by parsing its JSON content into a message body. It leaves nickname and icon empty for a caller
 * to fill in through the setters. equals and hashCode cover all eight fields.
 */
package app.chat.item;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.chatsdk.entity.ImMessageBody;

import app.helpers.Helpers;
import app.draft.db.ConversationMsgItem;
import app.editor.GsonHolder;
import kotlin.jvm.internal.Intrinsics;

public final class JDChatConversationData {

    @SerializedName("content")
    public final ImMessageBody content;

    @SerializedName("date")
    public final long date;

    @SerializedName("icon")
    public String icon;

    @SerializedName("msg_id")
    public final String msgId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("store_id")
    public final long storeId;

    @SerializedName("unread_count")
    public final int unreadCount;

    @SerializedName("uid")
    public final long userId;

    /**
     * The setters reject null with NullPointerException, keeping the non-null rule that the
     * constructor checks.
     */
    public final void setIcon(String icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.icon = icon;
    }

    public final void setNickname(String nickname) {
        Intrinsics.checkNotNullParameter(nickname, "<set-?>");
        this.nickname = nickname;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JDChatConversationData)) {
            return false;
        }
        JDChatConversationData jDChatConversationData = (JDChatConversationData) obj;
        // Because nickname and icon take part in equality, filling them in after fromDbItem
        // changes both equality and the hash.
        if (this.userId != jDChatConversationData.userId || !Intrinsics.areEqual(this.nickname, jDChatConversationData.nickname) || !Intrinsics.areEqual(this.icon, jDChatConversationData.icon) || this.date != jDChatConversationData.date || this.unreadCount != jDChatConversationData.unreadCount || !Intrinsics.areEqual(this.msgId, jDChatConversationData.msgId) || this.storeId != jDChatConversationData.storeId || !Intrinsics.areEqual(this.content, jDChatConversationData.content)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in the same order as equals and toString. It starts from the user id
        // hash times 31, passes the running value and 31 to each helper, and adds the content hash
        // last.
        return this.content.hashCode() + Helpers.hashLong(this.storeId, Helpers.hashString(this.msgId, (Helpers.hashLong(this.date, Helpers.hashString(this.icon, Helpers.hashString(this.nickname, Long.valueOf(this.userId).hashCode() * 31, 31), 31), 31) + this.unreadCount) * 31, 31), 31);
    }

    public String toString() {
        StringBuilder builder = Helpers.stringBuilder("JDChatConversationData(uid=");
        builder.append(this.userId);
        builder.append(", nickname=");
        builder.append(this.nickname);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(", unreadCount=");
        builder.append(this.unreadCount);
        builder.append(", msgId=");
        builder.append(this.msgId);
        builder.append(", storeId=");
        builder.append(this.storeId);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(')');
        return builder.toString();
    }

    public static final JDChatConversationData fromDbItem(ConversationMsgItem conversationMsgItem) {
        Intrinsics.checkNotNullParameter(conversationMsgItem, "item");
        long uid = conversationMsgItem.uid;
        long date = conversationMsgItem.date;
        int unreadCount = conversationMsgItem.unreadCount;
        String msgId = conversationMsgItem.msgId;
        long storeId = conversationMsgItem.storeId;
        // The body is stored as a JSON string and parsed with the shared Gson instance. Malformed
        // JSON makes Gson throw, and a null result makes the check below throw
        // NullPointerException.
        Object body = GsonHolder.Companion.getGson().fromJson(conversationMsgItem.content, ImMessageBody.class);
        Intrinsics.checkNotNullExpressionValue(body, "GsonUtils.g().fromJson(i\u2026mMessageBody::class.java)");
        // mask 6: nickname and icon take their default values
        return new JDChatConversationData(uid, null, null, date, unreadCount, msgId, storeId, (ImMessageBody) body, 6);
    }

    public JDChatConversationData(long uid, String nickname, String icon, long date, int unreadCount, String msgId, long storeId, ImMessageBody content, int mask) {
        // Set bits in mask select the default value of the matching parameter
        uid = (mask & 1) != 0 ? 0 : uid;
        // Example: mask 6 is bits 2 and 4, so nickname and icon become empty strings. uid (bit 1),
        // date (8), unreadCount (0x10), msgId (0x20) and storeId (0x40) keep their arguments.
        // content has no bit and is always taken as passed.
        nickname = (mask & 2) != 0 ? "" : nickname;
        icon = (mask & 4) != 0 ? "" : icon;
        date = (mask & 8) != 0 ? 0 : date;
        unreadCount = (mask & 0x10) != 0 ? 0 : unreadCount;
        msgId = (mask & 0x20) != 0 ? "" : msgId;
        storeId = (mask & 0x40) != 0 ? 0 : storeId;
        // The null checks come after the defaults. A null nickname, icon or msgId is accepted when
        // its bit is set and rejected otherwise, and content is always required.
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(msgId, "msgId");
        Intrinsics.checkNotNullParameter(content, "content");
        this.userId = uid;
        this.nickname = nickname;
        this.icon = icon;
        this.date = date;
        this.unreadCount = unreadCount;
        this.msgId = msgId;
        this.storeId = storeId;
        this.content = content;
    }
}
