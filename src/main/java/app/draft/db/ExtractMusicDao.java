package app.draft.db;

import java.util.List;

/**
 * The chat_msg_item table: one conversation's messages, by the signed-in user (myUid) and the
 * other party (otherId); isShow false marks rows cleared from the history. AppDb.getMediaDao()
 * hands out ChatMsgDaoImpl under this type.
 */
public interface ExtractMusicDao {
    void insert(ChatMsgItem chatMsgItem);

    void delete(ChatMsgItem chatMsgItem);

    List<ChatMsgItem> findByFlag(long myUid, long otherId, boolean isShow);

    /** Newest first, pageSize rows from offset start. */
    List<ChatMsgItem> findPage(long myUid, long otherId, int start, int pageSize, boolean isShow);

    /** Null when no row has that date. */
    ChatMsgItem findOneByFlag(long myUid, long otherId, long date, boolean isShow);

    ChatMsgItem findByKey(long myUid, long otherId, long date, String msgId);
}
