/*
 * Dagger factory that builds a new PrivateChatViewModel on every get call, taking one instance
 * from each of its four providers.
 */
package app.chat.model;

import app.clip.config.MediaFileHelper;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ExtractMusicDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The class is typed as Factory<Object>, so callers receive the view model as Object and must cast
 * it.
 */
public final class ChatModelFactory implements Factory<Object> {
    public final Provider<ChatApi> apiProvider;
    public final Provider<ConversationChatMsgDao> chatStoreProvider;
    public final Provider<MediaFileHelper> settingsProvider;
    public final Provider<ExtractMusicDao> userStoreProvider;

    public ChatModelFactory(Provider<MediaFileHelper> settingsProvider, Provider<ChatApi> apiProvider, Provider<ExtractMusicDao> userStoreProvider, Provider<ConversationChatMsgDao> chatStoreProvider) {
        this.settingsProvider = settingsProvider;
        this.apiProvider = apiProvider;
        this.userStoreProvider = userStoreProvider;
        this.chatStoreProvider = chatStoreProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the PrivateChatViewModel constructor: MediaFileHelper,
        // ChatApi, ExtractMusicDao, then ConversationChatMsgDao. When editing, go by the provider
        // types rather than the field names.
        return new PrivateChatViewModel(((MediaFileHelper) this.settingsProvider.get()), (ChatApi) this.apiProvider.get(), (ExtractMusicDao) this.userStoreProvider.get(), (ConversationChatMsgDao) this.chatStoreProvider.get());
    }
}
