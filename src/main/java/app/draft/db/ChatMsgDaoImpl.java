/*
 * Reads and writes rows of the chat_msg_item table as ChatMsgItem objects through Room. The
 * constructor builds two statement adapters, and insert and delete each make one adapter call
 * inside a transaction. The four queries bind their arguments into a pooled RoomSQLiteQuery and
 * run it. They then resolve column positions by name, turn rows into ChatMsgItem objects, and
 * close the cursor and release the query in a finally block. Booleans travel as 0 or 1 in both
 * directions, and nullable text fields travel as SQL NULL.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ChatMsgDaoImpl implements ExtractMusicDao {
  /**
   * Shared Room database on which every method runs its statements and transactions.
   */
  public final androidx.room.RoomDatabase database;
  /**
   * Built once in the constructor; binds all ten fields of an item for an insert-or-replace.
   */
  public final androidx.room.EntityInsertionAdapter<ChatMsgItem> insertionAdapter;
  /**
   * Built once in the constructor; binds only the id, so deletes match on the primary key alone.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<ChatMsgItem> deletionAdapter;

  public ChatMsgDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        ChatMsgItem item = (ChatMsgItem) entity;
        // Parameter positions follow the column list in createQuery, from 1 for id to 10 for
        // errorReason, so reordering either side means changing both.
        statement.bindLong(1, item.id);
        statement.bindLong(2, item.otherId);
        statement.bindLong(3, item.from);
        statement.bindLong(4, item.date);
        String msgId = item.msgId;
        // Each nullable text field (msgId here, content and errorReason below) is written as SQL
        // NULL when it is null.
        if (msgId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, msgId);
        }
        String content = item.content;
        if (content == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, content);
        }
        statement.bindLong(7, item.myUid);
        // isShow is stored as 1 for true and 0 for false, the same encoding the queries bind and
        // the readers decode with != 0.
        statement.bindLong(8, (long) (item.isShow ? 1 : 0));
        statement.bindLong(9, item.status);
        String errorReason = item.errorReason;
        if (errorReason == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, errorReason);
        }
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new item gets a fresh AUTOINCREMENT id; a
        // nonzero id overwrites the row with that id through OR REPLACE. from is quoted because it
        // is an SQL keyword.
        return "INSERT OR REPLACE INTO `chat_msg_item` (`id`,`otherId`,`from`,`date`,`msgId`,`content`,`myUid`,`isShow`,`status`,`errorReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }
    };
    deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        // Deletes the row whose id equals item.id, whatever the item's other fields hold.
        statement.bindLong(1, ((ChatMsgItem) entity).id);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `chat_msg_item` WHERE `id` = ?";
      }
    };
  }

  @Override
  public void insert(ChatMsgItem chatMsgItem) {
    database.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back; success is marked only after the adapter returns.
    database.beginTransaction();
    try {
      insertionAdapter.insert(chatMsgItem);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(ChatMsgItem chatMsgItem) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; finding no matching row is not an error.
      deletionAdapter.handle(chatMsgItem);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row for the pair of user ids with the given isShow value, in no fixed order
   * because the query has no ORDER BY; returns an empty list, never null, when nothing matches.
   */
  @Override
  public List<ChatMsgItem> findByFlag(long myUid, long otherId, boolean isShow) {
    // The second argument is the number of ? placeholders; acquire may hand back a pooled
    // instance, which release in finally returns to the pool.
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM chat_msg_item where myUid = ? AND otherId = ? AND isShow = ?", 3);
    query.bindLong(1, myUid);
    query.bindLong(2, otherId);
    query.bindLong(3, (long) (isShow ? 1 : 0));
    database.assertNotSuspendingTransaction();
    // The false and null arguments ask Room for no cursor copy and no cancellation signal.
    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    ArrayList<ChatMsgItem> list;
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int otherIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "otherId");
      int fromIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from");
      int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int msgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
      int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int myUidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
      int isShowIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isShow");
      int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int errorReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
      // Sized from the cursor's row count so the list does not regrow while filling.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        long itemId = cursor.getLong(idIndex);
        long itemOtherId = cursor.getLong(otherIdIndex);
        long itemFrom = cursor.getLong(fromIndex);
        long itemDate = cursor.getLong(dateIndex);
        String itemMsgId = cursor.isNull(msgIdIndex) ? null : cursor.getString(msgIdIndex);
        // A NULL content column would be passed on as null and make the ChatMsgItem constructor
        // throw; the table declares content NOT NULL.
        String itemContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
        long itemMyUid = cursor.getLong(myUidIndex);
        // Any nonzero stored value reads as true.
        boolean itemIsShow = cursor.getInt(isShowIndex) != 0;
        int itemStatus = cursor.getInt(statusIndex);
        String itemErrorReason = cursor.isNull(errorReasonIndex) ? null : cursor.getString(errorReasonIndex);
        list.add(new ChatMsgItem(itemId, itemOtherId, itemFrom, itemDate, itemMsgId, itemContent, itemMyUid, itemIsShow, itemStatus, itemErrorReason));
      }
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws, so a failed read
      // leaks neither.
      cursor.close();
      query.release();
    }
    return list;
  }

  /**
   * Pages through one conversation newest first, since SQLite reads limit ?, ? as offset then
   * count. With start 20 and pageSize 20 the result holds the 21st to 40th newest rows, and a
   * start past the end yields an empty list.
   */
  @Override
  public List<ChatMsgItem> findPage(long myUid, long otherId, int start, int pageSize, boolean isShow) {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM chat_msg_item where myUid = ? AND otherId = ? AND isShow = ? order by date desc limit ?, ?", 5);
    query.bindLong(1, myUid);
    query.bindLong(2, otherId);
    query.bindLong(3, (long) (isShow ? 1 : 0));
    query.bindLong(4, start);
    query.bindLong(5, pageSize);
    database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    ArrayList<ChatMsgItem> list;
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int otherIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "otherId");
      int fromIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from");
      int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int msgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
      int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int myUidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
      int isShowIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isShow");
      int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int errorReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        long itemId = cursor.getLong(idIndex);
        long itemOtherId = cursor.getLong(otherIdIndex);
        long itemFrom = cursor.getLong(fromIndex);
        long itemDate = cursor.getLong(dateIndex);
        String itemMsgId = cursor.isNull(msgIdIndex) ? null : cursor.getString(msgIdIndex);
        String itemContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
        long itemMyUid = cursor.getLong(myUidIndex);
        boolean itemIsShow = cursor.getInt(isShowIndex) != 0;
        int itemStatus = cursor.getInt(statusIndex);
        String itemErrorReason = cursor.isNull(errorReasonIndex) ? null : cursor.getString(errorReasonIndex);
        list.add(new ChatMsgItem(itemId, itemOtherId, itemFrom, itemDate, itemMsgId, itemContent, itemMyUid, itemIsShow, itemStatus, itemErrorReason));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  /**
   * Returns the first matching row, or null when none matches. If several rows share the date,
   * only the first one the cursor yields is used, and which row that is isn't fixed because the
   * query has no ORDER BY.
   */
  @Override
  public ChatMsgItem findOneByFlag(long myUid, long otherId, long date, boolean isShow) {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM chat_msg_item where myUid = ? AND otherId = ? AND date = ? AND isShow = ?", 4);
    query.bindLong(1, myUid);
    query.bindLong(2, otherId);
    query.bindLong(3, date);
    query.bindLong(4, (long) (isShow ? 1 : 0));
    database.assertNotSuspendingTransaction();
    ChatMsgItem result = null;
    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int otherIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "otherId");
      int fromIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from");
      int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int msgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
      int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int myUidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
      int isShowIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isShow");
      int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int errorReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
      // moveToFirst is false on an empty cursor, which leaves result null.
      if (cursor.moveToFirst()) {
        long itemId = cursor.getLong(idIndex);
        long itemOtherId = cursor.getLong(otherIdIndex);
        long itemFrom = cursor.getLong(fromIndex);
        long itemDate = cursor.getLong(dateIndex);
        String itemMsgId = cursor.isNull(msgIdIndex) ? null : cursor.getString(msgIdIndex);
        String itemContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
        long itemMyUid = cursor.getLong(myUidIndex);
        boolean itemIsShow = cursor.getInt(isShowIndex) != 0;
        int itemStatus = cursor.getInt(statusIndex);
        String itemErrorReason = cursor.isNull(errorReasonIndex) ? null : cursor.getString(errorReasonIndex);
        result = new ChatMsgItem(itemId, itemOtherId, itemFrom, itemDate, itemMsgId, itemContent, itemMyUid, itemIsShow, itemStatus, itemErrorReason);
      }
    } finally {
      cursor.close();
      query.release();
    }
    return result;
  }

  /**
   * Same single-row lookup as findOneByFlag, but it matches on msgId instead of isShow.
   */
  @Override
  public ChatMsgItem findByKey(long myUid, long otherId, long date, String msgId) {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM chat_msg_item where myUid = ? AND otherId = ? AND date = ? AND msgId = ?", 4);
    query.bindLong(1, myUid);
    query.bindLong(2, otherId);
    query.bindLong(3, date);
    // A null msgId binds NULL, and msgId = NULL is never true in SQL, so a null argument always
    // yields null, even for rows whose msgId is NULL.
    if (msgId == null) {
      query.bindNull(4);
    } else {
      query.bindString(4, msgId);
    }
    database.assertNotSuspendingTransaction();
    ChatMsgItem result = null;
    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int otherIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "otherId");
      int fromIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from");
      int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int msgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
      int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int myUidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
      int isShowIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isShow");
      int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int errorReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
      if (cursor.moveToFirst()) {
        long itemId = cursor.getLong(idIndex);
        long itemOtherId = cursor.getLong(otherIdIndex);
        long itemFrom = cursor.getLong(fromIndex);
        long itemDate = cursor.getLong(dateIndex);
        String itemMsgId = cursor.isNull(msgIdIndex) ? null : cursor.getString(msgIdIndex);
        String itemContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
        long itemMyUid = cursor.getLong(myUidIndex);
        boolean itemIsShow = cursor.getInt(isShowIndex) != 0;
        int itemStatus = cursor.getInt(statusIndex);
        String itemErrorReason = cursor.isNull(errorReasonIndex) ? null : cursor.getString(errorReasonIndex);
        result = new ChatMsgItem(itemId, itemOtherId, itemFrom, itemDate, itemMsgId, itemContent, itemMyUid, itemIsShow, itemStatus, itemErrorReason);
      }
    } finally {
      cursor.close();
      query.release();
    }
    return result;
  }
}
