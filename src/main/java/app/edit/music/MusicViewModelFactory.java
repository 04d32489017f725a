/*
 * Dagger factory that builds a MusicViewModel from three providers. get() asks each provider again
 * on every call and returns a new view model each time, so any sharing of the services depends on
 * the providers.
 */
package app.edit.music;

import r.l.h.p0.audio.AudioApi;
import app.draft.db.UserDao2;
import app.clip.config.MediaFileHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MusicViewModelFactory implements Factory {

    public final Provider<AudioApi> musicApiProvider;

    public final Provider<MediaFileHelper> storageProvider;

    public final Provider<UserDao2> daoProvider;

    public MusicViewModelFactory(Provider<AudioApi> musicApiService, Provider<MediaFileHelper> mediaFileHelper, Provider<UserDao2> userDao2) {
        this.musicApiProvider = musicApiService;
        this.storageProvider = mediaFileHelper;
        this.daoProvider = userDao2;
    }

    @Override public Object get() {
        AudioApi musicApiService = musicApiProvider.get();
        MediaFileHelper mediaFileHelper = storageProvider.get();
        UserDao2 userDao2 = daoProvider.get();
        return new MusicViewModel(musicApiService, mediaFileHelper, userDao2);
    }

}
