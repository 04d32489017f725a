/*
 * Upgrades the schema from version 7 to 8. It adds a required isIQOfficialAccount integer column
 * to user, which fills existing rows with 0, and creates the movie search history table if it is
 * absent.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class Migration7To8 extends Migration {
    public static final Migration7To8 INSTANCE = new Migration7To8();

    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE user ADD COLUMN `isIQOfficialAccount` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_movie_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieName` TEXT)");
    }
}
