/*
 * Moves the database schema from version 12 to 13 by creating the jd_extract_music table. Its
 * numeric columns default to 0, so inserts may omit them, and an existing table is left as it is.
 */
package app.draft.db;

/**
 * 提取音乐数据表迁移 (12 -> 13)
 */
public final class ExtractMusicMigration12To13 extends androidx.room.migration.Migration {
    public static final ExtractMusicMigration12To13 INSTANCE = new ExtractMusicMigration12To13();

    public ExtractMusicMigration12To13() {
        super(12, 13);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_extract_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `path` TEXT, `music_id` BIGINT NOT NULL DEFAULT 0, `duration` BIGINT NOT NULL DEFAULT 0, `add_time` BIGINT NOT NULL DEFAULT 0, `num` INTEGER NOT NULL DEFAULT 0)");
    }
}
