/*
 * Upgrades the database from version 17 to 18 by adding four nullable text columns to jd_draft.
 * Existing rows receive NULL in them, which the draft read code turns into null fields.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DraftMigration17To18 extends Migration {
    public static final DraftMigration17To18 INSTANCE = new DraftMigration17To18();

    public DraftMigration17To18() {
        super(17, 18);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `imageRatioInfos` TEXT");
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `coverTextStick` TEXT");
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `coverPicStick` TEXT");
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `originCoverPath` TEXT");
    }
}
