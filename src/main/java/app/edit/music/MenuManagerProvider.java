/*
 * Dagger Factory that builds a new MusicExtractViewModel on every get, pulling an ExtractMusicDao2
 * from the injected Provider each time; nothing is cached here.
 */
package app.edit.music;

import app.draft.db.ExtractMusicDao2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuManagerProvider implements Factory<MusicExtractViewModel> {
    public final Provider<ExtractMusicDao2> factory;

    public MenuManagerProvider(Provider<ExtractMusicDao2> factory) {
        this.factory = factory;
    }

    @Override
    public MusicExtractViewModel get() {
        ExtractMusicDao2 dao = factory.get();
        return new MusicExtractViewModel(dao);
    }
}
