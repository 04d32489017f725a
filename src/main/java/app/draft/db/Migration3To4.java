/*
 * Upgrades the schema from version 3 to 4. It adds medal_id_list to user, creates search_history,
 * adds videoWidth and videoHeight to jd_publish, and adds version to jd_draft.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration3To4 extends Migration {
    public static final Migration3To4 INSTANCE = new Migration3To4();

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        supportSQLiteDatabase.execSQL("ALTER TABLE user ADD COLUMN `medal_id_list` TEXT");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_word` TEXT, `is_fuzzy_search` INTEGER NOT NULL, `search_body` TEXT)");
        // A NOT NULL column added by ALTER TABLE needs a DEFAULT, which fills the existing rows: 0
        // for both video sizes and 2 for the draft version.
        supportSQLiteDatabase.execSQL("ALTER TABLE jd_publish ADD COLUMN `videoWidth` INTEGER NOT NULL DEFAULT 0");
        supportSQLiteDatabase.execSQL("ALTER TABLE jd_publish ADD COLUMN `videoHeight` INTEGER NOT NULL DEFAULT 0");
        supportSQLiteDatabase.execSQL("ALTER TABLE jd_draft ADD COLUMN `version` INTEGER NOT NULL DEFAULT 2");
    }
}
