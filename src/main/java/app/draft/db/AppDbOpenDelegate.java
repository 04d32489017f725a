/*
 * Builds and checks the SQLite schema for the app database. createAllTables issues one CREATE
 * TABLE IF NOT EXISTS per table and then writes the room_master_table row. dropAllTables removes
 * every table named in AppDb_Impl.TABLES. onValidateSchema rebuilds the expected columns of each
 * of the 20 tables and compares them with what TableInfo.read finds in the file. RoomOpenHelper
 * drives these callbacks. The delegate holds no state beyond the database object it forwards
 * onOpen to and the version handed to its parent. Each table is described twice, once as DDL and
 * once as Column entries, so a column change must be made in both places or validation fails at
 * the first table that differs.
 */
package app.draft.db;

import com.iqiyi.fry.db.AppDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 数据库建表与表结构校验
 */
public class AppDbOpenDelegate extends androidx.room.RoomOpenHelper.Delegate {

    /**
     * Database object that onOpen forwards the opened connection to. It is set once in the
     * constructor, and no other method here reads it. Table creation, dropping and validation all
     * work only on the SupportSQLiteDatabase each callback receives.
     */
    public final AppDb_Impl db;

    /**
     * Takes the database object and the schema version number. The version goes to the parent
     * Delegate, and nothing in this class reads it again.
     */
    public AppDbOpenDelegate(AppDb_Impl db, int version) {
        // The parent constructor must run first, so the version is stored before the db field is
        // assigned.
        super(version);
        // No null check is made, so a null db is only noticed when onOpen dereferences it.
        this.db = db;
    }

