/*
 * Upgrades the schema from version 8 to 9 by creating template_info unless it already exists. The
 * table is keyed by a text templateId and has required template_url and local_path columns.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class Migration8To9 extends Migration {
    public static final Migration8To9 INSTANCE = new Migration8To9();

    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `template_info` " +
                "(`templateId` TEXT PRIMARY KEY  NOT NULL," +
                        "`template_url` TEXT NOT NULL, " +
                        "`local_path` TEXT NOT NULL)");
    }
}
