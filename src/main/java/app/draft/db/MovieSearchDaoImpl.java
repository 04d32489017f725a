/*
 * Saves, lists and clears movie search history in jd_movie_search_history through Room. The
 * constructor prepares an insertion adapter and a shared delete-all statement once. insert and
 * clear each run in their own transaction. getAll maps every row of an unordered select into a
 * MovieSearchHistoryVO.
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

import app.model.params.MovieSearchHistoryVO;

import java.util.ArrayList;
import java.util.List;

public final class MovieSearchDaoImpl implements DraftDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MovieSearchHistoryVO> __insertionAdapterOfMovieSearchHistoryVO;

    public final SharedSQLiteStatement __preparedStmtOfClear;

    public MovieSearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovieSearchHistoryVO = new EntityInsertionAdapter<MovieSearchHistoryVO>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a key from the
                // AUTOINCREMENT id created in Migration7To8. OR REPLACE overwrites a row whose
                // nonzero id already exists.
                return "INSERT OR REPLACE INTO `jd_movie_search_history` (`id`,`movieName`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MovieSearchHistoryVO value) {
                stmt.bindLong(1, value.id);
                if (value.movieName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.movieName);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM jd_movie_search_history";
            }
        };
    }

    @Override
    public long insert(final MovieSearchHistoryVO movie) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the stored row. If the insert throws, success is never marked
            // and endTransaction rolls back.
            long _result = __insertionAdapterOfMovieSearchHistoryVO.insertAndReturnId(movie);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MovieSearchHistoryVO> getAll() {
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        final String _sql = "SELECT * FROM jd_movie_search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once per query, and getColumnIndexOrThrow fails fast if a
            // column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMovieName = CursorUtil.getColumnIndexOrThrow(_cursor, "movieName");
            final List<MovieSearchHistoryVO> _result = new ArrayList<MovieSearchHistoryVO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MovieSearchHistoryVO _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpMovieName;
                // movieName is nullable in the table, so it is checked with isNull before reading.
                if (_cursor.isNull(_cursorIndexOfMovieName)) {
                    _tmpMovieName = null;
                } else {
                    _tmpMovieName = _cursor.getString(_cursorIndexOfMovieName);
                }
                _item = new MovieSearchHistoryVO(_tmpId,_tmpMovieName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping fails, so the cursor is closed and the pooled query goes back
            // for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The delete statement is compiled once. It is released after endTransaction in finally,
        // so the next clear can acquire it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Removes every row, and the deleted count is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
