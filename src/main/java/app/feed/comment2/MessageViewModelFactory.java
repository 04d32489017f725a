/*
 * A Dagger factory that builds a MessageViewModel from three providers: the message repository,
 * the conversation message DAO and the user DAO.
 */
package app.feed.comment2;

import app.draft.db.ConversationChatMsgDao;
import app.draft.db.UserDao;
import app.message.api.MessageRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageViewModelFactory implements Factory<MessageViewModel> {

    public final Provider<MessageRepository> repositoryProvider;
    public final Provider<ConversationChatMsgDao> conversationDaoProvider;
    public final Provider<UserDao> msgUserDaoProvider;

    public MessageViewModelFactory(Provider<MessageRepository> repositoryProvider, Provider<ConversationChatMsgDao> conversationDaoProvider, Provider<UserDao> msgUserDaoProvider) {
        this.repositoryProvider = repositoryProvider;
        this.conversationDaoProvider = conversationDaoProvider;
        this.msgUserDaoProvider = msgUserDaoProvider;
    }

    @Override
    public MessageViewModel get() {
        // Each get call asks every provider again and returns a new view model; whether the
        // dependencies are shared instances depends on how the providers are bound.
        MessageRepository messageRepository = repositoryProvider.get();
        ConversationChatMsgDao mConversationMsgDao = conversationDaoProvider.get();
        UserDao userDao = msgUserDaoProvider.get();
        return new MessageViewModel(messageRepository, mConversationMsgDao, userDao);
    }
}
