/*
 * Room migration from schema version 11 to 12 that adds a required `solicit_activity_id` column to
 * `jd_draft`, exposed as one shared INSTANCE.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration11To12 extends Migration {
    public static final Migration11To12 INSTANCE;
    
    public Migration11To12() {
        super(11, 12);
    }
    
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        
        // NOT NULL needs the DEFAULT 0, which also fills the column for every existing draft row.
        database.execSQL("ALTER TABLE jd_draft ADD COLUMN `solicit_activity_id` BIGINT NOT NULL DEFAULT 0");
    }
    
    static {
        Migration11To12 migration11To12 = new Migration11To12();
        INSTANCE = migration11To12;
    }
}
