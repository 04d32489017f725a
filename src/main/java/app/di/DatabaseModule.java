/*
 * Maps an AppDb to four DAO-style types, each through one getter, and builds a StorageManager2
 * from the Application. Every DAO comes from whichever AppDb the caller passes in.
 */
package app.di;

import android.app.Application;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ObservableHistoryDao;
import app.draft.db.TagSearchDao;
import app.repository.user.UserLocalStore;
import app.clip.config.StorageManager2;
import com.iqiyi.fry.db.AppDb;

public final class DatabaseModule {

    UserLocalStore provideUserLocal(AppDb db) {
        return db.getFileDao();
    }

    /**
     * Each call makes a new StorageManager2, and nothing in this class keeps a reference to it.
     */
    StorageManager2 provideStorageManager(Application application) {
        return new StorageManager2(application);
    }

    ConversationChatMsgDao provideFeedbackDao(AppDb db) {
        return db.getFavoriteDao();
    }

    TagSearchDao provideTaskDao(AppDb db) {
        return db.getRecordDao();
    }

    ObservableHistoryDao provideTemplateDao(AppDb db) {
        return db.getSessionDao();
    }
}
