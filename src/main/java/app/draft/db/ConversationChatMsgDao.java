/*
 * Declares insert, delete and lookup operations for conversation message rows, keyed by myUid and
 * uid.
 */
package app.draft.db;

import java.util.List;

/**
 * 会话消息
 *
 */
public interface ConversationChatMsgDao {
    void insert(ConversationMsgItem dbItem);

    void delete(ConversationMsgItem dbItem);

    List<ConversationMsgItem> findByMyUid(long myUid);

    ConversationMsgItem findByMyUidAndUid(long myUid, long uid);
}
