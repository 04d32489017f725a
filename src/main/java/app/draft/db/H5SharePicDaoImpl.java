/*
 * Stores and looks up shared-picture records in jd_h5_share_pic_history through Room. The
 * constructor builds one insertion adapter and one update adapter, and both bind the six columns
 * in the same order. insert and update each wrap their adapter call in a transaction, and insert
 * hands back the row id. queryByFeedUidFingerPrint binds its three strings into a pooled query,
 * walks the cursor and maps each row back into an H5SharePic. Every method asserts it is not
 * inside a suspending transaction before touching the database.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class H5SharePicDaoImpl implements H5SharePicDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<H5SharePic> __insertionAdapterOfH5SharePic;

    public final EntityDeletionOrUpdateAdapter<H5SharePic> __updateAdapterOfH5SharePic;

    public H5SharePicDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfH5SharePic = new EntityInsertionAdapter<H5SharePic>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row with the same key. nullif turns an id of 0 into
                // NULL, so a new picture receives a fresh key from SQLite.
                return "INSERT OR REPLACE INTO `jd_h5_share_pic_history` (`id`,`feed_id`,`uid`,`finger_print`,`save_time`,`readed`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, H5SharePic value) {
                // Bind positions follow the column list: 1 id, 2 feed_id, 3 uid, 4 finger_print, 5
                // save_time, 6 readed. Null strings are bound as SQL NULL.
                stmt.bindLong(1, value.id);
                if (value.feedId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.feedId);
                }
                if (value.uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.uid);
                }
                if (value.fingerPrint == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fingerPrint);
                }
                stmt.bindLong(5, value.saveTime);
                stmt.bindLong(6, value.readed);
            }
        };
        this.__updateAdapterOfH5SharePic = new EntityDeletionOrUpdateAdapter<H5SharePic>(__db) {
            @Override
            public String createQuery() {
                // The row to change is chosen by id in the WHERE clause. OR ABORT makes a
                // constraint failure undo this statement and raise an error.
                return "UPDATE OR ABORT `jd_h5_share_pic_history` SET `id` = ?,`feed_id` = ?,`uid` = ?,`finger_print` = ?,`save_time` = ?,`readed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, H5SharePic value) {
                // Positions 1 to 6 carry the new values, and position 7 binds id again for the
                // WHERE match. An item whose id matches no row changes nothing.
                stmt.bindLong(1, value.id);
                if (value.feedId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.feedId);
                }
                if (value.uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.uid);
                }
                if (value.fingerPrint == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fingerPrint);
                }
                stmt.bindLong(5, value.saveTime);
                stmt.bindLong(6, value.readed);
                stmt.bindLong(7, value.id);
            }
        };
    }

    @Override
    public long insert(final H5SharePic history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the row id of the stored row. It is returned only after
            // endTransaction in finally has run.
            long _result = __insertionAdapterOfH5SharePic.insertAndReturnId(history);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final H5SharePic history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle applies the update for this single item, and the changed-row count it yields
            // is not passed to the caller.
            __updateAdapterOfH5SharePic.handle(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<H5SharePic> queryByFeedUidFingerPrint(final String feedId, final String uid,
                                                      final String fingerPrint) {
        // All three columns must equal their arguments. A null argument binds NULL, which matches
        // no row because SQL equality with NULL is never true.
        final String _sql = "SELECT * FROM jd_h5_share_pic_history WHERE feed_id = ? AND  uid = ? AND  finger_print = ?";
        // The pooled query is sized for three arguments, which are bound at positions 1 to 3
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (feedId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, feedId);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 3;
        if (fingerPrint == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fingerPrint);
        }
        __db.assertNotSuspendingTransaction();
        // Runs without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once. A missing column throws rather than reading the
            // wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "finger_print");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "save_time");
            final int _cursorIndexOfReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
            // The list is presized to the row count. No matches yield an empty list, never null.
            final List<H5SharePic> _result = new ArrayList<H5SharePic>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final H5SharePic _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFeedId;
                // String columns are checked with isNull, so NULL values come back as null.
                if (_cursor.isNull(_cursorIndexOfFeedId)) {
                    _tmpFeedId = null;
                } else {
                    _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpFingerPrint;
                if (_cursor.isNull(_cursorIndexOfFingerPrint)) {
                    _tmpFingerPrint = null;
                } else {
                    _tmpFingerPrint = _cursor.getString(_cursorIndexOfFingerPrint);
                }
                final long _tmpSaveTime;
                // save_time and readed are read directly, without a null check.
                _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                final int _tmpReaded;
                _tmpReaded = _cursor.getInt(_cursorIndexOfReaded);
                _item = new H5SharePic(_tmpId,_tmpFeedId,_tmpUid,_tmpFingerPrint,_tmpSaveTime,_tmpReaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
