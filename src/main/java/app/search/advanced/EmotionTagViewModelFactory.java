/*
 * Dagger factory that builds a new EmotionTagViewModel on each get call, using the repository its
 * provider returns at that moment.
 */
package app.search.advanced;

import app.dorvavik.source.DorvaVikRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmotionTagViewModelFactory
implements Factory {
    public final Provider<DorvaVikRepository> repositoryProvider;

    public EmotionTagViewModelFactory(Provider<DorvaVikRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public Object get() {
        DorvaVikRepository dorvaVikRepository = this.repositoryProvider.get();
        return new EmotionTagViewModel(dorvaVikRepository);
    }
}
