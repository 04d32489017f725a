/*
 * Supplies ConversationChatMsgDao. On each get it reads the AppDb from appDbProvider and returns
 * db.getFavoriteDao() through DatabaseModule.provideFeedbackDao. A null DAO is rejected with a
 * NullPointerException.
 */
package app.di;

import app.draft.db.ConversationChatMsgDao;
import com.iqiyi.fry.db.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedbackDaoProvider implements Factory<ConversationChatMsgDao> {
    public final DatabaseModule module;
    public final Provider<AppDb> appDbProvider;

    public FeedbackDaoProvider(DatabaseModule module, Provider<AppDb> appDbProvider) {
        this.module = module;
        this.appDbProvider = appDbProvider;
    }

    @Override
    public ConversationChatMsgDao get() {
        return Preconditions.checkNotNullFromProvides(module.provideFeedbackDao(appDbProvider.get()));
    }
}
