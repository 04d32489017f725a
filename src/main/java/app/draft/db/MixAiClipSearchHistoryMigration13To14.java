/*
 * Moves the database schema from version 13 to 14 in two steps. It adds applyStatus, defaulting to
 * 0, to the user table, so existing rows read 0. It then creates the mix_ai_clip_search_history
 * table if that table is absent.
 */
package app.draft.db;

/**
 * user 表与混剪搜索历史表迁移 (13 -> 14)
 *
 */
public final class MixAiClipSearchHistoryMigration13To14 extends androidx.room.migration.Migration {
    public static final MixAiClipSearchHistoryMigration13To14 INSTANCE =
            new MixAiClipSearchHistoryMigration13To14();

    public MixAiClipSearchHistoryMigration13To14() {
        super(13, 14);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        //user 表添加 applyStatus 列
        database.execSQL("ALTER TABLE user ADD COLUMN `applyStatus` INTEGER NOT NULL DEFAULT 0");
        //创建混剪搜索历史表
        database.execSQL("CREATE TABLE IF NOT EXISTS `mix_ai_clip_search_history` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`entity_id` INTEGER, " +
                "`key_word` TEXT)");
    }
}
