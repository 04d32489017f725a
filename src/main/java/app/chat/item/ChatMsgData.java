/*
 * Value holder for one chat message row: the stored message item, an optional bitmap and a flag
 * for a failed URL. Equality and the hash code cover all three fields.
 */
package app.chat.item;

import android.graphics.Bitmap;

import app.helpers.Helpers;
import app.draft.db.ChatMsgItem;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMsgData {

    public final Bitmap bitmap;

    public final ChatMsgItem msgDbItem;

    /**
     * This flag is mutable and is part of equals and hashCode, so changing it alters the hash
     * while the object may sit in a hash-based collection.
     */
    public boolean urlFailed;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMsgData)) {
            return false;
        }
        ChatMsgData chatMsgData = (ChatMsgData) obj;
        if (!Intrinsics.areEqual(this.msgDbItem, chatMsgData.msgDbItem) || !Intrinsics.areEqual(this.bitmap, chatMsgData.bitmap) || this.urlFailed != chatMsgData.urlFailed) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // msgDbItem is never null after construction, so its hashCode is called without a check. A
        // null bitmap counts as 0, and the flag adds 1 or 0.
        int hashCode = this.msgDbItem.hashCode() * 31;
        Bitmap currentBitmap = this.bitmap;
        int hashCode2 = (hashCode + (currentBitmap == null ? 0 : currentBitmap.hashCode())) * 31;
        boolean failed = this.urlFailed;
        if (failed) {
            failed = true;
        }
        return hashCode2 + (failed ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = Helpers.stringBuilder("ChatMsgData(msgDbItem=");
        builder.append(this.msgDbItem);
        builder.append(", bitmap=");
        builder.append(this.bitmap);
        builder.append(", urlFailed=");
        return Helpers.appendAndClose(builder, this.urlFailed, ')');
    }

    public ChatMsgData(ChatMsgItem chatMsgItem, Bitmap bitmap, boolean urlFailed, int mask) {
        // Set bits in mask select the default values (null bitmap, urlFailed false)
        bitmap = (mask & 2) != 0 ? null : bitmap;
        urlFailed = (mask & 4) != 0 ? false : urlFailed;
        // The message item has no default and must be non-null; this check runs after the defaults
        // are applied.
        Intrinsics.checkNotNullParameter(chatMsgItem, "msgDbItem");
        this.msgDbItem = chatMsgItem;
        this.bitmap = bitmap;
        this.urlFailed = urlFailed;
    }
}
