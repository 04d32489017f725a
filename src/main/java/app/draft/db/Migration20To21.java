/*
 * Upgrades version 20 to 21 by adding a nullable user_ip TEXT column to the user table; existing
 * rows get null.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration20To21 extends Migration {
    public static final Migration20To21 INSTANCE = new Migration20To21();

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE user ADD COLUMN `user_ip` TEXT");
    }
}
