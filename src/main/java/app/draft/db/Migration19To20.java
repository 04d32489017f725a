/*
 * Upgrades schema version 19 to 20 by adding a nullable jd_activity_data TEXT column to jd_draft,
 * so existing drafts read it as null.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration19To20 extends Migration {
    public static final Migration19To20 INSTANCE = new Migration19To20();

    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `jd_activity_data` TEXT");
    }
}
