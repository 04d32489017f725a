/*
 * Writes template_info rows and exposes the whole table as LiveData that re-queries whenever the
 * table changes. insert runs one INSERT OR REPLACE in its own transaction. observeAll hands the
 * invalidation tracker a Callable that rebuilds the TemplateInfoDbItem list from a cursor on each
 * refresh, reusing one query object for the LiveData's lifetime.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class TemplateInfoDaoImpl implements ObservableHistoryDao {
    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<TemplateInfoDbItem> insertionAdapter;

    public TemplateInfoDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<TemplateInfoDbItem>(database) {
            @Override
            public String createQuery() {
                // There is no nullif here: templateId is bound as given, so inserting a templateId
                // that clashes on a unique key replaces that row.
                return "INSERT OR REPLACE INTO `template_info` (`templateId`,`template_url`,`local_path`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TemplateInfoDbItem value) {
                // Each of the three string fields binds NULL when it is null.
                if (value.templateId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.templateId);
                }
                if (value.templateUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.templateUrl);
                }
                if (value.localPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.localPath);
                }
            }
        };
    }

    @Override
    public void insert(TemplateInfoDbItem collectFootageInfo) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, endTransaction runs without success having been set, and the write
        // is rolled back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(collectFootageInfo);
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<TemplateInfoDbItem>> observeAll() {
        // Acquired once and not released after each run, because the Callable below reuses it on
        // every refresh; rows come back ordered by templateId.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM template_info order by templateId", 0);
        // Watches only the template_info table, and inTransaction false means a refresh is not
        // wrapped in a transaction. The LiveData runs call() when it becomes active and again
        // after changes to the table while it is observed.
        return database.getInvalidationTracker().createLiveData(new String[] {"template_info"}, false, new Callable<List<TemplateInfoDbItem>>() {
            @Override
            public List<TemplateInfoDbItem> call() {
                // The cursor is closed on every run, but the statement stays acquired for the next
                // run.
                final Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    final int cursorIndexOfTemplateId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
                    final int cursorIndexOfTemplateUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "template_url");
                    final int cursorIndexOfLocalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    final List<TemplateInfoDbItem> list = new ArrayList<TemplateInfoDbItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String tmpTemplateId;
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            tmpTemplateId = null;
                        } else {
                            tmpTemplateId = cursor.getString(cursorIndexOfTemplateId);
                        }
                        final String tmpTemplateUrl;
                        if (cursor.isNull(cursorIndexOfTemplateUrl)) {
                            tmpTemplateUrl = null;
                        } else {
                            tmpTemplateUrl = cursor.getString(cursorIndexOfTemplateUrl);
                        }
                        final String tmpLocalPath;
                        if (cursor.isNull(cursorIndexOfLocalPath)) {
                            tmpLocalPath = null;
                        } else {
                            tmpLocalPath = cursor.getString(cursorIndexOfLocalPath);
                        }
                        // An empty table yields an empty list, which observers receive as a normal
                        // value.
                        list.add(new TemplateInfoDbItem(tmpTemplateId, tmpTemplateUrl, tmpLocalPath));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query only when this Callable is garbage collected, since
                // every refresh needs it until then.
                statement.release();
            }
        });
    }
}
