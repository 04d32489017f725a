/*
 * Holds one chat message row with value semantics: equals, hashCode and toString cover all ten
 * fields, and the public mutable fields are set directly by the DAO and callers. The ten-argument
 * constructor rejects a null content. The masked constructor substitutes a default for each set
 * bit, and the no-argument constructor routes through it with every bit set.
 */
package app.draft.db;

import common.support.data.util.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMsgItem {
  public long id;
  public long otherId;
  public long from;
  public long date;
  public String msgId;
  public String content;

  public long myUid;
  public boolean isShow;
  public int status;
  public String errorReason;

  /**
   * True exactly when from equals otherId, which includes the default case where both are 0.
   */
  public boolean isSameSender() {
    return otherId == from;
  }

  public ChatMsgItem() {
    // 1023 sets all ten mask bits: id, otherId, from, date, myUid and status become 0, msgId and
    // errorReason become null, content becomes empty and isShow becomes true.
    this(0L, 0L, 0L, 0L, null, null, 0L, false, 0, null, 1023);
  }

  public ChatMsgItem(long id, long otherId, long from, long date, String msgId, String content, long myUid, boolean isShow, int status, String errorReason) {
    // Throws when content is null, so an empty message needs an empty string; msgId and
    // errorReason may be null.
    Intrinsics.checkNotNullParameter(content, "content");
    this.id = id;
    this.otherId = otherId;
    this.from = from;
    this.date = date;
    this.msgId = msgId;
    this.content = content;
    this.myUid = myUid;
    this.isShow = isShow;
    this.status = status;
    this.errorReason = errorReason;
  }

  // Each set bit in defaultsMask replaces the matching argument with its default value
  public ChatMsgItem(long id, long otherId, long from, long date, String msgId, String content, long myUid, boolean isShow, int status, String errorReason, int defaultsMask) {
    // Bits follow parameter order, from 1 for id to 0x200 for errorReason. For example, a mask of
    // 0x81 keeps every argument except id, which becomes 0, and isShow, which becomes true.
    this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? 0L : otherId, (defaultsMask & 4) != 0 ? 0L : from, (defaultsMask & 8) != 0 ? 0L : date,
        (defaultsMask & 0x10) != 0 ? null : msgId, (defaultsMask & 0x20) != 0 ? "" : content, (defaultsMask & 0x40) == 0 ? myUid : 0L,
        (defaultsMask & 0x80) != 0 ? true : isShow, (defaultsMask & 0x100) != 0 ? 0 : status, (defaultsMask & 0x200) == 0 ? errorReason : null);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ChatMsgItem)) {
      return false;
    }
    ChatMsgItem chatMsgItem = (ChatMsgItem) obj;
    // Strings compare through Intrinsics.areEqual, which treats two nulls as equal.
    return this.id == chatMsgItem.id && this.otherId == chatMsgItem.otherId && this.from == chatMsgItem.from && this.date == chatMsgItem.date && Intrinsics.areEqual(this.msgId, chatMsgItem.msgId) && Intrinsics.areEqual(this.content, chatMsgItem.content) && this.myUid == chatMsgItem.myUid && this.isShow == chatMsgItem.isShow && this.status == chatMsgItem.status && Intrinsics.areEqual(this.errorReason, chatMsgItem.errorReason);
  }

  @Override
  public int hashCode() {
    // Starts from id and folds in each field in the order equals compares them; null strings add 0
    // and isShow adds 1 or 0.
    int hashCode = Long.hashCode(this.id) * 31;
    hashCode = DataClassSupport.hashLong(this.otherId, hashCode, 31);
    hashCode = DataClassSupport.hashLong(this.from, hashCode, 31);
    hashCode = DataClassSupport.hashLong(this.date, hashCode, 31);
    String str = this.msgId;
    hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
    hashCode = DataClassSupport.hashString(this.content, hashCode, 31);
    hashCode = DataClassSupport.hashLong(this.myUid, hashCode, 31);
    int showFlag = this.isShow ? 1 : 0;
    hashCode = ((hashCode + showFlag) * 31 + this.status) * 31;
    String str2 = this.errorReason;
    return hashCode + (str2 != null ? str2.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The printed prefix is MsgDbItem rather than the class name, which matters when searching
    // logs.
    StringBuilder builder = DataClassSupport.newBuilder("MsgDbItem(id=");
    builder.append(this.id);
    builder.append(", otherId=");
    builder.append(this.otherId);
    builder.append(", from=");
    builder.append(this.from);
    builder.append(", date=");
    builder.append(this.date);
    builder.append(", msgId=");
    builder.append((Object) this.msgId);
    builder.append(", content=");
    builder.append(this.content);
    builder.append(", myUid=");
    builder.append(this.myUid);
    builder.append(", isShow=");
    builder.append(this.isShow);
    builder.append(", status=");
    builder.append(this.status);
    builder.append(", errorReason=");
    return DataClassSupport.appendStringAndClose(builder, this.errorReason, ')');
  }
}
