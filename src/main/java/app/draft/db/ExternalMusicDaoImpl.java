/*
 * Implements UserDao2 on a Room database for the jd_extract_external_music table, turning
 * ExternalExtractMusicDbItem objects into rows and back. The constructor builds one insertion
 * adapter and one deletion adapter tied to the database. insert and delete each run their adapter
 * inside a transaction, while getAll and findById run a SELECT and map each cursor row to a new
 * item through its seven-argument constructor. Every method first calls
 * assertNotSuspendingTransaction, so Room rejects a call made from inside a suspending
 * transaction.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExternalMusicDaoImpl implements UserDao2 {
    /**
     * The database that both adapters and every query in this class run against.
     */
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<ExternalExtractMusicDbItem> __deletionAdapterOfExternalExtractMusicDbItem;
    /**
     * Both adapters are created once in the constructor and reused by every insert and delete
     * call.
     */
    public final EntityInsertionAdapter<ExternalExtractMusicDbItem> __insertionAdapterOfExternalExtractMusicDbItem;

    public ExternalMusicDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfExternalExtractMusicDbItem = new EntityInsertionAdapter<ExternalExtractMusicDbItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0. The seven placeholders follow
                // the column list, so bind must fill indexes 1 to 7 in that same order.
                return "INSERT OR REPLACE INTO `jd_extract_external_music` (`id`,`title`,`path`,`music_id`,`duration`,`add_time`,`cover_path`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ExternalExtractMusicDbItem externalExtractMusicDbItem) {
                supportSQLiteStatement.bindLong(1, externalExtractMusicDbItem.id);
                // title, path and coverPath are the three nullable values; these checks send a
                // Java null as SQL NULL, and any other value is bound as text.
                if (externalExtractMusicDbItem.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, externalExtractMusicDbItem.title);
                }
                if (externalExtractMusicDbItem.path == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, externalExtractMusicDbItem.path);
                }
                supportSQLiteStatement.bindLong(4, externalExtractMusicDbItem.musicId);
                supportSQLiteStatement.bindLong(5, externalExtractMusicDbItem.duration);
                supportSQLiteStatement.bindLong(6, externalExtractMusicDbItem.addTime);
                if (externalExtractMusicDbItem.coverPath == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, externalExtractMusicDbItem.coverPath);
                }
            }
        };
        this.__deletionAdapterOfExternalExtractMusicDbItem = new EntityDeletionOrUpdateAdapter<ExternalExtractMusicDbItem>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone, so only the id of the item passed to delete matters; an id
                // with no row deletes nothing.
                return "DELETE FROM `jd_extract_external_music` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ExternalExtractMusicDbItem externalExtractMusicDbItem) {
                supportSQLiteStatement.bindLong(1, externalExtractMusicDbItem.id);
            }
        };
    }

    /**
     * An insert-or-replace: an item with id 0 becomes a new row rather than updating an existing
     * one.
     */
    @Override
    public void insert(ExternalExtractMusicDbItem item) {
        // Room throws here if the call comes from inside a suspending transaction, before any
        // transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfExternalExtractMusicDbItem.insert(item);
            // Marks the transaction to commit. If insert throws, this line is skipped and
            // endTransaction in finally rolls the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ExternalExtractMusicDbItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows removed, which this method discards.
            this.__deletionAdapterOfExternalExtractMusicDbItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ExternalExtractMusicDbItem> getAll() {
        // Takes zero bound arguments. The query object comes from Room's pool and is handed back
        // by release in finally.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM jd_extract_external_music", 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            // Columns are looked up by name, so the mapping does not depend on the table's column
            // order; a missing column throws instead of reading the wrong data.
            int iColumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int iColumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int iColumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            int iColumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "music_id");
            int iColumnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int iColumnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_time");
            int iColumnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cover_path");
            // Sized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Only the three text columns are checked with isNull; the long columns are read
                // directly with getLong.
                arrayList.add(new ExternalExtractMusicDbItem(cursorQuery.getLong(iColumnIndexOrThrow), cursorQuery.isNull(iColumnIndexOrThrow2) ? null : cursorQuery.getString(iColumnIndexOrThrow2), cursorQuery.isNull(iColumnIndexOrThrow3) ? null : cursorQuery.getString(iColumnIndexOrThrow3), cursorQuery.getLong(iColumnIndexOrThrow4), cursorQuery.getLong(iColumnIndexOrThrow5), cursorQuery.getLong(iColumnIndexOrThrow6), cursorQuery.isNull(iColumnIndexOrThrow7) ? null : cursorQuery.getString(iColumnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // Runs on both normal return and exception, so the cursor is always closed and the
            // query returned to the pool.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    // Looks the item up by its music_id column.
    @Override
    public ExternalExtractMusicDbItem findById(long id) {
        // The query object is sized for one argument, which bindLong fills at index 1 before the
        // query runs.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("select * from jd_extract_external_music where music_id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // Stays null when no row matches, so the caller gets null rather than an exception for an
        // unknown value.
        ExternalExtractMusicDbItem externalExtractMusicDbItem = null;
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            int iColumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int iColumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int iColumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            int iColumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "music_id");
            int iColumnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int iColumnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_time");
            int iColumnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cover_path");
            // moveToFirst reads only the first row. If several rows share the music_id, the rest
            // are ignored, and without ORDER BY the row that comes first is not fixed.
            if (cursorQuery.moveToFirst()) {
                externalExtractMusicDbItem = new ExternalExtractMusicDbItem(cursorQuery.getLong(iColumnIndexOrThrow), cursorQuery.isNull(iColumnIndexOrThrow2) ? null : cursorQuery.getString(iColumnIndexOrThrow2), cursorQuery.isNull(iColumnIndexOrThrow3) ? null : cursorQuery.getString(iColumnIndexOrThrow3), cursorQuery.getLong(iColumnIndexOrThrow4), cursorQuery.getLong(iColumnIndexOrThrow5), cursorQuery.getLong(iColumnIndexOrThrow6), cursorQuery.isNull(iColumnIndexOrThrow7) ? null : cursorQuery.getString(iColumnIndexOrThrow7));
            }
            return externalExtractMusicDbItem;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}
