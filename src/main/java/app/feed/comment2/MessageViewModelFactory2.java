/*
 * Dagger factory that returns a new MessageViewModel2 on each get(), built from a
 * MessageRepository fetched from its provider at that moment.
 */
package app.feed.comment2;

import androidx.annotation.NonNull;

import app.message.api.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating [MessageViewModel2] with [MessageRepository].
 */
public final class MessageViewModelFactory2 implements Factory {
    @NonNull
    public final Provider<MessageRepository> repositoryProvider;

    public MessageViewModelFactory2(@NonNull Provider<MessageRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // The repository is fetched on every call, so whether it is shared depends on the
        // provider's binding.
        MessageRepository mMsgRepository = repositoryProvider.get();
        return new MessageViewModel2(mMsgRepository);
    }
}
