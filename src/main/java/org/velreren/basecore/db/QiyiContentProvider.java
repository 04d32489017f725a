package org.velreren.basecore.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's own database behind a content provider: each table registers itself (name and
 * ITable) and is then read and written through content://AUTHORITY/table-name. A table's
 * getSelectionForUpdate makes an insert replace the row it matches.
 */
public class QiyiContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.iqiyi.jiandan.qiyicontentprovider";
    private static final String DB_NAME = "qiyi_provider.db";
    private static final int DB_VERSION = 1;

    private static final Map<String, ITable> TABLES = new LinkedHashMap<>();
    private static DatabaseHelper helper;

    /** A table of the provider: creates its schema and names the row an insert replaces. */
    public interface ITable {
        /** True for the marker table that ends the registrations: the database opens then. */
        boolean endRegister();

        void onCreate(SQLiteDatabase db, DatabaseHelper.Adapter helper);

        /** The selection of the row these values replace, or null to always add a row. */
        String getSelectionForUpdate(ContentValues values);

        String[] getSelectionArgsForUpdate(ContentValues values);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, DatabaseHelper.Adapter helper);
    }

    public static synchronized void register(Context context, String name, ITable table) {
        TABLES.put(name, table);
        if (helper != null) {
            // Registered after the database opened: its schema is made now.
            SQLiteDatabase db = helper.getWritableDatabase();
            table.onCreate(db, new DatabaseHelper.Adapter(db));
        } else if (table.endRegister()) {
            database(context);
        }
    }

    public static Uri buildUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    private static synchronized SQLiteDatabase database(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    private static synchronized ITable table(Uri uri) {
        ITable table = TABLES.get(uri.getLastPathSegment());
        if (table == null) {
            throw new IllegalArgumentException("No table registered for " + uri);
        }
        return table;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        table(uri);
        return database(getContext()).query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ITable table = table(uri);
        String name = uri.getLastPathSegment();
        SQLiteDatabase db = database(getContext());
        String selection = table.getSelectionForUpdate(values);
        if (selection != null) {
            String[] args = table.getSelectionArgsForUpdate(values);
            if (db.update(name, values, selection, args) > 0) {
                try (Cursor cursor = db.query(name, new String[]{"rowid"}, selection, args, null, null, null)) {
                    return ContentUris.withAppendedId(uri, cursor.moveToFirst() ? cursor.getLong(0) : -1);
                }
            }
        }
        return ContentUris.withAppendedId(uri, db.insert(name, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        table(uri);
        return database(getContext()).update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        table(uri);
        return database(getContext()).delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Opens the database and has every registered table create or upgrade its schema. */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Adapter adapter = new Adapter(db);
            synchronized (QiyiContentProvider.class) {
                for (ITable table : TABLES.values()) {
                    table.onCreate(db, adapter);
                }
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // The file may come from an earlier start: each table makes its schema if it is missing.
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Adapter adapter = new Adapter(db);
            synchronized (QiyiContentProvider.class) {
                for (ITable table : TABLES.values()) {
                    table.onUpgrade(db, oldVersion, newVersion, adapter);
                }
            }
        }

        /** The open database a table's schema calls work on. */
        public static final class Adapter {
            public final SQLiteDatabase db;

            Adapter(SQLiteDatabase db) {
                this.db = db;
            }
        }
    }
}
