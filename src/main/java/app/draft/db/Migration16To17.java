/*
 * Moves the schema from version 16 to 17 by adding a nullable pugc_user column to user; existing
 * rows receive 0.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import kotlin.jvm.internal.Intrinsics;

public final class Migration16To17 extends Migration {
  public static final Migration16To17 INSTANCE = new Migration16To17();

  public Migration16To17() {
    super(16, 17);
  }

  @Override
  public void migrate(androidx.sqlite.db.SupportSQLiteDatabase sqliteDatabase) {
    Intrinsics.checkNotNullParameter(sqliteDatabase, "database");
    sqliteDatabase.execSQL("ALTER TABLE user ADD COLUMN `pugc_user` INTEGER DEFAULT 0");
  }
}
