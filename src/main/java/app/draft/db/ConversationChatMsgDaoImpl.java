/*
 * Implements the conversation message DAO by hand on a Room database, mapping ConversationMsgItem
 * to the conversation_chat_msg_item table. The constructor builds two reusable statement adapters:
 * one for insert-or-replace and one for delete by id. insert and delete each run their adapter
 * inside a transaction. The two finders bind myUid, and also uid for the single lookup, into a
 * pooled RoomSQLiteQuery. They then resolve every column index by name, build items from cursor
 * rows, and close the cursor and release the query in finally. Every method first asserts that it
 * is not being called inside a suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConversationChatMsgDaoImpl implements ConversationChatMsgDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<ConversationMsgItem> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ConversationMsgItem> deletionAdapter;

    public ConversationChatMsgDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ConversationMsgItem>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a conflicting row instead of failing. nullif(?, 0) binds
                // NULL in place of an id of 0, so an unsaved item with id 0 does not write 0 into
                // the id column.
                return "INSERT OR REPLACE INTO `conversation_chat_msg_item` (`id`,`uid`,`store_id`,`date`,`msgId`,`content`,`unread_count`,`myUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationMsgItem value) {
                // Placeholder indexes are 1-based and must stay in step with the column list in
                // createQuery. Shifting one index would write each later value into the wrong
                // column.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.uid);
                statement.bindLong(3, value.storeId);
                statement.bindLong(4, value.date);
                // Null strings are bound as SQL NULL rather than passed to bindString.
                if (value.msgId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.msgId);
                }
                if (value.content == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.content);
                }
                statement.bindLong(7, (long) value.unreadCount);
                statement.bindLong(8, value.myUid);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ConversationMsgItem>(database) {
            @Override
            public String createQuery() {
                // Only the id of the passed item decides which row is removed; its other fields
                // are ignored.
                return "DELETE FROM `conversation_chat_msg_item` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationMsgItem value) {
                statement.bindLong(1, (long) value.id);
            }
        };
    }

    @Override
    public void insert(ConversationMsgItem dbItem) {
        // Each write runs in its own transaction, so it commits only if setTransactionSuccessful
        // is reached.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(dbItem);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path. If insert threw, setTransactionSuccessful was
            // skipped and the write is rolled back.
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(ConversationMsgItem dbItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the item's id and runs the DELETE. If no row matches, nothing is
            // removed and no error is raised.
            this.deletionAdapter.handle(dbItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ConversationMsgItem> findByMyUid(long myUid) {
        List<ConversationMsgItem> list;
        // The second argument is the number of bind arguments. The query comes from a shared pool
        // and must be released after use, which the finally block does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM conversation_chat_msg_item where myUid = ?", 1);
        statement.bindLong(1, myUid);

        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so reading does not
            // depend on the table's column order. A missing column throws
            // IllegalArgumentException.
            int i = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int i2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int i3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
            int i4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int i5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int i6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int i7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
            int i8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
            // The list is sized to the row count. An empty result yields an empty list, not null.
            ArrayList itemArrayList = new ArrayList(cursor.getCount());
            while (true) {

                if (!cursor.moveToNext()) {
                    break;
                }
                // Nullable text columns are checked with isNull first, so a NULL msgId or content
                // becomes null. Arguments follow the ConversationMsgItem constructor's order.
                itemArrayList.add(new ConversationMsgItem(cursor.getLong(i), cursor.getLong(i2), cursor.getLong(i3), cursor.getLong(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6), cursor.getInt(i7), cursor.getLong(i8)));
            }
            list = itemArrayList;
            return list;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal and
            // the throwing path.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public ConversationMsgItem findByMyUidAndUid(long myUid, long uid) {
        ConversationMsgItem dbItem;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM conversation_chat_msg_item where myUid = ? AND uid = ?", 2);
        statement.bindLong(1, myUid);
        statement.bindLong(2, uid);
        this.database.assertNotSuspendingTransaction();
        ConversationMsgItem item = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            int i = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int i2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int i3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
            int i4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int i5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int i6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int i7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
            int i8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "myUid");
            // Only the first row is read, so extra rows with the same myUid and uid are ignored.
            // No matching row gives null.
            if (cursor.moveToFirst()) {
                dbItem = new ConversationMsgItem(cursor.getLong(i), cursor.getLong(i2), cursor.getLong(i3), cursor.getLong(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6), cursor.getInt(i7), cursor.getLong(i8));
            } else {
                dbItem = null;
            }
            item = dbItem;
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
