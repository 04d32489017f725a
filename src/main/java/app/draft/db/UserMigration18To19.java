/*
 * Upgrades from version 18 to 19 by adding three integer columns and one text column to the user
 * table. The integers are declared NOT NULL, so each carries DEFAULT 0, which SQLite requires when
 * ADD COLUMN declares NOT NULL. Existing rows get 0 in those columns and NULL in the text column.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UserMigration18To19 extends Migration {
    public static final UserMigration18To19 INSTANCE = new UserMigration18To19();

    public UserMigration18To19() {
        super(18, 19);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE user ADD COLUMN `data_center_comment` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE user ADD COLUMN `data_center_like` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE user ADD COLUMN `data_center_vv` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE user ADD COLUMN `data_center_date` TEXT");
    }
}
