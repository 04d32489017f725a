/*
 * Upgrades the Room schema from version 2 to 3 by creating the jd_h5_share_pic_history table;
 * INSTANCE holds one shared instance of this migration.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration2To3 extends Migration {
    public static final Migration2To3 INSTANCE = new Migration2To3();

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        // IF NOT EXISTS leaves an existing table as it is, so this step does not fail when the
        // table is already there.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `jd_h5_share_pic_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` TEXT, `uid` TEXT, `finger_print` TEXT, `save_time` INTEGER NOT NULL, `readed` INTEGER NOT NULL)");
    }
}
