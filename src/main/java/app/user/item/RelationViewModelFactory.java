/*
 * Dagger factory in which each get call builds a new RelationViewModel from a repository taken
 * from the provider at that moment.
 */
package app.user.item;

import app.repository.user.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RelationViewModelFactory implements Factory {
    public final Provider<UserRepository> repositoryProvider;

    public RelationViewModelFactory(Provider<UserRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new RelationViewModel(repositoryProvider.get());
    }

}
