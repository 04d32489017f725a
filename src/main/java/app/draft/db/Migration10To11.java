package app.draft.db;

import o.v.c0.Migration;
import o.x.a.SupportSQLiteDatabase;

import z.v.c.Intrinsics;

public final class Migration10To11 extends Migration {
    public static final Migration10To11 INSTANCE;
    
    public Migration10To11() {
        super(10, 11);
    }
    
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.c(database, "database");
        database.execSQL("ALTER TABLE jd_publish ADD COLUMN `muses_draft` TEXT");
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `local_media_library` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER, `library_id` INTEGER, " +
                        "`mime_type` TEXT, `name` TEXT, `local_path` TEXT, `duration` INTEGER, `size` INTEGER, `width` INTEGER, " +
                        "`height` INTEGER, `time_stamp` INTEGER)");
    }
    
    static {
        Migration10To11 migration10To11 = new Migration10To11();
        INSTANCE = migration10To11;
    }
}
