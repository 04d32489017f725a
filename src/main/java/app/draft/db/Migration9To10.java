/*
 * Upgrades the schema from version 9 to 10 by creating mix_clip_search_history. It has an
 * autoincrement integer id, a nullable entity_id and a nullable key_word.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class Migration9To10 extends Migration {
    public static final Migration9To10 INSTANCE = new Migration9To10();

    public Migration9To10() {
        super(9, 10);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `mix_clip_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity_id` INTEGER, `key_word` TEXT)");
    }
}
