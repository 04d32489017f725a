/*
 * Moves the schema from version 15 to 16. It adds apply_verify_state to user with default 0, so
 * existing rows satisfy NOT NULL, and creates the conversation_chat_msg_item, user_date and
 * chat_msg_item tables. Each CREATE uses IF NOT EXISTS, so a table that already exists is left as
 * it is. The chat_msg_item columns match what ChatMsgDaoImpl binds and reads, with isShow
 * defaulting to 1.
 */
package app.draft.db;

import androidx.room.migration.Migration;
import kotlin.jvm.internal.Intrinsics;

public final class Migration15To16 extends Migration {
  public static final Migration15To16 INSTANCE = new Migration15To16();

  public Migration15To16() {
    super(15, 16);
  }

  @Override
  public void migrate(androidx.sqlite.db.SupportSQLiteDatabase sqliteDatabase) {
    Intrinsics.checkNotNullParameter(sqliteDatabase, "database");
    sqliteDatabase.execSQL("ALTER TABLE user ADD COLUMN `apply_verify_state` INTEGER NOT NULL DEFAULT 0");
    sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `conversation_chat_msg_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` BIGINT NOT NULL DEFAULT 0, `store_id` BIGINT NOT NULL DEFAULT 0, `date` BIGINT NOT NULL DEFAULT 0, `msgId` TEXT NOT NULL, `content` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `myUid` BIGINT NOT NULL DEFAULT 0)");
    sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_date` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `userIcon` TEXT, `userId` BIGINT)");
    sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`otherId` BIGINT NOT NULL DEFAULT 0, `from` BIGINT NOT NULL DEFAULT 0,`date` BIGINT NOT NULL DEFAULT 0, `msgId` TEXT, `content` TEXT NOT NULL, `myUid` BIGINT NOT NULL DEFAULT 0, `isShow` INTEGER NOT NULL DEFAULT 1, `status` INTEGER NOT NULL DEFAULT 0, `errorReason` TEXT)");
  }
}
