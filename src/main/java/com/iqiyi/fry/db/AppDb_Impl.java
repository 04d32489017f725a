/*
 * Concrete AppDb that Room opens through RoomOpenHelper and AppDbOpenDelegate; the delegate's
 * onOpened call keeps the connection for the twenty tables listed in TABLES. clearAllTables
 * empties those same tables in one transaction, then checkpoints the WAL and vacuums. Each DAO
 * getter builds its implementation on first call under a lock on this database and returns that
 * same instance afterwards. The volatile fields are the shared cache the getters read and fill.
 */
package com.iqiyi.fry.db;

import app.repository.user.UserLocalStore;
import app.repository.user.UserDaoImpl;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ConversationDao;
import app.draft.db.DraftDaoImpl;
import app.draft.db.UserDao;
import app.draft.db.UserDateDaoImpl;
import app.draft.db.PublishDao;
import app.draft.db.PublishDaoImpl;
import app.draft.db.UserDao2;
import app.draft.db.SearchHistoryDao;
import app.draft.db.SearchHistoryDaoImpl;
import app.draft.db.ConversationChatMsgDaoImpl;
import app.draft.db.ExtractMusicDao;
import app.draft.db.ExtractMusicDao2;
import app.draft.db.ExtractMusicDao3;
import app.draft.db.ChatMsgDaoImpl;
import app.draft.db.ExtractMusicDaoImpl;
import app.draft.db.ExternalMusicDaoImpl;
import app.draft.db.DraftDao;
import app.draft.db.StarSearchDao;
import app.draft.db.StarSearchDaoImpl;
import app.draft.db.H5SharePicDao;
import app.draft.db.H5SharePicDaoImpl;
import app.draft.db.TagSearchDao;
import app.draft.db.TagSearchDaoImpl;
import app.draft.db.AiClipSearchDao;
import app.draft.db.AiClipSearchDaoImpl;
import app.draft.db.ObservableHistoryDao;
import app.draft.db.TemplateInfoDaoImpl;
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.ObraVexSearchHistoryDaoImpl;
import app.draft.db.LibraryDao;
import app.draft.db.LocalMusicDaoImpl;
import app.draft.db.CacheEntryDao;
import app.draft.db.MaterialDaoImpl;
import app.draft.db.SearchHistoryDao2;
import app.draft.db.SearchHistoryDaoImpl2;
import app.draft.db.MovieSearchDaoImpl;
import app.draft.db.LocalMediaLibraryDaoImpl;
import app.draft.db.AppDbOpenDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
   /** The tables of the schema, in the order createAllTables creates them. */
   public static final String[] TABLES = {"user", "jd_draft", "jd_publish", "materials", "jd_h5_share_pic_history",
         "jd_star_search_history", "search_history", "jd_tag_search_history", "jd_ok_local_music", "mix_search_history",
         "jd_movie_search_history", "template_info", "mix_clip_search_history", "local_media_library", "jd_extract_music",
         "mix_ai_clip_search_history", "jd_extract_external_music", "chat_msg_item", "user_date", "conversation_chat_msg_item"};

   /**
    * RoomOpenHelper receives the delegate plus an identity hash and a legacy hash, which it
    * compares with those stored in the database file on open; the configuration's factory then
    * builds the SQLite helper under the configured name with this callback.
    */
   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new AppDbOpenDelegate(this, 21),
            "0f4f15f43c188fc07f84084db986b956", "9a88954b96b9fd54df4684a5cef0d789");
      return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(callback).build());
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Both maps are empty, so no table is shadowed and no view maps onto tables; observers
      // registered on any name in TABLES are notified when that table changes.
      return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
   }

   /** Called by AppDbOpenDelegate once the file is open: the invalidation tracker starts here. */
   public void onOpened(SupportSQLiteDatabase database) {
      // Set before the tracker starts, since RoomDatabase methods read mDatabase for the open
      // connection.
      mDatabase = database;
      internalInitInvalidationTracker(database);
   }

   @Override
   public void clearAllTables() {
      // Fails on the main thread unless the database builder allowed main-thread queries, before
      // any connection is taken.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
      try {
         // All deletes run in one transaction: if any execSQL throws, setTransactionSuccessful is
         // skipped and endTransaction rolls every table back.
         super.beginTransaction();
         for (String table : TABLES) {
            // Names come from the constant TABLES array and are backtick-quoted as identifiers; a
            // DELETE without WHERE removes every row but keeps the table.
            database.execSQL("DELETE FROM `" + table + "`");
         }
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs even after a failed transaction: a full WAL checkpoint copies logged pages into
         // the main file, and the cursor is closed at once because only the side effect is needed.
         database.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction
         // is still open on this connection.
         if (!database.inTransaction()) {
            database.execSQL("VACUUM");
         }
      }
   }

   /**
    * volatile, so a thread that sees a non-null field through a getter's unlocked check also sees
    * the DAO as its constructor left it.
    */
   public volatile ObraVexSearchHistoryDao userDao;
   public volatile UserLocalStore fileDao;
   public volatile ObservableHistoryDao sessionDao;
   public volatile CacheEntryDao settingDao;
   public volatile TagSearchDao recordDao;
   public volatile AiClipSearchDao roomDao;
   public volatile UserDao memberDao;
   public volatile ExtractMusicDao mediaDao;
   public volatile SearchHistoryDao commentDao;
   public volatile LibraryDao statusDao;
   public volatile PublishDao logDao;
   public volatile StarSearchDao draftDao;
   public volatile SearchHistoryDao2 taskDao;
   public volatile UserDao2 bookmarkDao;
   public volatile DraftDao noticeDao;
   public volatile ConversationDao contactDao;
   public volatile ConversationChatMsgDao favoriteDao;
   public volatile ExtractMusicDao2 albumDao;
   public volatile ExtractMusicDao3 queueDao;
   public volatile H5SharePicDao tagDao;

   @Override
   public AiClipSearchDao getRoomDao() {
      if (this.roomDao != null) {
         return this.roomDao;
      } else {
         synchronized(this) {
            if (this.roomDao == null) {
               this.roomDao = new AiClipSearchDaoImpl(this);
            }

            return this.roomDao;
         }
      }
   }

   @Override
   public ObraVexSearchHistoryDao getUserDao() {
      if (this.userDao != null) {
         return this.userDao;
      } else {
         synchronized(this) {
            if (this.userDao == null) {
               this.userDao = new ObraVexSearchHistoryDaoImpl(this);
            }

            return this.userDao;
         }
      }
   }

   @Override
   public UserLocalStore getFileDao() {
      if (this.fileDao != null) {
         return this.fileDao;
      } else {
         synchronized(this) {
            if (this.fileDao == null) {
               this.fileDao = new UserDaoImpl(this);
            }

            return this.fileDao;
         }
      }
   }

   @Override
   public ObservableHistoryDao getSessionDao() {
      if (this.sessionDao != null) {
         return this.sessionDao;
      } else {
         synchronized(this) {
            if (this.sessionDao == null) {
               this.sessionDao = new TemplateInfoDaoImpl(this);
            }

            return this.sessionDao;
         }
      }
   }

   @Override
   public CacheEntryDao getSettingDao() {
      if (this.settingDao != null) {
         return this.settingDao;
      } else {
         synchronized(this) {
            if (this.settingDao == null) {
               this.settingDao = new MaterialDaoImpl(this);
            }

            return this.settingDao;
         }
      }
   }

   @Override
   public TagSearchDao getRecordDao() {
      if (this.recordDao != null) {
         return this.recordDao;
      } else {
         synchronized(this) {
            if (this.recordDao == null) {
               this.recordDao = new TagSearchDaoImpl(this);
            }

            return this.recordDao;
         }
      }
   }

   @Override
   public PublishDao getLogDao() {
      if (this.logDao != null) {
         return this.logDao;
      } else {
         synchronized(this) {
            if (this.logDao == null) {
               this.logDao = new PublishDaoImpl(this);
            }

            return this.logDao;
         }
      }
   }

   @Override
   public UserDao getMemberDao() {
      if (this.memberDao != null) {
         return this.memberDao;
      } else {
         synchronized(this) {
            if (this.memberDao == null) {
               this.memberDao = new UserDateDaoImpl(this);
            }

            return this.memberDao;
         }
      }
   }

   @Override
   public ExtractMusicDao getMediaDao() {
      if (this.mediaDao != null) {
         return this.mediaDao;
      } else {
         synchronized(this) {
            if (this.mediaDao == null) {
               this.mediaDao = new ChatMsgDaoImpl(this);
            }

            return this.mediaDao;
         }
      }
   }

   @Override
   public LibraryDao getStatusDao() {
      if (this.statusDao != null) {
         return this.statusDao;
      } else {
         synchronized(this) {
            if (this.statusDao == null) {
               this.statusDao = new LocalMusicDaoImpl(this);
            }

            return this.statusDao;
         }
      }
   }

   @Override
   public SearchHistoryDao getCommentDao() {
      if (this.commentDao != null) {
         return this.commentDao;
      } else {
         synchronized(this) {
            if (this.commentDao == null) {
               this.commentDao = new SearchHistoryDaoImpl(this);
            }

            return this.commentDao;
         }
      }
   }

   @Override
   public StarSearchDao getDraftDao() {
      if (this.draftDao != null) {
         return this.draftDao;
      } else {
         synchronized(this) {
            if (this.draftDao == null) {
               this.draftDao = new StarSearchDaoImpl(this);
            }

            return this.draftDao;
         }
      }
   }

   @Override
   public SearchHistoryDao2 getTaskDao() {
      if (this.taskDao != null) {
         return this.taskDao;
      } else {
         synchronized(this) {
            if (this.taskDao == null) {
               this.taskDao = new SearchHistoryDaoImpl2(this);
            }

            return this.taskDao;
         }
      }
   }

   @Override
   public UserDao2 getBookmarkDao() {
      if (this.bookmarkDao != null) {
         return this.bookmarkDao;
      } else {
         synchronized(this) {
            if (this.bookmarkDao == null) {
               this.bookmarkDao = new ExternalMusicDaoImpl(this);
            }

            return this.bookmarkDao;
         }
      }
   }

   @Override
   public DraftDao getNoticeDao() {
      if (this.noticeDao != null) {
         return this.noticeDao;
      } else {
         synchronized(this) {
            if (this.noticeDao == null) {
               this.noticeDao = new MovieSearchDaoImpl(this);
            }

            return this.noticeDao;
         }
      }
   }

   @Override
   public ConversationDao getContactDao() {
      if (this.contactDao != null) {
         return this.contactDao;
      } else {
         synchronized(this) {
            if (this.contactDao == null) {
               this.contactDao = new DraftDaoImpl(this);
            }

            return this.contactDao;
         }
      }
   }

   @Override
   public ConversationChatMsgDao getFavoriteDao() {
      if (this.favoriteDao != null) {
         return this.favoriteDao;
      } else {
         synchronized(this) {
            if (this.favoriteDao == null) {
               this.favoriteDao = new ConversationChatMsgDaoImpl(this);
            }

            return this.favoriteDao;
         }
      }
   }

   @Override
   public ExtractMusicDao2 getAlbumDao() {
      if (this.albumDao != null) {
         return this.albumDao;
      } else {
         synchronized(this) {
            if (this.albumDao == null) {
               this.albumDao = new ExtractMusicDaoImpl(this);
            }

            return this.albumDao;
         }
      }
   }

   @Override
   public ExtractMusicDao3 getQueueDao() {
      if (this.queueDao != null) {
         return this.queueDao;
      } else {
         synchronized(this) {
            if (this.queueDao == null) {
               this.queueDao = new LocalMediaLibraryDaoImpl(this);
            }

            return this.queueDao;
         }
      }
   }

   @Override
   public H5SharePicDao getTagDao() {
      if (this.tagDao != null) {
         return this.tagDao;
      } else {
         synchronized(this) {
            if (this.tagDao == null) {
               this.tagDao = new H5SharePicDaoImpl(this);
            }

            return this.tagDao;
         }
      }
   }
}
