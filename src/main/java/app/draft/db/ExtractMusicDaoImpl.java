/*
 * Implements ExtractMusicDao2 on a Room database for the jd_extract_music table, converting
 * ExtractMusicItem objects to rows and back. The constructor creates one insertion adapter and one
 * deletion adapter tied to the database. insert and delete run their adapter in a transaction that
 * commits only if no exception is thrown, and getAll maps every row of the table to a new item.
 * The columns match ExternalMusicDaoImpl, except that an integer num takes the place of
 * cover_path.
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

public final class ExtractMusicDaoImpl implements ExtractMusicDao2 {
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<ExtractMusicItem> __deletionAdapterOfExtractMusicItem;
    public final EntityInsertionAdapter<ExtractMusicItem> __insertionAdapterOfExtractMusicItem;

    public ExtractMusicDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfExtractMusicItem = new EntityInsertionAdapter<ExtractMusicItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL for an id of 0, and with OR REPLACE a row that
                // conflicts on a unique column replaces the old row.
                return "INSERT OR REPLACE INTO `jd_extract_music` (`id`,`title`,`path`,`music_id`,`duration`,`add_time`,`num`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ExtractMusicItem extractMusicItem) {
                // Placeholder indexes 1 to 7 follow the column order of the INSERT. title and path
                // go through bindNull when they are null, and the numeric fields bind directly.
                supportSQLiteStatement.bindLong(1, extractMusicItem.id);
                if (extractMusicItem.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, extractMusicItem.title);
                }
                if (extractMusicItem.path == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, extractMusicItem.path);
                }
                supportSQLiteStatement.bindLong(4, extractMusicItem.musicId);
                supportSQLiteStatement.bindLong(5, extractMusicItem.duration);
                supportSQLiteStatement.bindLong(6, extractMusicItem.addTime);
                // num is bound as a long at index 7 and read back with getInt in getAll.
                supportSQLiteStatement.bindLong(7, extractMusicItem.num);
            }
        };
        this.__deletionAdapterOfExtractMusicItem = new EntityDeletionOrUpdateAdapter<ExtractMusicItem>(database) {
            @Override
            public String createQuery() {
                // Uses only the item's id, so the item's other fields need not match the stored
                // row.
                return "DELETE FROM `jd_extract_music` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ExtractMusicItem extractMusicItem) {
                supportSQLiteStatement.bindLong(1, extractMusicItem.id);
            }
        };
    }

    @Override
    public void insert(ExtractMusicItem extractMusicItem) {
        // Throws if called inside a suspending transaction. The change commits only when
        // setTransactionSuccessful is reached before endTransaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfExtractMusicItem.insert(extractMusicItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ExtractMusicItem extractMusicItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is dropped, so deleting an item that has no
            // matching row happens silently.
            this.__deletionAdapterOfExtractMusicItem.handle(extractMusicItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ExtractMusicItem> getAll() {
        // Has no ORDER BY, so the list follows whatever order SQLite returns.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM jd_extract_music", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            int iColumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int iColumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int iColumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            int iColumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "music_id");
            int iColumnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int iColumnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_time");
            // Looked up by name like the other six columns; a missing column throws rather than
            // mapping the wrong data.
            int iColumnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "num");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // The text columns are checked for NULL, and the numeric ones are read directly,
                // with num read by getInt.
                arrayList.add(new ExtractMusicItem(cursorQuery.getLong(iColumnIndexOrThrow), cursorQuery.isNull(iColumnIndexOrThrow2) ? null : cursorQuery.getString(iColumnIndexOrThrow2), cursorQuery.isNull(iColumnIndexOrThrow3) ? null : cursorQuery.getString(iColumnIndexOrThrow3), cursorQuery.getLong(iColumnIndexOrThrow4), cursorQuery.getLong(iColumnIndexOrThrow5), cursorQuery.getLong(iColumnIndexOrThrow6), cursorQuery.getInt(iColumnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // Runs on success and on failure, closing the cursor and returning the pooled query.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}
