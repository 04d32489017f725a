/*
 * Room database contract that exposes twenty argument-free DAO getters, one for each imported DAO
 * type plus UserLocalStore. AppDb_Impl extends it and builds each DAO on first request, then hands
 * back that same instance on later calls.
 */
package com.iqiyi.fry.db;

import androidx.room.RoomDatabase;

import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ConversationDao;
import app.draft.db.ExtractMusicDao;
import app.draft.db.ExtractMusicDao2;
import app.draft.db.ExtractMusicDao3;
import app.draft.db.UserDao;
import app.draft.db.UserDao2;
import app.draft.db.SearchHistoryDao;
import app.draft.db.DraftDao;
import app.draft.db.StarSearchDao;
import app.draft.db.H5SharePicDao;
import app.draft.db.TagSearchDao;
import app.draft.db.AiClipSearchDao;
import app.draft.db.ObservableHistoryDao;
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.LibraryDao;
import app.draft.db.CacheEntryDao;
import app.draft.db.SearchHistoryDao2;
import app.draft.db.PublishDao;

import app.repository.user.UserLocalStore;

public abstract class AppDb extends RoomDatabase {

   /**
    * Choose a getter by its return type rather than its name: getFileDao returns a UserLocalStore,
    * getUserDao an ObraVexSearchHistoryDao, getDraftDao a StarSearchDao and getNoticeDao a
    * DraftDao.
    */
   public abstract UserLocalStore getFileDao();

   public abstract ObservableHistoryDao getSessionDao();

   public abstract CacheEntryDao getSettingDao();

   public abstract TagSearchDao getRecordDao();

   public abstract PublishDao getLogDao();

   public abstract UserDao getMemberDao();

   public abstract ExtractMusicDao getMediaDao();

   public abstract LibraryDao getStatusDao();

   public abstract SearchHistoryDao getCommentDao();

   public abstract StarSearchDao getDraftDao();

   public abstract SearchHistoryDao2 getTaskDao();

   public abstract AiClipSearchDao getRoomDao();

   public abstract ObraVexSearchHistoryDao getUserDao();

   public abstract UserDao2 getBookmarkDao();

   public abstract DraftDao getNoticeDao();

   public abstract ConversationDao getContactDao();

   public abstract ConversationChatMsgDao getFavoriteDao();

   public abstract ExtractMusicDao2 getAlbumDao();

   public abstract ExtractMusicDao3 getQueueDao();

   public abstract H5SharePicDao getTagDao();
}