    // 创建所有表
    @Override
    public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // uid is the primary key without AUTOINCREMENT, so each row is keyed by the value the
        // caller supplies, and a second row with an existing uid breaks the key unless the insert
        // replaces. The column named like is wrapped in backticks because LIKE is an SQL keyword.
        // Because of IF NOT EXISTS, an older user table with other columns is left untouched here,
        // and only onValidateSchema notices the difference.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `nickName` TEXT, `userIcon` TEXT, `userMemo` TEXT, `gender` INTEGER, `age` INTEGER, `applyStatus` INTEGER NOT NULL, `apply_verify_state` INTEGER NOT NULL, `birthday` TEXT, `city` TEXT, `province` TEXT, `pugc_user` INTEGER, `constellation` TEXT, `liked` INTEGER, `followed` INTEGER, `following` INTEGER, `video` INTEGER, `like` INTEGER, `medal_id_list` TEXT, `wallet` INTEGER NOT NULL, `isIQOfficialAccount` INTEGER NOT NULL, `data_center_comment` INTEGER NOT NULL, `data_center_like` INTEGER NOT NULL, `data_center_vv` INTEGER NOT NULL, `data_center_date` TEXT, `user_ip` TEXT, PRIMARY KEY(`uid`))");
        // width and height are the only jd_draft columns with DEFAULT 0, and onValidateSchema
        // expects the default string "0" for both. Changing one of these clauses without the
        // matching Column entry makes validation report jd_draft. data is the only TEXT column in
        // this table declared NOT NULL, so an insert must always supply it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `hasTitle` INTEGER NOT NULL, `hashTags` TEXT, `solicit_activity_id` INTEGER NOT NULL, `jd_activity_data` TEXT, `cover` TEXT, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `data` TEXT NOT NULL, `imageRatioInfos` TEXT, `coverTextStick` TEXT, `coverPicStick` TEXT, `originCoverPath` TEXT, `isPublishing` INTEGER NOT NULL, `material_folder` TEXT, `version` INTEGER NOT NULL)");
        // draftId is a plain NOT NULL integer with no foreign key to jd_draft, so deleting a draft
        // does not touch publish rows that name it. Apart from id, only title, hash_tag and
        // muses_draft accept null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_publish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `hash_tag` TEXT, `video_path` TEXT NOT NULL, `videoWidth` INTEGER NOT NULL, `videoHeight` INTEGER NOT NULL, `video_cover_path` TEXT NOT NULL, `publish_entity` TEXT NOT NULL, `publish_status` INTEGER NOT NULL, `upload_progress` INTEGER NOT NULL, `publish_fail_on` INTEGER NOT NULL, `draftId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `muses_draft` TEXT)");
        // Every column is NOT NULL, so an insert must supply all eight values besides id.
        // sandBoxPath, mediaUri, systemPath and signature carry no UNIQUE constraint, so the same
        // media can be stored in more than one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `materials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sandBoxPath` TEXT NOT NULL, `mediaUri` TEXT NOT NULL, `systemPath` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `signature` TEXT NOT NULL)");
        // feed_id, uid and finger_print may be null, while save_time and readed must be set. uid
        // is TEXT here, unlike the INTEGER uid of the user table, so comparing values across the
        // two tables needs a type conversion.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_h5_share_pic_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` TEXT, `uid` TEXT, `finger_print` TEXT, `save_time` INTEGER NOT NULL, `readed` INTEGER NOT NULL)");
        // A two-column table: each insert gets a fresh id, and starName may be null or repeat,
        // since nothing makes it unique. jd_tag_search_history and jd_movie_search_history below
        // use the same layout with a different name column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_star_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `starName` TEXT)");
        // is_fuzzy_search is NOT NULL while key_word and search_body may be null, so a row can
        // exist with only its flag set.
        database.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_word` TEXT, `is_fuzzy_search` INTEGER NOT NULL, `search_body` TEXT)");
        // Same id-plus-name shape as jd_star_search_history, with tagName as the only data column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_tag_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagName` TEXT)");
        // status gets -1 when an insert leaves it out, and the validator expects the default
        // string "-1" to match this clause. Every column except author is NOT NULL. Column names
        // are compared exactly, so a rename has to be made in both this DDL and the Column
        // entries.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_ok_local_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `serverId` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT -1, `coverUrl` TEXT NOT NULL, `musicName` TEXT NOT NULL, `author` TEXT, `duration` INTEGER NOT NULL, `fileLength` INTEGER NOT NULL, `mineType` TEXT NOT NULL, `uploadProgress` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL)");
        // mix_search_history, mix_clip_search_history and mix_ai_clip_search_history share this
        // three-column layout but are separate tables, each created and validated on its own.
        // entity_id is nullable in all three.
        database.execSQL("CREATE TABLE IF NOT EXISTS `mix_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity_id` INTEGER, `key_word` TEXT)");
        // Same two-column layout as the star and tag history tables, with movieName as the data
        // column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_movie_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieName` TEXT)");
        // The primary key is the TEXT column templateId rather than an integer id, so there is no
        // AUTOINCREMENT and a row is identified by the template string itself. All three columns
        // are NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `template_info` (`templateId` TEXT NOT NULL, `template_url` TEXT NOT NULL, `local_path` TEXT NOT NULL, PRIMARY KEY(`templateId`))");
        // Created with the same columns as mix_search_history. The validator names its expected
        // map differently, but only the table name string decides what is compared.
        database.execSQL("CREATE TABLE IF NOT EXISTS `mix_clip_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity_id` INTEGER, `key_word` TEXT)");
        // Apart from id, every column is nullable, including the numeric ones, so readers must
        // allow a null duration, size, width, height or time_stamp.
        database.execSQL("CREATE TABLE IF NOT EXISTS `local_media_library` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER, `library_id` INTEGER, `mime_type` TEXT, `name` TEXT, `local_path` TEXT, `duration` INTEGER, `size` INTEGER, `width` INTEGER, `height` INTEGER, `time_stamp` INTEGER)");
        // num is NOT NULL here. jd_extract_external_music below has the same first six columns but
        // has a nullable cover_path in place of num.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_extract_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `path` TEXT, `music_id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `num` INTEGER NOT NULL)");
        // Third table with the id, entity_id, key_word layout.
        database.execSQL("CREATE TABLE IF NOT EXISTS `mix_ai_clip_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity_id` INTEGER, `key_word` TEXT)");
        // music_id, duration and add_time are NOT NULL, while title, path and cover_path may be
        // null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `jd_extract_external_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `path` TEXT, `music_id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `cover_path` TEXT)");
        // 私信消息
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `otherId` INTEGER NOT NULL, `from` INTEGER NOT NULL, `date` INTEGER NOT NULL, `msgId` TEXT, `content` TEXT NOT NULL, `myUid` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, `status` INTEGER NOT NULL, `errorReason` TEXT)");
        // userId is nullable and has no key or index, so one userId can appear in several rows,
        // and lookups by it scan the table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_date` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `userIcon` TEXT, `userId` INTEGER)");
        // 聊天消息表
        database.execSQL("CREATE TABLE IF NOT EXISTS `conversation_chat_msg_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `store_id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `msgId` TEXT NOT NULL, `content` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `myUid` INTEGER NOT NULL)");


        // Room's own bookkeeping table, which holds the schema identity hash. IF NOT EXISTS lets
        // this statement run on a file where the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

        // INSERT OR REPLACE with a fixed id keeps a single row, so running createAllTables again
        // overwrites the hash instead of adding a second row. RoomOpenHelper reads this hash when
        // the database opens and compares it with the identity hash it was given, so this literal
        // and the expected hash must change together whenever the schema here changes.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f4f15f43c188fc07f84084db986b956')");
    }

    // 校验现有表结构是否与实体一致
    @Override
    public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Issues one DROP per name in AppDb_Impl.TABLES. IF EXISTS lets a name that was never
        // created pass without error. A table created in createAllTables but absent from TABLES
        // survives the drop and is then kept by the IF NOT EXISTS of the next create.
        for (String table : AppDb_Impl.TABLES) {
            // Backticks allow table names that are SQL keywords. The name is concatenated straight
            // into the statement, so TABLES must hold bare table names.
            database.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /**
     * Left empty: RoomOpenHelper has already run createAllTables by the time this hook is called,
     * and no seed rows or extra setup are added afterwards.
     */
    @Override
    public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase database) {
    }

    /**
     * Called once the file is open and checked. It hands the connection on and does no schema work
     * of its own.
     */
    @Override
    public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // This is the only use of the db field. What onOpened does with the connection lives on
        // the database object, and a null db would throw here.
        db.onOpened(database);
    }

    /**
     * Runs before any migration step, on the same connection the migrations will use.
     */
    @Override
    public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Removes Room's full-text-search sync triggers from the file so migrations run without
        // them. None of the CREATE statements above define a full-text table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
    }

    /**
     * Left empty, so nothing is rebuilt after migrations. In particular, triggers removed in
     * onPreMigrate are not recreated here.
     */
    @Override
    public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
    }

    /**
     * Checks the 20 tables in a fixed order and returns at the first mismatch, so the message
     * names one table even when several differ. For each table it builds the expected Column map,
     * wraps it in a TableInfo with empty foreign key and index sets, reads the real structure with
     * TableInfo.read and compares the two with equals. RoomOpenHelper treats a false result as a
     * failure that carries the message.
     */
    @Override
    public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Capacity 26 matches the 26 user columns. It is only a sizing hint, and put still accepts
        // more entries. Each map key must equal its column's name, because TableInfo compares the
        // column maps by key.
        HashMap<String, androidx.room.util.TableInfo.Column> _columnsUser = new HashMap(26);
        // Column arguments are name, type, not-null flag, primary key position, default value and
        // a last flag set to 1 on every entry in this method. uid gets position 1 because it is
        // the single column in PRIMARY KEY(`uid`), and every other user column gets 0.
        _columnsUser.put("uid", new androidx.room.util.TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsUser.put("nickName", new androidx.room.util.TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userIcon", new androidx.room.util.TableInfo.Column("userIcon", "TEXT", false, 0, null, 1));
        _columnsUser.put("userMemo", new androidx.room.util.TableInfo.Column("userMemo", "TEXT", false, 0, null, 1));
        // gender and age are nullable in the DDL, so notNull is false. If an older file had gender
        // as INTEGER NOT NULL, the found true against this expected false makes the user check
        // fail.
        _columnsUser.put("gender", new androidx.room.util.TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
        _columnsUser.put("age", new androidx.room.util.TableInfo.Column("age", "INTEGER", false, 0, null, 1));
        // applyStatus and apply_verify_state are NOT NULL in the DDL, so notNull is true. Flipping
        // that flag on only one side makes the tables unequal.
        _columnsUser.put("applyStatus", new androidx.room.util.TableInfo.Column("applyStatus", "INTEGER", true, 0, null, 1));
        _columnsUser.put("apply_verify_state", new androidx.room.util.TableInfo.Column("apply_verify_state", "INTEGER", true, 0, null, 1));
        _columnsUser.put("birthday", new androidx.room.util.TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        _columnsUser.put("city", new androidx.room.util.TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsUser.put("province", new androidx.room.util.TableInfo.Column("province", "TEXT", false, 0, null, 1));
        _columnsUser.put("pugc_user", new androidx.room.util.TableInfo.Column("pugc_user", "INTEGER", false, 0, null, 1));
        _columnsUser.put("constellation", new androidx.room.util.TableInfo.Column("constellation", "TEXT", false, 0, null, 1));
        _columnsUser.put("liked", new androidx.room.util.TableInfo.Column("liked", "INTEGER", false, 0, null, 1));
        _columnsUser.put("followed", new androidx.room.util.TableInfo.Column("followed", "INTEGER", false, 0, null, 1));
        _columnsUser.put("following", new androidx.room.util.TableInfo.Column("following", "INTEGER", false, 0, null, 1));
        _columnsUser.put("video", new androidx.room.util.TableInfo.Column("video", "INTEGER", false, 0, null, 1));
        // The key is the bare word like. The backticks in the DDL are only SQL quoting, and the
        // name read back from the database carries none.
        _columnsUser.put("like", new androidx.room.util.TableInfo.Column("like", "INTEGER", false, 0, null, 1));
        _columnsUser.put("medal_id_list", new androidx.room.util.TableInfo.Column("medal_id_list", "TEXT", false, 0, null, 1));
        // wallet, isIQOfficialAccount and the three data_center counters are the not-null integers
        // of user, matching their NOT NULL clauses.
        _columnsUser.put("wallet", new androidx.room.util.TableInfo.Column("wallet", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isIQOfficialAccount", new androidx.room.util.TableInfo.Column("isIQOfficialAccount", "INTEGER", true, 0, null, 1));
        _columnsUser.put("data_center_comment", new androidx.room.util.TableInfo.Column("data_center_comment", "INTEGER", true, 0, null, 1));
        _columnsUser.put("data_center_like", new androidx.room.util.TableInfo.Column("data_center_like", "INTEGER", true, 0, null, 1));
        _columnsUser.put("data_center_vv", new androidx.room.util.TableInfo.Column("data_center_vv", "INTEGER", true, 0, null, 1));
        _columnsUser.put("data_center_date", new androidx.room.util.TableInfo.Column("data_center_date", "TEXT", false, 0, null, 1));
        _columnsUser.put("user_ip", new androidx.room.util.TableInfo.Column("user_ip", "TEXT", false, 0, null, 1));
        // Expected to be empty because the user DDL declares no foreign key. A file whose user
        // table had foreign keys would therefore fail the comparison.
        HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet(0);
        // The fourth argument is the expected index set. It is empty because createAllTables runs
        // no CREATE INDEX statement.
        androidx.room.util.TableInfo _infoUser = new androidx.room.util.TableInfo("user", _columnsUser, _foreignKeysUser, new HashSet(0));
        // Reads the actual columns, foreign keys and indices of user from the open file. If the
        // table is missing, the result has no columns and the equals check below fails.
        androidx.room.util.TableInfo _existingUser = androidx.room.util.TableInfo.read(database, "user");
        // equals compares the table name, columns, foreign keys and indices. A column that differs
        // in type, not-null flag or primary key position makes the whole table unequal.
        if (!_infoUser.equals(_existingUser)) {
            // Returns at once with an invalid result. The message names the table and its entity
            // class, then prints both TableInfo values, so the differing column can be found by
            // setting the Expected block beside the Found block.
            return new androidx.room.RoomOpenHelper.ValidationResult(false, "user(com.iqiyi.fry.repository.user.vo.UserInfoVO).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser);
        } else {
            // Each else branch holds the next table's check, so a later table is only read after
            // all earlier ones matched. The capacity 21 is the jd_draft column count.
            HashMap<String, androidx.room.util.TableInfo.Column> _columnsJiDuDraft = new HashMap(21);
            // Each table with an AUTOINCREMENT id uses this same entry: INTEGER, not null, primary
            // key position 1, no default.
            _columnsJiDuDraft.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsJiDuDraft.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("hasTitle", new androidx.room.util.TableInfo.Column("hasTitle", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("hashTags", new androidx.room.util.TableInfo.Column("hashTags", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("solicit_activity_id", new androidx.room.util.TableInfo.Column("solicit_activity_id", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("jd_activity_data", new androidx.room.util.TableInfo.Column("jd_activity_data", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("cover", new androidx.room.util.TableInfo.Column("cover", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("created_time", new androidx.room.util.TableInfo.Column("created_time", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("update_time", new androidx.room.util.TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
            // The default "0" mirrors DEFAULT 0 on width and height in the DDL. These two and
            // status in jd_ok_local_music with "-1" are the only non-null defaults in this method,
            // and each must stay in step with its CREATE statement.
            _columnsJiDuDraft.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", true, 0, "0", 1));
            _columnsJiDuDraft.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", true, 0, "0", 1));
            // data is the one TEXT column of jd_draft marked not null, matching its NOT NULL
            // clause.
            _columnsJiDuDraft.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
            _columnsJiDuDraft.put("imageRatioInfos", new androidx.room.util.TableInfo.Column("imageRatioInfos", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("coverTextStick", new androidx.room.util.TableInfo.Column("coverTextStick", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("coverPicStick", new androidx.room.util.TableInfo.Column("coverPicStick", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("originCoverPath", new androidx.room.util.TableInfo.Column("originCoverPath", "TEXT", false, 0, null, 1));
            _columnsJiDuDraft.put("isPublishing", new androidx.room.util.TableInfo.Column("isPublishing", "INTEGER", true, 0, null, 1));
            _columnsJiDuDraft.put("material_folder", new androidx.room.util.TableInfo.Column("material_folder", "TEXT", false, 0, null, 1));
            // version is an ordinary NOT NULL column of jd_draft. Nothing in this class links it
            // to the schema version given to the constructor.
            _columnsJiDuDraft.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJiDuDraft = new HashSet(0);
            // jd_draft is checked second, so a user mismatch hides any difference in this table
            // until user is set right.
            androidx.room.util.TableInfo _infoJiDuDraft = new androidx.room.util.TableInfo("jd_draft", _columnsJiDuDraft, _foreignKeysJiDuDraft, new HashSet(0));
            androidx.room.util.TableInfo _existingJiDuDraft = androidx.room.util.TableInfo.read(database, "jd_draft");
            if (!_infoJiDuDraft.equals(_existingJiDuDraft)) {
                return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_draft(com.iqiyi.fry.db.DraftDbItem).\n Expected:\n" + _infoJiDuDraft + "\n Found:\n" + _existingJiDuDraft);
            } else {
                // 15 entries for the 15 jd_publish columns. Each map capacity in this method
                // equals that table's column count, for example 9 for materials and 13 for
                // jd_ok_local_music.
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsJiDuPublish = new HashMap(15);
                _columnsJiDuPublish.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsJiDuPublish.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsJiDuPublish.put("hash_tag", new androidx.room.util.TableInfo.Column("hash_tag", "TEXT", false, 0, null, 1));
                // video_path, video_cover_path, publish_entity and ownerId are the TEXT columns
                // expected not null, matching the jd_publish DDL.
                _columnsJiDuPublish.put("video_path", new androidx.room.util.TableInfo.Column("video_path", "TEXT", true, 0, null, 1));
                _columnsJiDuPublish.put("videoWidth", new androidx.room.util.TableInfo.Column("videoWidth", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("videoHeight", new androidx.room.util.TableInfo.Column("videoHeight", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("video_cover_path", new androidx.room.util.TableInfo.Column("video_cover_path", "TEXT", true, 0, null, 1));
                _columnsJiDuPublish.put("publish_entity", new androidx.room.util.TableInfo.Column("publish_entity", "TEXT", true, 0, null, 1));
                _columnsJiDuPublish.put("publish_status", new androidx.room.util.TableInfo.Column("publish_status", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("upload_progress", new androidx.room.util.TableInfo.Column("upload_progress", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("publish_fail_on", new androidx.room.util.TableInfo.Column("publish_fail_on", "INTEGER", true, 0, null, 1));
                // draftId is expected as a not-null integer with no foreign key entry, since the
                // foreign key set below is empty.
                _columnsJiDuPublish.put("draftId", new androidx.room.util.TableInfo.Column("draftId", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("createTime", new androidx.room.util.TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsJiDuPublish.put("ownerId", new androidx.room.util.TableInfo.Column("ownerId", "TEXT", true, 0, null, 1));
                _columnsJiDuPublish.put("muses_draft", new androidx.room.util.TableInfo.Column("muses_draft", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJiDuPublish = new HashSet(0);
                androidx.room.util.TableInfo _infoJiDuPublish = new androidx.room.util.TableInfo("jd_publish", _columnsJiDuPublish, _foreignKeysJiDuPublish, new HashSet(0));
                androidx.room.util.TableInfo _existingJiDuPublish = androidx.room.util.TableInfo.read(database, "jd_publish");
                if (!_infoJiDuPublish.equals(_existingJiDuPublish)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_publish(com.iqiyi.fry.db.PublishDbItem).\n Expected:\n" + _infoJiDuPublish + "\n Found:\n" + _existingJiDuPublish);
                } else {
                    // All nine materials columns are expected not null, so a single nullable
                    // column in the file fails this check.
                    HashMap<String, androidx.room.util.TableInfo.Column> _columnsMaterials = new HashMap(9);
                    _columnsMaterials.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    _columnsMaterials.put("sandBoxPath", new androidx.room.util.TableInfo.Column("sandBoxPath", "TEXT", true, 0, null, 1));
                    _columnsMaterials.put("mediaUri", new androidx.room.util.TableInfo.Column("mediaUri", "TEXT", true, 0, null, 1));
                    _columnsMaterials.put("systemPath", new androidx.room.util.TableInfo.Column("systemPath", "TEXT", true, 0, null, 1));
                    _columnsMaterials.put("mediaType", new androidx.room.util.TableInfo.Column("mediaType", "TEXT", true, 0, null, 1));
                    _columnsMaterials.put("size", new androidx.room.util.TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                    _columnsMaterials.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                    _columnsMaterials.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                    _columnsMaterials.put("signature", new androidx.room.util.TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                    HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMaterials = new HashSet(0);
                    androidx.room.util.TableInfo _infoMaterials = new androidx.room.util.TableInfo("materials", _columnsMaterials, _foreignKeysMaterials, new HashSet(0));
                    androidx.room.util.TableInfo _existingMaterials = androidx.room.util.TableInfo.read(database, "materials");
                    if (!_infoMaterials.equals(_existingMaterials)) {
                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "materials(com.iqiyi.fry.db.VideoMaterialDbItem).\n Expected:\n" + _infoMaterials + "\n Found:\n" + _existingMaterials);
                    } else {
                        // save_time and readed are the only not-null columns besides id, matching
                        // the DDL.
                        HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdH5SharePicHistory = new HashMap(6);
                        _columnsJdH5SharePicHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsJdH5SharePicHistory.put("feed_id", new androidx.room.util.TableInfo.Column("feed_id", "TEXT", false, 0, null, 1));
                        // uid is expected as TEXT here. Copying the INTEGER uid entry from the
                        // user map would make this comparison fail.
                        _columnsJdH5SharePicHistory.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                        _columnsJdH5SharePicHistory.put("finger_print", new androidx.room.util.TableInfo.Column("finger_print", "TEXT", false, 0, null, 1));
                        _columnsJdH5SharePicHistory.put("save_time", new androidx.room.util.TableInfo.Column("save_time", "INTEGER", true, 0, null, 1));
                        _columnsJdH5SharePicHistory.put("readed", new androidx.room.util.TableInfo.Column("readed", "INTEGER", true, 0, null, 1));
                        HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdH5SharePicHistory = new HashSet(0);
                        androidx.room.util.TableInfo _infoJdH5SharePicHistory = new androidx.room.util.TableInfo("jd_h5_share_pic_history", _columnsJdH5SharePicHistory, _foreignKeysJdH5SharePicHistory, new HashSet(0));
                        androidx.room.util.TableInfo _existingJdH5SharePicHistory = androidx.room.util.TableInfo.read(database, "jd_h5_share_pic_history");
                        if (!_infoJdH5SharePicHistory.equals(_existingJdH5SharePicHistory)) {
                            return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_h5_share_pic_history(com.iqiyi.fry.db.H5SharePicVO).\n Expected:\n" + _infoJdH5SharePicHistory + "\n Found:\n" + _existingJdH5SharePicHistory);
                        } else {
                            // The star, tag and movie history checks each expect two columns and
                            // differ only in the name column and table name.
                            HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdStarSearchHistory = new HashMap(2);
                            _columnsJdStarSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            _columnsJdStarSearchHistory.put("starName", new androidx.room.util.TableInfo.Column("starName", "TEXT", false, 0, null, 1));
                            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdStarSearchHistory = new HashSet(0);
                            androidx.room.util.TableInfo _infoJdStarSearchHistory = new androidx.room.util.TableInfo("jd_star_search_history", _columnsJdStarSearchHistory, _foreignKeysJdStarSearchHistory, new HashSet(0));
                            androidx.room.util.TableInfo _existingJdStarSearchHistory = androidx.room.util.TableInfo.read(database, "jd_star_search_history");
                            if (!_infoJdStarSearchHistory.equals(_existingJdStarSearchHistory)) {
                                return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_star_search_history(com.iqiyi.fry.quick.vo.StarSearchHistoryVO).\n Expected:\n" + _infoJdStarSearchHistory + "\n Found:\n" + _existingJdStarSearchHistory);
                            } else {
                                // Four columns, with only id and is_fuzzy_search expected not
                                // null.
                                HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchHistory = new HashMap(4);
                                _columnsSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                _columnsSearchHistory.put("key_word", new androidx.room.util.TableInfo.Column("key_word", "TEXT", false, 0, null, 1));
                                _columnsSearchHistory.put("is_fuzzy_search", new androidx.room.util.TableInfo.Column("is_fuzzy_search", "INTEGER", true, 0, null, 1));
                                _columnsSearchHistory.put("search_body", new androidx.room.util.TableInfo.Column("search_body", "TEXT", false, 0, null, 1));
                                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet(0);
                                androidx.room.util.TableInfo _infoSearchHistory = new androidx.room.util.TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, new HashSet(0));
                                androidx.room.util.TableInfo _existingSearchHistory = androidx.room.util.TableInfo.read(database, "search_history");
                                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "search_history(com.iqiyi.fry.db.SearchMaterialHistoryDbItem).\n Expected:\n" + _infoSearchHistory + "\n Found:\n" + _existingSearchHistory);
                                } else {
                                    // Same two-column check as the star history table, with
                                    // tagName as the data column.
                                    HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdTagSearchHistory = new HashMap(2);
                                    _columnsJdTagSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                    _columnsJdTagSearchHistory.put("tagName", new androidx.room.util.TableInfo.Column("tagName", "TEXT", false, 0, null, 1));
                                    HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdTagSearchHistory = new HashSet(0);
                                    androidx.room.util.TableInfo _infoJdTagSearchHistory = new androidx.room.util.TableInfo("jd_tag_search_history", _columnsJdTagSearchHistory, _foreignKeysJdTagSearchHistory, new HashSet(0));
                                    androidx.room.util.TableInfo _existingJdTagSearchHistory = androidx.room.util.TableInfo.read(database, "jd_tag_search_history");
                                    if (!_infoJdTagSearchHistory.equals(_existingJdTagSearchHistory)) {
                                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_tag_search_history(com.iqiyi.fry.quick.vo.TagSearchHistoryVO).\n Expected:\n" + _infoJdTagSearchHistory + "\n Found:\n" + _existingJdTagSearchHistory);
                                    } else {
                                        // 13 columns. Of all the tables here, only this one
                                        // expects a negative default.
                                        HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdOkLocalMusic = new HashMap(13);
                                        _columnsJdOkLocalMusic.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                        _columnsJdOkLocalMusic.put("filePath", new androidx.room.util.TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("serverId", new androidx.room.util.TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                                        // A row inserted without status gets -1 from the DDL. The
                                        // expected default is the string "-1", which must match
                                        // that DEFAULT clause.
                                        _columnsJdOkLocalMusic.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, "-1", 1));
                                        _columnsJdOkLocalMusic.put("coverUrl", new androidx.room.util.TableInfo.Column("coverUrl", "TEXT", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("musicName", new androidx.room.util.TableInfo.Column("musicName", "TEXT", true, 0, null, 1));
                                        // author is the only nullable column of this table,
                                        // matching the DDL, where it alone lacks NOT NULL.
                                        _columnsJdOkLocalMusic.put("author", new androidx.room.util.TableInfo.Column("author", "TEXT", false, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("fileLength", new androidx.room.util.TableInfo.Column("fileLength", "INTEGER", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("mineType", new androidx.room.util.TableInfo.Column("mineType", "TEXT", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("uploadProgress", new androidx.room.util.TableInfo.Column("uploadProgress", "INTEGER", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("createdTime", new androidx.room.util.TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
                                        _columnsJdOkLocalMusic.put("modifiedTime", new androidx.room.util.TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, 1));
                                        HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdOkLocalMusic = new HashSet(0);
                                        androidx.room.util.TableInfo _infoJdOkLocalMusic = new androidx.room.util.TableInfo("jd_ok_local_music", _columnsJdOkLocalMusic, _foreignKeysJdOkLocalMusic, new HashSet(0));
                                        androidx.room.util.TableInfo _existingJdOkLocalMusic = androidx.room.util.TableInfo.read(database, "jd_ok_local_music");
                                        if (!_infoJdOkLocalMusic.equals(_existingJdOkLocalMusic)) {
                                            return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_ok_local_music(com.iqiyi.fry.db.LocalMusicRecord).\n Expected:\n" + _infoJdOkLocalMusic + "\n Found:\n" + _existingJdOkLocalMusic);
                                        } else {
                                            // First of three checks with the id, entity_id,
                                            // key_word layout. Each compares its own table, so a
                                            // change to one of them must be made in that table's
                                            // DDL and entries only.
                                            HashMap<String, androidx.room.util.TableInfo.Column> _columnsMixSearchHistory = new HashMap(3);
                                            _columnsMixSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                            _columnsMixSearchHistory.put("entity_id", new androidx.room.util.TableInfo.Column("entity_id", "INTEGER", false, 0, null, 1));
                                            _columnsMixSearchHistory.put("key_word", new androidx.room.util.TableInfo.Column("key_word", "TEXT", false, 0, null, 1));
                                            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMixSearchHistory = new HashSet(0);
                                            androidx.room.util.TableInfo _infoMixSearchHistory = new androidx.room.util.TableInfo("mix_search_history", _columnsMixSearchHistory, _foreignKeysMixSearchHistory, new HashSet(0));
                                            androidx.room.util.TableInfo _existingMixSearchHistory = androidx.room.util.TableInfo.read(database, "mix_search_history");
                                            if (!_infoMixSearchHistory.equals(_existingMixSearchHistory)) {
                                                return new androidx.room.RoomOpenHelper.ValidationResult(false, "mix_search_history(com.iqiyi.fry.db.MixSearchHistoryDbItem).\n Expected:\n" + _infoMixSearchHistory + "\n Found:\n" + _existingMixSearchHistory);
                                            } else {
                                                // Two-column check for the movie history table, with
                                                // movieName as the data column.
                                                HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdMovieSearchHistory = new HashMap(2);
                                                _columnsJdMovieSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                _columnsJdMovieSearchHistory.put("movieName", new androidx.room.util.TableInfo.Column("movieName", "TEXT", false, 0, null, 1));
                                                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdMovieSearchHistory = new HashSet(0);
                                                androidx.room.util.TableInfo _infoJdMovieSearchHistory = new androidx.room.util.TableInfo("jd_movie_search_history", _columnsJdMovieSearchHistory, _foreignKeysJdMovieSearchHistory, new HashSet(0));
                                                androidx.room.util.TableInfo _existingJdMovieSearchHistory = androidx.room.util.TableInfo.read(database, "jd_movie_search_history");
                                                if (!_infoJdMovieSearchHistory.equals(_existingJdMovieSearchHistory)) {
                                                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_movie_search_history(com.iqiyi.fry.quick.vo.MovieSearchHistoryVO).\n Expected:\n" + _infoJdMovieSearchHistory + "\n Found:\n" + _existingJdMovieSearchHistory);
                                                } else {
                                                    // templateId is TEXT with primary key position 1,
                                                    // the only text primary key in the schema. Every
                                                    // other table is keyed by an integer.
                                                    HashMap<String, androidx.room.util.TableInfo.Column> _columnsTemplateInfo = new HashMap(3);
                                                    _columnsTemplateInfo.put("templateId", new androidx.room.util.TableInfo.Column("templateId", "TEXT", true, 1, null, 1));
                                                    _columnsTemplateInfo.put("template_url", new androidx.room.util.TableInfo.Column("template_url", "TEXT", true, 0, null, 1));
                                                    _columnsTemplateInfo.put("local_path", new androidx.room.util.TableInfo.Column("local_path", "TEXT", true, 0, null, 1));
                                                    HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTemplateInfo = new HashSet(0);
                                                    androidx.room.util.TableInfo _infoTemplateInfo = new androidx.room.util.TableInfo("template_info", _columnsTemplateInfo, _foreignKeysTemplateInfo, new HashSet(0));
                                                    androidx.room.util.TableInfo _existingTemplateInfo = androidx.room.util.TableInfo.read(database, "template_info");
                                                    if (!_infoTemplateInfo.equals(_existingTemplateInfo)) {
                                                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "template_info(com.iqiyi.fry.db.TemplateInfoDbItem).\n Expected:\n" + _infoTemplateInfo + "\n Found:\n" + _existingTemplateInfo);
                                                    } else {
                                                        // This map and the TableInfo built from it carry the
                                                        // ObraVex name but describe mix_clip_search_history.
                                                        // Only the table name string passed to TableInfo and
                                                        // TableInfo.read decides what is compared.
                                                        HashMap<String, androidx.room.util.TableInfo.Column> _columnsObraVexSearchHistory = new HashMap(3);
                                                        _columnsObraVexSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                        _columnsObraVexSearchHistory.put("entity_id", new androidx.room.util.TableInfo.Column("entity_id", "INTEGER", false, 0, null, 1));
                                                        _columnsObraVexSearchHistory.put("key_word", new androidx.room.util.TableInfo.Column("key_word", "TEXT", false, 0, null, 1));
                                                        HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysObraVexSearchHistory = new HashSet(0);
                                                        androidx.room.util.TableInfo _infoObraVexSearchHistory = new androidx.room.util.TableInfo("mix_clip_search_history", _columnsObraVexSearchHistory, _foreignKeysObraVexSearchHistory, new HashSet(0));
                                                        androidx.room.util.TableInfo _existingObraVexSearchHistory = androidx.room.util.TableInfo.read(database, "mix_clip_search_history");
                                                        if (!_infoObraVexSearchHistory.equals(_existingObraVexSearchHistory)) {
                                                            return new androidx.room.RoomOpenHelper.ValidationResult(false, "mix_clip_search_history(com.iqiyi.fry.db.ObraVexSearchHistoryDbItem).\n Expected:\n" + _infoObraVexSearchHistory + "\n Found:\n" + _existingObraVexSearchHistory);
                                                        } else {
                                                            // Every column but id is expected nullable, matching
                                                            // the DDL, where none of them has NOT NULL.
                                                            HashMap<String, androidx.room.util.TableInfo.Column> _columnsLocalMediaLibrary = new HashMap(11);
                                                            _columnsLocalMediaLibrary.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                            _columnsLocalMediaLibrary.put("item_id", new androidx.room.util.TableInfo.Column("item_id", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("library_id", new androidx.room.util.TableInfo.Column("library_id", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("mime_type", new androidx.room.util.TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("local_path", new androidx.room.util.TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("size", new androidx.room.util.TableInfo.Column("size", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                                                            _columnsLocalMediaLibrary.put("time_stamp", new androidx.room.util.TableInfo.Column("time_stamp", "INTEGER", false, 0, null, 1));
                                                            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLocalMediaLibrary = new HashSet(0);
                                                            androidx.room.util.TableInfo _infoLocalMediaLibrary = new androidx.room.util.TableInfo("local_media_library", _columnsLocalMediaLibrary, _foreignKeysLocalMediaLibrary, new HashSet(0));
                                                            androidx.room.util.TableInfo _existingLocalMediaLibrary = androidx.room.util.TableInfo.read(database, "local_media_library");
                                                            if (!_infoLocalMediaLibrary.equals(_existingLocalMediaLibrary)) {
                                                                return new androidx.room.RoomOpenHelper.ValidationResult(false, "local_media_library(com.iqiyi.fry.db.LocalMediaLibraryDbItem).\n Expected:\n" + _infoLocalMediaLibrary + "\n Found:\n" + _existingLocalMediaLibrary);
                                                            } else {
                                                                // num is expected not null as the seventh column.
                                                                // The external music check further down replaces it
                                                                // with a nullable cover_path.
                                                                HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdExtractMusic = new HashMap(7);
                                                                _columnsJdExtractMusic.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                _columnsJdExtractMusic.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                                                                _columnsJdExtractMusic.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", false, 0, null, 1));
                                                                _columnsJdExtractMusic.put("music_id", new androidx.room.util.TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
                                                                _columnsJdExtractMusic.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                                                                _columnsJdExtractMusic.put("add_time", new androidx.room.util.TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
                                                                _columnsJdExtractMusic.put("num", new androidx.room.util.TableInfo.Column("num", "INTEGER", true, 0, null, 1));
                                                                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdExtractMusic = new HashSet(0);
                                                                androidx.room.util.TableInfo _infoJdExtractMusic = new androidx.room.util.TableInfo("jd_extract_music", _columnsJdExtractMusic, _foreignKeysJdExtractMusic, new HashSet(0));
                                                                androidx.room.util.TableInfo _existingJdExtractMusic = androidx.room.util.TableInfo.read(database, "jd_extract_music");
                                                                if (!_infoJdExtractMusic.equals(_existingJdExtractMusic)) {
                                                                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_extract_music(com.iqiyi.fry.db.ExtractMusicDbItem).\n Expected:\n" + _infoJdExtractMusic + "\n Found:\n" + _existingJdExtractMusic);
                                                                } else {
                                                                    // Third check with the id, entity_id, key_word
                                                                    // layout, against mix_ai_clip_search_history.
                                                                    HashMap<String, androidx.room.util.TableInfo.Column> _columnsMixAiClipSearchHistory = new HashMap(3);
                                                                    _columnsMixAiClipSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                    _columnsMixAiClipSearchHistory.put("entity_id", new androidx.room.util.TableInfo.Column("entity_id", "INTEGER", false, 0, null, 1));
                                                                    _columnsMixAiClipSearchHistory.put("key_word", new androidx.room.util.TableInfo.Column("key_word", "TEXT", false, 0, null, 1));
                                                                    HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMixAiClipSearchHistory = new HashSet(0);
                                                                    androidx.room.util.TableInfo _infoMixAiClipSearchHistory = new androidx.room.util.TableInfo("mix_ai_clip_search_history", _columnsMixAiClipSearchHistory, _foreignKeysMixAiClipSearchHistory, new HashSet(0));
                                                                    androidx.room.util.TableInfo _existingMixAiClipSearchHistory = androidx.room.util.TableInfo.read(database, "mix_ai_clip_search_history");
                                                                    if (!_infoMixAiClipSearchHistory.equals(_existingMixAiClipSearchHistory)) {
                                                                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "mix_ai_clip_search_history(com.iqiyi.fry.db.MixAiClipSearchHistoryDbItem).\n Expected:\n" + _infoMixAiClipSearchHistory + "\n Found:\n" + _existingMixAiClipSearchHistory);
                                                                    } else {
                                                                        // Seven columns. Like jd_extract_music, music_id,
                                                                        // duration and add_time are expected not null.
                                                                        HashMap<String, androidx.room.util.TableInfo.Column> _columnsJdExtractExternalMusic = new HashMap(7);
                                                                        _columnsJdExtractExternalMusic.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", false, 0, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("music_id", new androidx.room.util.TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("add_time", new androidx.room.util.TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
                                                                        _columnsJdExtractExternalMusic.put("cover_path", new androidx.room.util.TableInfo.Column("cover_path", "TEXT", false, 0, null, 1));
                                                                        HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJdExtractExternalMusic = new HashSet(0);
                                                                        androidx.room.util.TableInfo _infoJdExtractExternalMusic = new androidx.room.util.TableInfo("jd_extract_external_music", _columnsJdExtractExternalMusic, _foreignKeysJdExtractExternalMusic, new HashSet(0));
                                                                        androidx.room.util.TableInfo _existingJdExtractExternalMusic = androidx.room.util.TableInfo.read(database, "jd_extract_external_music");
                                                                        if (!_infoJdExtractExternalMusic.equals(_existingJdExtractExternalMusic)) {
                                                                            return new androidx.room.RoomOpenHelper.ValidationResult(false, "jd_extract_external_music(com.iqiyi.fry.db.ExternalExtractMusicDbItem).\n Expected:\n" + _infoJdExtractExternalMusic + "\n Found:\n" + _existingJdExtractExternalMusic);
                                                                        } else {
                                                                            // Map keys stay unquoted even for from, an SQL
                                                                            // keyword that the DDL wraps in backticks.
                                                                            HashMap<String, androidx.room.util.TableInfo.Column> _columnsMessageTb = new HashMap(10);
                                                                            _columnsMessageTb.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                            _columnsMessageTb.put("otherId", new androidx.room.util.TableInfo.Column("otherId", "INTEGER", true, 0, null, 1));
                                                                            _columnsMessageTb.put("from", new androidx.room.util.TableInfo.Column("from", "INTEGER", true, 0, null, 1));
                                                                            _columnsMessageTb.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                                                                            // msgId is nullable in chat_msg_item but not null in
                                                                            // conversation_chat_msg_item. Each entry follows its
                                                                            // own table's DDL.
                                                                            _columnsMessageTb.put("msgId", new androidx.room.util.TableInfo.Column("msgId", "TEXT", false, 0, null, 1));
                                                                            _columnsMessageTb.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", true, 0, null, 1));
                                                                            _columnsMessageTb.put("myUid", new androidx.room.util.TableInfo.Column("myUid", "INTEGER", true, 0, null, 1));
                                                                            _columnsMessageTb.put("isShow", new androidx.room.util.TableInfo.Column("isShow", "INTEGER", true, 0, null, 1));
                                                                            _columnsMessageTb.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                                                                            // errorReason and msgId are the only nullable
                                                                            // columns of chat_msg_item, and content is expected
                                                                            // not null.
                                                                            _columnsMessageTb.put("errorReason", new androidx.room.util.TableInfo.Column("errorReason", "TEXT", false, 0, null, 1));
                                                                            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysChatMsgTb = new HashSet(0);
                                                                            androidx.room.util.TableInfo _infoChatMsgTb = new androidx.room.util.TableInfo("chat_msg_item", _columnsMessageTb, _foreignKeysChatMsgTb, new HashSet(0));
                                                                            androidx.room.util.TableInfo _existingChatMsgTb = androidx.room.util.TableInfo.read(database, "chat_msg_item");
                                                                            if (!_infoChatMsgTb.equals(_existingChatMsgTb)) {
                                                                                return new androidx.room.RoomOpenHelper.ValidationResult(false, "chat_msg_item(com.iqiyi.fry.db.MsgDbItem).\n Expected:\n" + _infoChatMsgTb + "\n Found:\n" + _existingChatMsgTb);
                                                                            } else {
                                                                                // Three data columns, all expected nullable,
                                                                                // including the integer userId.
                                                                                HashMap<String, androidx.room.util.TableInfo.Column> _columnsUserDate = new HashMap(4);
                                                                                _columnsUserDate.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                _columnsUserDate.put("userName", new androidx.room.util.TableInfo.Column("userName", "TEXT", false, 0, null, 1));
                                                                                _columnsUserDate.put("userIcon", new androidx.room.util.TableInfo.Column("userIcon", "TEXT", false, 0, null, 1));
                                                                                _columnsUserDate.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
                                                                                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUserDate = new HashSet(0);
                                                                                androidx.room.util.TableInfo _infoUserDate = new androidx.room.util.TableInfo("user_date", _columnsUserDate, _foreignKeysUserDate, new HashSet(0));
                                                                                androidx.room.util.TableInfo _existingUserDate = androidx.room.util.TableInfo.read(database, "user_date");
                                                                                if (!_infoUserDate.equals(_existingUserDate)) {
                                                                                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "user_date(com.iqiyi.fry.db.MsgUserDbItem).\n Expected:\n" + _infoUserDate + "\n Found:\n" + _existingUserDate);
                                                                                } else {
                                                                                    // Last table checked. Its map is named
                                                                                    // _conversationMsgModel rather than following the
                                                                                    // _columns pattern, but it plays the same role as
                                                                                    // the other column maps.
                                                                                    HashMap<String, androidx.room.util.TableInfo.Column> _conversationMsgModel = new HashMap(8);
                                                                                    _conversationMsgModel.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                    _conversationMsgModel.put("uid", new androidx.room.util.TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                                                                                    _conversationMsgModel.put("store_id", new androidx.room.util.TableInfo.Column("store_id", "INTEGER", true, 0, null, 1));
                                                                                    _conversationMsgModel.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                                                                                    // msgId is expected not null here, matching the
                                                                                    // conversation DDL.
                                                                                    _conversationMsgModel.put("msgId", new androidx.room.util.TableInfo.Column("msgId", "TEXT", true, 0, null, 1));
                                                                                    _conversationMsgModel.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", true, 0, null, 1));
                                                                                    _conversationMsgModel.put("unread_count", new androidx.room.util.TableInfo.Column("unread_count", "INTEGER", true, 0, null, 1));
                                                                                    _conversationMsgModel.put("myUid", new androidx.room.util.TableInfo.Column("myUid", "INTEGER", true, 0, null, 1));
                                                                                    HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysConversationMsgModel = new HashSet(0);
                                                                                    androidx.room.util.TableInfo _infoConversationMsgModel = new androidx.room.util.TableInfo("conversation_chat_msg_item", _conversationMsgModel, _foreignKeysConversationMsgModel, new HashSet(0));
                                                                                    androidx.room.util.TableInfo _existingConversationMsgModel = androidx.room.util.TableInfo.read(database, "conversation_chat_msg_item");
                                                                                    if (!_infoConversationMsgModel.equals(_existingConversationMsgModel)) {
                                                                                        // A mismatch in this last table still returns before
                                                                                        // the valid result below, with the same message
                                                                                        // layout as for the other nineteen tables.
                                                                                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "conversation_chat_msg_item(com.iqiyi.fry.db.ConversationMsgDbItem).\n Expected:\n" + _infoConversationMsgModel + "\n Found:\n" + _existingConversationMsgModel);
                                                                                    } else {
                                                                                        // This point is reached only when all 20 tables
                                                                                        // matched, and it returns true with a null message.
                                                                                        // A new table needs its CREATE statement in createAllTables and
                                                                                        // one more nested comparison placed before this
                                                                                        // return. Otherwise the new table is created but
                                                                                        // never checked.
                                                                                        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
