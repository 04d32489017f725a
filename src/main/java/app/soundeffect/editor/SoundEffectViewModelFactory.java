/*
 * Dagger factory that builds a new SoundEffectViewModel on each get call, passing it a
 * MediaFileHelper fetched from the provider at that moment.
 */
package app.soundeffect.editor;

import app.clip.config.MediaFileHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SoundEffectViewModelFactory implements Factory {
    public final Provider<MediaFileHelper> repositoryProvider;

    public SoundEffectViewModelFactory(Provider<MediaFileHelper> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        MediaFileHelper repository = repositoryProvider.get();
        return new SoundEffectViewModel(repository);
    }
}
