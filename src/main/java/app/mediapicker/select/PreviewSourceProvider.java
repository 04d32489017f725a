package app.mediapicker.select;

import dagger.internal.Factory;

import javax.inject.Provider;

import r.l.h.p0.dorvavik.DorvaVikApi;

public final class PreviewSourceProvider implements Factory {
    public final Provider<DorvaVikApi> sourceProvider;

    public PreviewSourceProvider(Provider<DorvaVikApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    /**
     * Every call gets the DorvaVikApi from the provider and builds a new AiMediaLibViewModel.
     */
    public Object get() {
        DorvaVikApi api = this.sourceProvider.get();
        return new AiMediaLibViewModel(api);
    }
}
