/*
 * Upgrades the schema from version 5 to 6 by adding an integer wallet column to user.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class Migration5To6 extends Migration {
    public static final Migration5To6 INSTANCE = new Migration5To6();

    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        // NOT NULL requires the DEFAULT here, so rows already in user get a wallet of 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE user ADD COLUMN `wallet` INTEGER NOT NULL DEFAULT 0");
    }
}
