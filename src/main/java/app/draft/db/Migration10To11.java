/*
 * Room migration from schema version 10 to 11 that adds a nullable `muses_draft` text column to
 * `jd_publish` and creates the `local_media_library` table. Room runs it through the shared
 * INSTANCE built in the static initializer.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration10To11 extends Migration {
    public static final Migration10To11 INSTANCE;
    
    public Migration10To11() {
        super(10, 11);
    }
    
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // The column is added with no default, so existing jd_publish rows get NULL in it.
        database.execSQL("ALTER TABLE jd_publish ADD COLUMN `muses_draft` TEXT");
        // IF NOT EXISTS stops this step from failing when the table is already present.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `local_media_library` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER, `library_id` INTEGER, " +
                        "`mime_type` TEXT, `name` TEXT, `local_path` TEXT, `duration` INTEGER, `size` INTEGER, `width` INTEGER, " +
                        "`height` INTEGER, `time_stamp` INTEGER)");
    }
    
    static {
        Migration10To11 migration10To11 = new Migration10To11();
        INSTANCE = migration10To11;
    }
}
