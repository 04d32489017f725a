/*
 * Dagger factory that builds a new MessageListViewModel on each get(), taking a MessageRepository
 * and a UserRepository from its providers at that moment.
 */
package app.message.follow;

import app.message.api.MessageRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeViewModelFactory implements Factory {
    public final Provider<MessageRepository> itemProvider;
    public final Provider<UserRepository> repoProvider;

    public LikeViewModelFactory(Provider<MessageRepository> itemProvider, Provider<UserRepository> repoProvider) {
        this.itemProvider = itemProvider;
        this.repoProvider = repoProvider;
    }

    /**
     * Nothing is cached here, so two calls give two separate view models.
     */
    @Override
    public Object get() {
        return new MessageListViewModel((MessageRepository) this.itemProvider.get(), (UserRepository) this.repoProvider.get());
    }
}
