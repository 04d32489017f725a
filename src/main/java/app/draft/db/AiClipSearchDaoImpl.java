/*
 * Persists keyword search history rows in the mix_ai_clip_search_history table through Room. The
 * constructor builds the insertion adapter and shared statements once against the given database.
 * Each write runs inside its own transaction. The delete and clear statements are acquired from
 * their shared holders before that transaction and released after it. getRecent reads through a
 * pooled query and maps each cursor row into a MixAiClipSearchHistoryItem. Every method first
 * asserts it is not inside a suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AiClipSearchDaoImpl implements AiClipSearchDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MixAiClipSearchHistoryItem> __insertionAdapterOfMixAiClipSearchHistoryItem;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyWord;

    public final SharedSQLiteStatement __preparedStmtOfClear;

    public AiClipSearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMixAiClipSearchHistoryItem = new EntityInsertionAdapter<MixAiClipSearchHistoryItem>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved item gets a new key from
                // SQLite. OR REPLACE overwrites in full a row whose nonzero id already exists.
                return "INSERT OR REPLACE INTO `mix_ai_clip_search_history` (`id`,`entity_id`,`key_word`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MixAiClipSearchHistoryItem value) {
                // Parameter positions must match the column list above: 1 id, 2 entity_id, 3
                // key_word. A null entityId or keyWord is bound as SQL NULL.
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
        this.__preparedStmtOfDeleteByKeyWord = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches key_word exactly. A null argument binds NULL, which matches no row
                // because SQL equality with NULL is never true.
                return "delete from mix_ai_clip_search_history where key_word = ?";
            }
        };
        // delete-by-id statement is created but never kept or used
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from mix_ai_clip_search_history where id = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM mix_ai_clip_search_history";
            }
        };
    }

    @Override
    public void insert(final MixAiClipSearchHistoryItem tag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMixAiClipSearchHistoryItem.insert(tag);
            // Marking success before endTransaction makes it commit. If the insert throws, this
            // line is skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByKeyWord(final String key_word) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused, so it must be released in finally or
        // later calls could not acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyWord.acquire();
        int _argIndex = 1;
        if (key_word == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key_word);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction, so the statement stays held until the
            // transaction is closed.
            __preparedStmtOfDeleteByKeyWord.release(_stmt);
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row in the table, and the returned count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<MixAiClipSearchHistoryItem> getRecent() {
        // Returns at most 20 rows, highest id first. With ids 1 to 25 stored, the list holds 25
        // down to 6.
        final String _sql = "SELECT * FROM mix_ai_clip_search_history order by id desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop. A missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word");
            final List<MixAiClipSearchHistoryItem> _result = new ArrayList<MixAiClipSearchHistoryItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MixAiClipSearchHistoryItem _item;
                final int _tmpId;
                // id is read as an int to fit the item's constructor.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Long _tmpEntityId;
                // Nullable columns are checked with isNull first, so a NULL value becomes null in
                // the item rather than a number or text.
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                }
                final String _tmpKeyWord;
                if (_cursor.isNull(_cursorIndexOfKeyWord)) {
                    _tmpKeyWord = null;
                } else {
                    _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
                }
                _item = new MixAiClipSearchHistoryItem(_tmpId,_tmpEntityId,_tmpKeyWord);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
