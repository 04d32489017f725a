/*
 * Reads and writes rows of the user_date table. The constructor prepares an insert-or-replace
 * adapter. getUser looks a row up by its userId column and maps the first match to a
 * MsgUserDbItem, while saveUser writes one item inside a transaction. Both methods assert that
 * they are not inside a suspending Room transaction before blocking on the database.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDateDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MsgUserDbItem> insertionAdapter;

    public UserDateDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds the four columns in the order of the query's column list. userId is a boxed Long,
        // so a null userId is stored as SQL NULL and a present one through its long value.
        this.insertionAdapter = new EntityInsertionAdapter<MsgUserDbItem>(roomDatabase) {
            @Override 
            public void bind(SupportSQLiteStatement statement, MsgUserDbItem item) {
                statement.bindLong(1, item.id);
                if (item.userName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.userName);
                }
                if (item.userIcon == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.userIcon);
                }
                if (item.userId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, item.userId.longValue());
                }
            }

            @Override 
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the table assigns the row id. OR REPLACE
                // overwrites a clashing row instead of failing.
                return "INSERT OR REPLACE INTO `user_date` (`id`,`userName`,`userIcon`,`userId`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // The deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<MsgUserDbItem>(roomDatabase) {
            @Override 
            public void bind(SupportSQLiteStatement statement, MsgUserDbItem item) {
                statement.bindLong(1, item.id);
            }

            @Override 
            public String createQuery() {
                return "DELETE FROM `user_date` WHERE `id` = ?";
            }
        };
    }

    /**
     * Matches on the userId column, not on the row id. With no order by, SQLite decides which row
     * comes first when several share a userId, and no match returns null.
     */
    @Override
    public MsgUserDbItem getUser(long userId) {
        MsgUserDbItem msgUserDbItem = null;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user_date where userId = ?", 1);
        statement.bindLong(1, userId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int userIconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userIcon");
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                String userName = cursor.isNull(userNameColumn) ? null : cursor.getString(userNameColumn);
                String userIcon = cursor.isNull(userIconColumn) ? null : cursor.getString(userIconColumn);
                // A NULL userId reads back as null rather than 0, mirroring how the insert adapter
                // writes it.
                Long storedUserId = cursor.isNull(userIdColumn) ? null : Long.valueOf(cursor.getLong(userIdColumn));
                msgUserDbItem = new MsgUserDbItem(id, userName, userIcon, storedUserId);
            }
        } finally {
            cursor.close();
            statement.release();
        }

        return msgUserDbItem;
    }

    /**
     * Writes the item through the insert-or-replace adapter in its own transaction. If the insert
     * throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    @Override
    public void saveUser(MsgUserDbItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
