/*
 * Upgrades the schema from version 6 to 7 by creating two tables, jd_ok_local_music and
 * mix_search_history, each guarded by IF NOT EXISTS.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration6To7 extends Migration {
    public static final Migration6To7 INSTANCE = new Migration6To7();

    public Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        // Only status has a default, -1, and only author is nullable. Every other column apart
        // from the autoincrement id is NOT NULL with no default, so each insert must supply it.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `jd_ok_local_music`  (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `serverId` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT -1, `coverUrl` TEXT NOT NULL, `musicName` TEXT NOT NULL, `author` TEXT, `duration` INTEGER NOT NULL, `fileLength` INTEGER NOT NULL, `mineType` TEXT NOT NULL, `uploadProgress` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL)");
        // Both entity_id and key_word are nullable; only id is required, and it is assigned
        // automatically.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `mix_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity_id` INTEGER, `key_word` TEXT)");
    }
}
