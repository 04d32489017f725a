package app.draft.db;

import java.util.List;

/**
 * ChatMsgItem 数据表 Dao
 */
public interface ExtractMusicDao {
    void insert(final ChatMsgItem dbItem);

    void delete(final ChatMsgItem dbItem);

    /**
     * Every query takes both myUid and targetUid, so results are limited to that pair.
     */
    List<ChatMsgItem> findByFlag(long myUid, long targetUid, boolean flag2);

    ChatMsgItem findByKey(long myUid, long targetUid, long flag, String msgId);

    ChatMsgItem findOneByFlag(long myUid, long targetUid, long flag, boolean flag2);

    List<ChatMsgItem> findPage(long myUid, long targetUid, int limitNum, int page, boolean flag);
}
