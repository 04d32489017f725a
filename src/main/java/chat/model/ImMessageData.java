/*
 * Pairs a message id with its ImMessageBody and classifies the body by its itemType and trigger
 * codes. Equality covers both the id and the body.
 */
package chat.model;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;

import kotlin.jvm.internal.Intrinsics;

public final class ImMessageData {
    public final String messageId;
    /**
     * Mutable, and both equals and hashCode read it, so replacing the body changes the item's
     * hash. Reassign it only while the item is outside hash-based collections.
     */
    public ImMessageBody messageBody;

    public ImMessageData(String messageId, ImMessageBody messageBody) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(messageBody, "messageBody");
        this.messageId = messageId;
        this.messageBody = messageBody;
    }

    public final boolean isCustomType() {
        return messageBody.itemType == 6;
    }

    public final boolean isStickerMessage() {
        return messageBody.itemType == 4 && messageBody.trigger == 9;
    }

    public final boolean isSystemNotice() {
        if (isCustomType()) {
            int trigger = messageBody.trigger;
            // Only custom-type bodies can qualify. Example: itemType 6 with trigger 14 gives true,
            // while itemType 4 with trigger 14 gives false.
            if (trigger == 13 || trigger == 14 || trigger == 16) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImMessageData)) {
            return false;
        }
        ImMessageData other = (ImMessageData) o;
        if (!Intrinsics.areEqual(messageId, other.messageId)) {
            return false;
        }
        // The body comparison relies on ImMessageBody's own equals.
        if (!Intrinsics.areEqual(messageBody, other.messageBody)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return messageId.hashCode() * 31 + messageBody.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ImMessageData(messageId=").append(messageId).append(", messageBody=")
                .append(messageBody).append(')').toString();
    }
}
