/*
 * Saves, lists and clears tag search history in jd_tag_search_history through Room. The
 * constructor builds an insertion adapter and a shared delete-all statement once. Each write runs
 * in its own transaction, with success marked before endTransaction so it commits. getAll returns
 * every row sorted by id, each mapped into a TagSearchHistoryVO.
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

import app.model.params.TagSearchHistoryVO;

import java.util.ArrayList;
import java.util.List;

public final class TagSearchDaoImpl implements TagSearchDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<TagSearchHistoryVO> __insertionAdapterOfTagSearchHistoryVO;

    public final SharedSQLiteStatement __preparedStmtOfClear;

    public TagSearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTagSearchHistoryVO = new EntityInsertionAdapter<TagSearchHistoryVO>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif so a new key is assigned. A matching
                // nonzero id replaces the old row.
                return "INSERT OR REPLACE INTO `jd_tag_search_history` (`id`,`tagName`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TagSearchHistoryVO value) {
                // Position 1 is id and position 2 is tagName, matching the column list. A null
                // tagName is bound as NULL.
                stmt.bindLong(1, value.id);
                if (value.tagName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.tagName);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM jd_tag_search_history";
            }
        };
    }

    @Override
    public long insert(final TagSearchHistoryVO tag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Yields the row id of the stored row. If it throws, setTransactionSuccessful is
            // skipped and the insert is rolled back.
            long _result = __insertionAdapterOfTagSearchHistoryVO.insertAndReturnId(tag);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TagSearchHistoryVO> getAll() {
        // Rows come back in ascending id order. With ids 3, 1 and 2 stored, the list is 1, 2, 3.
        final String _sql = "SELECT * FROM jd_tag_search_history order by id asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop, and an absent column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            // Presized to the row count. An empty table gives an empty list.
            final List<TagSearchHistoryVO> _result = new ArrayList<TagSearchHistoryVO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TagSearchHistoryVO _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTagName;
                // tagName is read only when it is not NULL, so a NULL value maps to null.
                if (_cursor.isNull(_cursorIndexOfTagName)) {
                    _tmpTagName = null;
                } else {
                    _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                }
                _item = new TagSearchHistoryVO(_tmpId,_tmpTagName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Always runs, closing the cursor and releasing the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released after the transaction ends, so later
        // clear calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Removes every row, and the returned count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
