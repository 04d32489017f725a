/*
 * Dagger factory that asks each of its two providers for one value on every get call, a
 * DorvaVikApi and a MediaFileHelper. It returns a new MusicSearchViewModel built from them.
 */
package app.oneclick.edit;

import app.clip.config.MediaFileHelper;
import r.l.h.p0.dorvavik.DorvaVikApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPresenterFactory implements Factory {

    /**
     * Despite its name, this provider supplies the DorvaVikApi given to the view model.
     */
    public final Provider<DorvaVikApi> repoProvider;
    public final Provider<MediaFileHelper> helperProvider;

    public ContentPresenterFactory(Provider<DorvaVikApi> repoProvider, Provider<MediaFileHelper> helperProvider) {
        this.repoProvider = repoProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public Object get() {
        DorvaVikApi pRepo = repoProvider.get();
        MediaFileHelper pHelper = helperProvider.get();
        return new MusicSearchViewModel(pRepo, pHelper);
    }
}
