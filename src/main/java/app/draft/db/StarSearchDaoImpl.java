/*
 * Saves, lists and clears star-name search history in jd_star_search_history through Room. The
 * constructor creates the insertion adapter and the delete-all statement once and keeps them for
 * the life of the object. insert and clear each run inside their own transaction. getAll reads
 * through a pooled query and turns each row into a StarSearchHistoryVO.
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

import app.model.params.StarSearchHistoryVO;

import java.util.ArrayList;
import java.util.List;

public final class StarSearchDaoImpl implements StarSearchDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<StarSearchHistoryVO> __insertionAdapterOfStarSearchHistoryVO;

    public final SharedSQLiteStatement __preparedStmtOfClear;

    public StarSearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStarSearchHistoryVO = new EntityInsertionAdapter<StarSearchHistoryVO>(__db) {
            @Override
            public String createQuery() {
                // With nullif, an id of 0 is inserted as NULL so the database picks the key. OR
                // REPLACE overwrites a row whose id is already taken.
                return "INSERT OR REPLACE INTO `jd_star_search_history` (`id`,`starName`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StarSearchHistoryVO value) {
                // Binding order follows the column list, id first and starName second. A null name
                // becomes SQL NULL.
                stmt.bindLong(1, value.id);
                if (value.starName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.starName);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM jd_star_search_history";
            }
        };
    }

    @Override
    public long insert(final StarSearchHistoryVO star) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row id reaches the caller only after endTransaction has run in finally. If the
            // insert throws, the transaction rolls back.
            long _result = __insertionAdapterOfStarSearchHistoryVO.insertAndReturnId(star);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<StarSearchHistoryVO> getAll() {
        // Without ORDER BY, the row order is left to SQLite.
        final String _sql = "SELECT * FROM jd_star_search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once, and a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStarName = CursorUtil.getColumnIndexOrThrow(_cursor, "starName");
            final List<StarSearchHistoryVO> _result = new ArrayList<StarSearchHistoryVO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final StarSearchHistoryVO _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpStarName;
                // Checked with isNull, so a NULL starName stays null in the result.
                if (_cursor.isNull(_cursorIndexOfStarName)) {
                    _tmpStarName = null;
                } else {
                    _tmpStarName = _cursor.getString(_cursorIndexOfStarName);
                }
                _item = new StarSearchHistoryVO(_tmpId,_tmpStarName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping fails, returning the pooled query for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends, so it is
        // never held past this call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes all rows, and the count is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
