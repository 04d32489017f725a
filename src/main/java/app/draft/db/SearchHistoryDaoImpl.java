/*
 * Implements SearchHistoryDao on a Room database for the search_history table. The constructor
 * builds one insertion adapter and three shared delete statements. insert runs the adapter in a
 * transaction. Each delete method acquires its statement, binds any argument, runs it in a
 * transaction and releases it. getAll reads every row, largest id first, into
 * SearchMaterialHistoryDbItem objects. Every method first asserts that it is not running inside a
 * suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchMaterialHistoryDbItem> __insertionAdapterOfSearchMaterialHistoryDbItem;
    /**
     * Each SharedSQLiteStatement reuses a prepared statement whenever it is free, handing it out
     * through acquire and taking it back through release, so every method that acquires one must
     * release it.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByKeyWordStatement;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSearchMaterialHistoryDbItem = new EntityInsertionAdapter<SearchMaterialHistoryDbItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL for an id of 0, so a new item gets an id from the
                // AUTOINCREMENT key that Migration3To4 creates. A nonzero id that already exists
                // is replaced through OR REPLACE.
                return "INSERT OR REPLACE INTO `search_history` (`id`,`key_word`,`is_fuzzy_search`,`search_body`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SearchMaterialHistoryDbItem searchMaterialHistoryDbItem) {
                supportSQLiteStatement.bindLong(1, searchMaterialHistoryDbItem.id);
                if (searchMaterialHistoryDbItem.keyWord == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, searchMaterialHistoryDbItem.keyWord);
                }
                // isFuzzySearch is an int bound as a long into the NOT NULL is_fuzzy_search
                // column, and getAll reads it back with getInt.
                supportSQLiteStatement.bindLong(3, searchMaterialHistoryDbItem.isFuzzySearch);
                if (searchMaterialHistoryDbItem.searchBody == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, searchMaterialHistoryDbItem.searchBody);
                }
            }
        };
        this.deleteByKeyWordStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row with the given keyword, not just one.
                return "delete from search_history where key_word = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_history where id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_history";
            }
        };
    }

    @Override
    public void insert(SearchMaterialHistoryDbItem searchMaterialHistoryDbItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchMaterialHistoryDbItem.insert(searchMaterialHistoryDbItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared pool even if the delete throws.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteAllStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void deleteByKeyWord(String keyWord) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteByKeyWordStatement.acquire();
        // A null keyword binds NULL, and key_word = NULL is never true in SQL, so the call deletes
        // nothing, not even rows whose key_word is NULL.
        if (keyWord == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, keyWord);
        }
        this.__db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteByKeyWordStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void deleteById(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteByIdStatement.acquire();
        // Removes at most one row, because id is the table's primary key; an unknown id deletes
        // nothing.
        supportSQLiteStatementAcquire.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteByIdStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public List<SearchMaterialHistoryDbItem> getAll() {
        // order by id desc puts the largest id first. As AUTOINCREMENT ids grow, the newest
        // inserts come first, but a row re-inserted with a nonzero id keeps its old place.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM search_history order by id desc", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            int iColumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int iColumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "key_word");
            int iColumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_fuzzy_search");
            int iColumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "search_body");
            // Sized to the row count; an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // key_word and search_body are nullable and checked with isNull, while id and
                // is_fuzzy_search are read directly.
                arrayList.add(new SearchMaterialHistoryDbItem(cursorQuery.getLong(iColumnIndexOrThrow), cursorQuery.isNull(iColumnIndexOrThrow2) ? null : cursorQuery.getString(iColumnIndexOrThrow2), cursorQuery.getInt(iColumnIndexOrThrow3), cursorQuery.isNull(iColumnIndexOrThrow4) ? null : cursorQuery.getString(iColumnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the pooled query on both success and failure.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}
