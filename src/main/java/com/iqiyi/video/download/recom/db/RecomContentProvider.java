/*
 * Exposes one SQLite table through a content provider, matched by the path provider/recom under an
 * authority made from the app package name plus .recom. Nothing is set up in onCreate; each data
 * method first calls ensureInitialized, which fills the static authority, base URI and matcher and
 * opens a writable database once. insert acts as an upsert: it tries update on the key column and
 * inserts only when no row changed. If the database cannot be opened the handle stays null, and
 * reads and writes return null, 0 or -1 instead of throwing.
 */
package com.iqiyi.video.download.recom.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import app.helpers.Helpers;
import app.recom.db.RecomTable;
import log.core.DebugLog2;

import java.util.ArrayList;

public class RecomContentProvider extends ContentProvider {
    /**
     * Static and shared by all instances; filled lazily by getAuthority or ensureInitialized.
     */
    public static String authority;
    public static String baseUri;
    public RecomDbManager dbManager;
    /**
     * The root code of -1 matches UriMatcher.NO_MATCH, and the only route is added in
     * ensureInitialized, so match returns -1 until then.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);

    @Override
    public boolean onCreate() {
        // Setup is deferred to ensureInitialized, so the database opens on first use on the
        // calling thread.
        return false;
    }

    /**
     * Synchronized and guarded by dbManager being null, so the body runs once per provider
     * instance even under concurrent first calls.
     */
    public final synchronized void ensureInitialized() {
        if (this.dbManager == null) {
            authority = getAuthority(getContext());
            baseUri = Helpers.appendStringsAndGet(Helpers.newBuilderOf("content://"), authority, "/provider");
            uriMatcher.addURI(authority, "provider/recom", 1);
            this.dbManager = new RecomDbManager(getContext());
            // A failed open leaves database null, and later methods check for null rather than
            // retrying the open.
            try {
                this.dbManager.database = this.dbManager.helper.getWritableDatabase();
            } catch (SQLiteException e) {
                this.dbManager.database = null;
            }
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operationList) throws OperationApplicationException {
        ensureInitialized();
        // The results array is sized to the batch so each operation can read back-references to
        // earlier results by index.
        int ops = operationList.size();
        ContentProviderResult[] results = new ContentProviderResult[ops];
        // Wraps the whole batch in one transaction when a database exists; an exception from any
        // apply skips setTransactionSuccessful, so endTransaction rolls back every earlier step.
        if (this.dbManager.database != null) {
            this.dbManager.database.beginTransaction();
        }
        try {
            for (int i = 0; i < ops; i++) {
                results[i] = operationList.get(i).apply(this, results, i);
            }
            if (this.dbManager.database != null) {
                this.dbManager.database.setTransactionSuccessful();
            }
        } finally {
            if (this.dbManager.database != null) {
                this.dbManager.database.endTransaction();
            }
        }
        return results;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        String tableName = null;
        Class<?> tableClass;
        String whereClause = null;
        String[] whereArgs = null;
        // Only the recom route sets a table; any other URI leaves both table fields null and ends
        // with -1 appended to the URI.
        switch (uriMatcher.match(uri)) {
            case 1:
                tableClass = RecomTable.class;
                tableName = "recom";
                whereClause = Helpers.appendStringsAndGet(new StringBuilder(), RecomTable.columns[0], " = ?");
                // The first column serves as the key; a missing key value becomes the string
                // "null" through String.valueOf.
                whereArgs = new String[]{String.valueOf(values.get(RecomTable.columns[0]))};
                break;
            default:
                tableClass = null;
                break;
        }
        long insertRowId = -1;
        int updateRowId = 0;
        if (tableClass != null) {
            // Locking on the table class serializes the update-then-insert pair among inserts in
            // this process, so two callers cannot both see zero updated rows for the same key.
            synchronized (tableClass) {
                // update takes a URI, so one is rebuilt from the table name; it matches the recom
                // route and resolves back to the same table.
                Uri buildUri = buildUri(getContext(), tableName);
                updateRowId = update(buildUri, values, whereClause, whereArgs);
                if (updateRowId == 0) {
                    // Runs only when no existing row matched the key.
                    insertRowId = this.dbManager.insertRow(tableName, values);
                }
                DebugLog2.debugArgs("RecommendController", new Object[]{"insert, currentThread: " + Thread.currentThread().getName() + " rowID: " + insertRowId + " updatedRowId: " + updateRowId});
            }
        } else if (tableName != null) {
            insertRowId = this.dbManager.insertRow(tableName, values);
            DebugLog2.debugArgs("RecommendController", new Object[]{"insert, currentThread: " + Thread.currentThread().getName() + " rowID: " + insertRowId});
        }
        // an existing row that was updated is reported by the update count
        return ContentUris.withAppendedId(uri, insertRowId == -1 && updateRowId != 0 ? updateRowId : insertRowId);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        ensureInitialized();
        String tableName = getTableName(uri);
        int deletedNum = 0;
        // Deletes only when the database is open and the URI maps to a table; otherwise it reports
        // zero rows.
        if (!(this.dbManager.database == null || !this.dbManager.database.isOpen() || tableName == null)) {
            deletedNum = this.dbManager.database.delete(tableName, where, whereArgs);
        }
        DebugLog2.debugArgs("RecommendController", new Object[]{"delete,currentThread:" + Thread.currentThread().getName() + " deletedNum: " + deletedNum});
        return deletedNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        ensureInitialized();
        String tableName = getTableName(uri);
        int updateNum = 0;
        // Null or empty values skip the call and return 0, which insert then reads as no match and
        // inserts instead.
        if (!(this.dbManager.database == null || !this.dbManager.database.isOpen() || tableName == null || values == null || values.size() <= 0)) {
            updateNum = this.dbManager.database.update(tableName, values, where, whereArgs);
        }
        DebugLog2.debugArgs("RecommendController", new Object[]{"update,currentThread:" + Thread.currentThread().getName() + " updateNum: " + updateNum});
        return updateNum;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        ensureInitialized();
        String tableName = getTableName(uri);
        if (!(tableName == null || this.dbManager.database == null || !this.dbManager.database.isOpen())) {
            // The first argument asks for DISTINCT rows; the caller owns the returned cursor and
            // must close it, and null comes back when the URI or database is unusable.
            cursor = this.dbManager.database.query(true, tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
        }
        DebugLog2.debugArgs("RecommendController", new Object[]{"query, currentThread: " + Thread.currentThread().getName() + " cursor: " + (cursor == null ? null : Integer.valueOf(cursor.getCount()))});
        return cursor;
    }

    public static Uri buildUri(Context context, String tableName) {
        if (baseUri == null) {
            baseUri = "content://" + getAuthority(context) + "/provider";
        }
        return Uri.parse(baseUri + "/" + tableName);
    }

    public final String getTableName(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "recom";
            default:
                return null;
        }
    }

    public static String getAuthority(Context context) {
        // Cached in the static field after the first call, so later contexts do not change it.
        if (authority == null) {
            authority = Helpers.appendPackageName(context, new StringBuilder(), ".recom");
        }
        return authority;
    }

    public class RecomDbManager {
        public SQLiteDatabase database;
        public RecomDbHelper helper;
        public Context context;

        public RecomDbManager(Context context) {
            this.context = context;
            // Opens the database file recom.db at version 1; onUpgrade runs only if this number is
            // raised.
            this.helper = new RecomDbHelper(this.context, "recom.db", null, 1);
        }

        public long insertRow(String table, ContentValues values) {
            if (this.database == null || !this.database.isOpen()) {
                return -1;
            }
            // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a unique or primary key
            // is deleted and replaced; the result is the new row id, or -1 on error.
            return this.database.insertWithOnConflict(table, null, values, 5);
        }

        public class RecomDbHelper extends SQLiteOpenHelper {

            public RecomDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
                super(context, name, factory, version);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only the table statement is supplied; the index statement is null, so its branch
                // is skipped.
                String createSqlsTable = RecomTable.createSql;
                String createSqlsIndex = null;
                if (db != null) {
                    if (!(createSqlsTable == null || TextUtils.isEmpty(createSqlsTable))) {
                        db.execSQL(createSqlsTable);
                    }
                    if (!(createSqlsIndex == null || TextUtils.isEmpty(createSqlsIndex))) {
                        db.execSQL(createSqlsIndex);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only logs the version change, leaving the existing table and its data as they
                // are.
                DebugLog2.debugArgs("RecommendController", new Object[]{"onUpgrade from version " + oldVersion + " to " + newVersion});
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
            }
        }

    }
}
