package app.draft.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application while FriedApp is not in the build yet (not-built.txt); the migration needs only a Context.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MigrationTest {

    private static SupportSQLiteDatabase open() {
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration
            .builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(new SupportSQLiteOpenHelper.Callback(2) {
                @Override public void onCreate(SupportSQLiteDatabase db) { }
                @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { }
            })
            .build();
        return new FrameworkSQLiteOpenHelperFactory().create(config).getWritableDatabase();
    }

    @Test
    public void shareHistoryTableIsAddedAndTheStepCanRunAgain() {
        SupportSQLiteDatabase db = open();
        Migration2To3.INSTANCE.migrate(db);
        Migration2To3.INSTANCE.migrate(db);
        db.execSQL("INSERT INTO jd_h5_share_pic_history (feed_id, uid, save_time, readed) VALUES (?, ?, ?, ?)",
            new Object[] {"f1", "u1", 5L, 0});
        try (Cursor c = db.query("SELECT feed_id, save_time FROM jd_h5_share_pic_history")) {
            c.moveToFirst();
            assertEquals("f1", c.getString(0));
            assertEquals(5L, c.getLong(1));
        }
    }
}
