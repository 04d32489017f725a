/*
 * Stores and reads search history for SearchHistoryDbItem values in the mix_clip_search_history
 * table. The constructor prepares an insert adapter and shared delete statements on the given
 * RoomDatabase. insert, deleteByKeyWord and clear each run one statement in their own transaction.
 * getAll reads back at most 20 rows, highest id first. Each method asserts that it is not called
 * inside a suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class ObraVexSearchHistoryDaoImpl implements ObraVexSearchHistoryDao {
    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<SearchHistoryDbItem> insertionAdapter;

    public final androidx.room.SharedSQLiteStatement deleteByKeyWordStatement;

    public final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public ObraVexSearchHistoryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SearchHistoryDbItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL so the database assigns one. With OR
                // REPLACE, a non-zero id that clashes on a unique key overwrites that row.
                return "INSERT OR REPLACE INTO `mix_clip_search_history` (`id`,`entity_id`,`key_word`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SearchHistoryDbItem value) {
                // id is a primitive and is always bound; entityId and keyWord bind NULL when they
                // are null.
                stmt.bindLong(1, value.id);
                if (value.entityId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.entityId);
                }
                if (value.keyWord == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.keyWord);
                }
            }
        };
        this.deleteByKeyWordStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from mix_clip_search_history where key_word = ?";
            }
        };
        // Created but never kept or used.
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from mix_clip_search_history where id = ?";
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM mix_clip_search_history";
            }
        };
    }

    @Override
    public void insert(SearchHistoryDbItem cacheEntry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, the transaction ends without being marked successful and
            // nothing is written.
            insertionAdapter.insert(cacheEntry);
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Shared DELETE with no placeholders; it removes every row, including rows that getAll no
        // longer returns because of its limit of 20.
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even on failure, so the next call can reuse it.
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void deleteByKeyWord(String keyWord) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteByKeyWordStatement.acquire();
        // A null keyword binds NULL, and key_word = NULL matches no row in SQL, so nothing is
        // deleted. Otherwise every row whose keyword equals the string is removed, duplicates
        // included.
        if (keyWord == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, keyWord);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
            deleteByKeyWordStatement.release(statement);
        }
    }

    @Override
    public List<SearchHistoryDbItem> getAll() {
        // Returns the newest entries first by descending id, capped at 20. With ids 1 to 25
        // stored, ids 25 down to 6 come back and the rest stay in the table.
        final androidx.room.RoomSQLiteQuery roomStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM mix_clip_search_history order by id desc limit 20", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(database, roomStatement, false, null);
        try {
            // Column positions are resolved once, before the loop. The isNull checks keep a NULL
            // entity id as null instead of 0.
            final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            final int cursorIndexOfKeyWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key_word");
            final List<SearchHistoryDbItem> list = new ArrayList<SearchHistoryDbItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                final int tmpId = cursor.getInt(cursorIndexOfId);
                final Long tmpEntityId;
                if (cursor.isNull(cursorIndexOfEntityId)) {
                    tmpEntityId = null;
                } else {
                    tmpEntityId = cursor.getLong(cursorIndexOfEntityId);
                }
                final String tmpKeyWord;
                if (cursor.isNull(cursorIndexOfKeyWord)) {
                    tmpKeyWord = null;
                } else {
                    tmpKeyWord = cursor.getString(cursorIndexOfKeyWord);
                }
                list.add(new SearchHistoryDbItem(tmpId, tmpEntityId, tmpKeyWord));
            }
            return list;
        } finally {
            // The cursor is closed and the pooled query released whether or not mapping threw.
            cursor.close();
            roomStatement.release();
        }
    }
}
