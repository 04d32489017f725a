/*
 * Dagger factory that builds a ClipListViewModel from a provided StarSearchDao.
 */
package app.oneclick.edit;

import app.draft.db.StarSearchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskViewModelFactory implements Factory {
    public final Provider<StarSearchDao> daoProvider;

    public TaskViewModelFactory(final Provider<StarSearchDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    /**
     * Each call asks the provider for a DAO and returns a new view model; nothing is cached here.
     */
    @Override
    public Object get() {
        return new ClipListViewModel((StarSearchDao)this.daoProvider.get());
    }
}
