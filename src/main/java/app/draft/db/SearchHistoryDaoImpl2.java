/*
 * Room DAO implementation for the `mix_search_history` table: it inserts items, deletes rows by
 * keyword or all at once, and exposes the newest 20 rows as LiveData. Each write runs in its own
 * transaction. The delete statements are compiled once in the constructor and then borrowed and
 * returned on each call. observeAll re-runs its query whenever Room's invalidation tracker reports
 * a change to the table.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class SearchHistoryDaoImpl2 implements SearchHistoryDao2 {
    public final RoomDatabase database;
    
    public final EntityInsertionAdapter<MixSearchHistoryDbItem> __insertionAdapterOfMixSearchHistoryDbItem;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyWord;
    
    public final SharedSQLiteStatement __preparedStmtOfClear;
    
    public SearchHistoryDaoImpl2(RoomDatabase database) {
        this.database = database;
        // Binding indexes are 1-based and follow the column list in createQuery: id, entity_id,
        // key_word.
        this.__insertionAdapterOfMixSearchHistoryDbItem =
                new EntityInsertionAdapter<MixSearchHistoryDbItem>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, MixSearchHistoryDbItem value) {
                        MixSearchHistoryDbItem entity = value;
                        // rowId is bound as-is, and the query's nullif(?, 0) turns a rowId of 0
                        // into NULL rather than storing 0.
                        statement.bindLong(1, entity.rowId);
                        Long entityId = entity.entityId;
                        // A null entityId or keyWord is bound as SQL NULL instead of going through
                        // bindLong or bindString.
                        if (entityId == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindLong(2, entityId);
                        }
                        
                        String keyWord = entity.keyWord;
                        if (keyWord == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, keyWord);
                        }
                        
                    }
                    
                    @Override
                    public String createQuery() {
                        // OR REPLACE means an insert that collides with an existing row's key or
                        // unique constraint deletes that row and writes this one.
                        return "INSERT OR REPLACE INTO `mix_search_history` (`id`,`entity_id`,`key_word`) VALUES (nullif(?, 0),?,?)";
                    }
                };
        this.__preparedStmtOfDeleteByKeyWord = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from mix_search_history where key_word = ?";
            }
        };
        // Created but never stored or used
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from mix_search_history where id = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM mix_search_history";
            }
        };
    }
    
    @Override
    public void insert(final MixSearchHistoryDbItem item) {
        // This is Room's check that the blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        
        try {
            this.__insertionAdapterOfMixSearchHistoryDbItem.insert(item);
            // This line is only reached if the insert did not throw; without it, endTransaction
            // rolls the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        
    }
    
    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; the finally block hands it back so later calls
        // can reuse it even after a failure.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.database.beginTransaction();
        
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
        
    }
    
    @Override
    public void deleteByKeyWord(String keyWord) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByKeyWord.acquire();
        // A null keyWord binds NULL, and since key_word = NULL is never true in SQL, such a call
        // deletes nothing.
        if (keyWord == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, keyWord);
        }
        
        this.database.beginTransaction();
        
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteByKeyWord.release(_stmt);
        }
        
    }
    
    @Override
    public LiveData<List<MixSearchHistoryDbItem>> observeAll() {
        // The query takes no bind arguments and returns at most the 20 rows with the highest id,
        // newest first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM mix_search_history order by id desc limit 20", 0);
        // The table name tells the tracker which changes should re-run call; false means the query
        // is not wrapped in a transaction.
        return this.database
                .getInvalidationTracker().createLiveData(new String[]{"mix_search_history"}, false,
                new Callable<List<MixSearchHistoryDbItem>>() {
            @Override
            public void finalize() {
                // Returns the pooled query object once this Callable is garbage-collected, because
                // the query must stay alive as long as the LiveData may re-run it.
                statement.release();
            }
            
            @Override
            public List<MixSearchHistoryDbItem> call() {
                // Runs each time the LiveData recomputes, reading the whole result into a fresh
                // list.
                Cursor _cursor = androidx.room.util.DBUtil.query(SearchHistoryDaoImpl2.this.database, statement, false, null);
                
                List<MixSearchHistoryDbItem> items;
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
                    int _cursorIndexOfKeyWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key_word");
                    int count = _cursor.getCount();
                    items = new ArrayList<>(count);
                    while (_cursor.moveToNext()) {
                        int rowId = _cursor.getInt(_cursorIndexOfRowId);
                        Long entityId = _cursor.isNull(_cursorIndexOfEntityId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEntityId));
                        String keyWord = _cursor.isNull(_cursorIndexOfKeyWord) ? null : _cursor.getString(_cursorIndexOfKeyWord);
                        MixSearchHistoryDbItem historyItem = new MixSearchHistoryDbItem(rowId, entityId, keyWord);
                        items.add(historyItem);
                    }
                } finally {
                    // The cursor is closed even if reading a row throws, so it is never leaked.
                    _cursor.close();
                }
                
                return items;
            }
        });
    }
}
