package app.pingback.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.velreren.android.pingback.Pingback;

import java.util.ArrayList;
import java.util.List;

import app.pingback.core.PingbackStore2;
import pingback.network.SerializationUtils;

/**
 * The pingback store in SQLite: one row a pingback, its timing policy, state and times in
 * columns for the queries and the serialized pingback beside them. The row id is the pingback id.
 */
public class SqlitePingbackStore extends SQLiteOpenHelper implements PingbackStore2 {
    public static final String TABLE = "pingbacks";

    public SqlitePingbackStore(Context context) {
        super(context, "pingback.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, timing_policy INTEGER,"
                + " state INTEGER, send_time INTEGER, schedule_time INTEGER, create_time INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    static ContentValues toValues(Pingback pingback) {
        ContentValues values = new ContentValues();
        values.put("timing_policy", pingback.timingPolicy);
        values.put("state", pingback.state);
        values.put("send_time", pingback.sendTime);
        values.put("schedule_time", pingback.targetTime);
        values.put("create_time", pingback.createAt);
        values.put("data", SerializationUtils.serialize(pingback));
        return values;
    }

    @Override
    public synchronized int insertAll(List<Pingback> pingbacks) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Pingback pingback : pingbacks) {
                long id = db.insert(TABLE, null, toValues(pingback));
                if (id != -1) {
                    pingback.id = id;
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public synchronized long insert(Pingback pingback) {
        long id = getWritableDatabase().insert(TABLE, null, toValues(pingback));
        pingback.id = id;
        return id;
    }

    @Override
    public synchronized int deleteAll(List<Pingback> pingbacks) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Pingback pingback : pingbacks) {
            count += getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(pingback.id)});
        }
        return count;
    }

    @Override
    public synchronized void delete(Pingback pingback) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(pingback.id)});
    }

    synchronized List<Pingback> select(String where, String[] args, int limit) {
        List<Pingback> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "data"}, where, args,
                null, null, "id", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (cursor.moveToNext()) {
                Pingback pingback = SerializationUtils.deserialize(cursor.getBlob(1));
                if (pingback != null) {
                    pingback.id = cursor.getLong(0);
                    result.add(pingback);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    synchronized int countWhere(String where, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + (where == null ? "" : " WHERE " + where), args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public List<Pingback> queryScheduled(long time) {
        return select("timing_policy = 0 AND state = 0 AND schedule_time <= ?", new String[]{String.valueOf(time)}, 0);
    }

    @Override
    public List<Pingback> queryBefore(long since, int limit) {
        return select("send_time < ?", new String[]{String.valueOf(since)}, limit);
    }

    @Override
    public int count() {
        return countWhere(null, null);
    }

    @Override
    public List<Pingback> query(int timingPolicy, int limit) {
        return query(timingPolicy, limit, System.currentTimeMillis());
    }

    @Override
    public List<Pingback> query(int timingPolicy, int limit, long since) {
        return select("timing_policy = ? AND state = 0 AND send_time <= ?",
                new String[]{String.valueOf(timingPolicy), String.valueOf(since)}, limit);
    }

    @Override
    public int countDefault() {
        return countByPolicy(-1);
    }

    @Override
    public int countByPolicy(int timingPolicy) {
        return countWhere("timing_policy = ? AND state = 0", new String[]{String.valueOf(timingPolicy)});
    }

    @Override
    public synchronized void deleteBefore(long time) {
        getWritableDatabase().delete(TABLE, "create_time < ?", new String[]{String.valueOf(time)});
    }
}
