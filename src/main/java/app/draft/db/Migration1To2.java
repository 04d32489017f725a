/*
 * Upgrades version 1 to 2: adds NOT NULL width and height columns to jd_draft, with existing rows
 * defaulting to 0, and creates the jd_star_search_history table if it is absent.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration1To2 extends Migration {
    public static final Migration1To2 INSTANCE = new Migration1To2();

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `height` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `width` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_star_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `starName` TEXT)");
    }
}
