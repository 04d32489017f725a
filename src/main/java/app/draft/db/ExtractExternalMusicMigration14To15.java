/*
 * Moves the database schema from version 14 to 15 by creating the jd_extract_external_music table.
 * IF NOT EXISTS leaves an existing table untouched. INSTANCE is a shared instance for registering
 * this migration.
 */
package app.draft.db;

/**
 * 提取外部音乐数据表迁移 (14 -> 15)
 */
public final class ExtractExternalMusicMigration14To15 extends androidx.room.migration.Migration {
    public static final ExtractExternalMusicMigration14To15 INSTANCE = new ExtractExternalMusicMigration14To15();

    public ExtractExternalMusicMigration14To15() {
        super(14, 15);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_extract_external_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `path` TEXT, `music_id` BIGINT NOT NULL DEFAULT 0, `duration` BIGINT NOT NULL DEFAULT 0, `add_time` BIGINT NOT NULL DEFAULT 0, `cover_path` TEXT)");
    }
}
