/*
 * Holds one conversation summary with value semantics over all eight fields, and keeps msgId and
 * content non-null: the constructor and both setters throw on null. fromChatMsg builds a summary
 * from a chat message plus the signed-in user from UserSession. The masked constructor fills a
 * default for each set bit, and the no-argument constructor uses it with every bit set.
 */
package app.draft.db;

import app.repository.user.UserSession;
import common.support.data.util.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationMsgItem {
  public long id;
  public long uid;
  public long storeId;
  public long date;
  public String msgId;
  public String content;
  public int unreadCount;
  public long myUid;

  public ConversationMsgItem(long id, long uid, long storeId, long date, String msgId, String content, int unreadCount, long myUid) {
    Intrinsics.checkNotNullParameter(msgId, "msgId");
    Intrinsics.checkNotNullParameter(content, "content");
    this.id = id;
    this.uid = uid;
    this.storeId = storeId;
    this.date = date;
    this.msgId = msgId;
    this.content = content;
    this.unreadCount = unreadCount;
    this.myUid = myUid;
  }

  /**
   * Copies otherId into uid, along with date and content, and maps a null msgId to an empty string
   * to satisfy the non-null rule. It leaves id, storeId and unreadCount at 0, and reads myUid from
   * UserSession at call time rather than from the message's own myUid.
   */
  public static final ConversationMsgItem fromChatMsg(ChatMsgItem chatMsgItem) {
    Intrinsics.checkNotNullParameter(chatMsgItem, "data");
    return new ConversationMsgItem(0, chatMsgItem.otherId, 0, chatMsgItem.date, chatMsgItem.msgId == null ? "" : chatMsgItem.msgId, chatMsgItem.content, 0, UserSession.INSTANCE.getUserId());
  }

  public ConversationMsgItem() {
    // 255 sets all eight mask bits: the numbers become 0 and msgId and content become empty
    // strings, so the non-null checks pass.
    this(0, 0, 0, 0, null, null, 0, 0, 255);
  }

  public void setMsgId(String msgId) {
    Intrinsics.checkNotNullParameter(msgId, "<set-?>");
    this.msgId = msgId;
  }

  public void setContent(String content) {
    Intrinsics.checkNotNullParameter(content, "<set-?>");
    this.content = content;
  }

  // Each set bit in defaultsMask replaces the matching argument with its default value
  public ConversationMsgItem(long id, long uid, long storeId, long date, String msgId, String content, int unreadCount, long myUid, int defaultsMask) {
    // Bits run from 1 for id to 0x80 for myUid; for example, a mask of 0x40 keeps every argument
    // but resets unreadCount to 0.
    this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? 0L : uid, (defaultsMask & 4) != 0 ? 0L : storeId, (defaultsMask & 8) != 0 ? 0L : date,
        (defaultsMask & 0x10) != 0 ? "" : msgId, (defaultsMask & 0x20) == 0 ? content : "", (defaultsMask & 0x40) != 0 ? 0 : unreadCount,
        (defaultsMask & 0x80) == 0 ? myUid : 0L);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConversationMsgItem)) {
      return false;
    }
    ConversationMsgItem conversationMsgItem = (ConversationMsgItem) obj;
    return this.id == conversationMsgItem.id && this.uid == conversationMsgItem.uid && this.storeId == conversationMsgItem.storeId && this.date == conversationMsgItem.date && Intrinsics.areEqual(this.msgId, conversationMsgItem.msgId) && Intrinsics.areEqual(this.content, conversationMsgItem.content) && this.unreadCount == conversationMsgItem.unreadCount && this.myUid == conversationMsgItem.myUid;
  }

  @Override
  public int hashCode() {
    // Folds fields in the order equals compares them; the hash of myUid is added last, without a
    // further multiply.
    int hashCode = Long.hashCode(this.id) * 31;
    hashCode = DataClassSupport.hashLong(this.uid, hashCode, 31);
    hashCode = DataClassSupport.hashLong(this.storeId, hashCode, 31);
    hashCode = DataClassSupport.hashLong(this.date, hashCode, 31);
    hashCode = DataClassSupport.hashString(this.msgId, hashCode, 31);
    hashCode = (DataClassSupport.hashString(this.content, hashCode, 31) + this.unreadCount) * 31;
    return Long.hashCode(this.myUid) + hashCode;
  }

  @Override
  public String toString() {
    // The printed prefix is ConversationMsgDbItem rather than the class name.
    StringBuilder builder = DataClassSupport.newBuilder("ConversationMsgDbItem(id=");
    builder.append(this.id);
    builder.append(", uid=");
    builder.append(this.uid);
    builder.append(", storeId=");
    builder.append(this.storeId);
    builder.append(", date=");
    builder.append(this.date);
    builder.append(", msgId=");
    builder.append(this.msgId);
    builder.append(", content=");
    builder.append(this.content);
    builder.append(", unreadount=");
    builder.append(this.unreadCount);
    builder.append(", myUid=");
    return DataClassSupport.appendLongAndClose(builder, this.myUid, ')');
  }
}
