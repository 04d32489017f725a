/*
 * Dagger factory that takes a DraftDao from its provider on each get call and returns a new
 * MovieSearchViewModel built with it.
 */
package app.obravex.viewmodel;

import app.draft.db.DraftDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieSearchViewModel_Factory  implements Factory {

    public final Provider<DraftDao> daoProvider;

    public MovieSearchViewModel_Factory(
            Provider<DraftDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public Object get() {
        DraftDao dao =daoProvider.get();
        return new   MovieSearchViewModel(dao);
    }

}
