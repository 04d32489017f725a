/*
 * Dagger factory that builds a new IntellectTemplateViewModel on every get(), taking a
 * MediaFileHelper and a MaterialApi from its two providers.
 */
package app.intellect.template;

import app.clip.config.MediaFileHelper;
import app.material.search.MaterialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextStylePanelProvider implements Factory {
    public final Provider<MediaFileHelper> editorProvider;
    public final Provider<MaterialApi> modelProvider;

    public TextStylePanelProvider(Provider<MediaFileHelper> editorProvider, Provider<MaterialApi> modelProvider) {
        this.editorProvider = editorProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public Object get() {
        // The providers are queried on each call, so whether the dependencies are shared depends
        // on the providers' own scoping.
        MediaFileHelper mediaFileHelper = editorProvider.get();
        MaterialApi materialApi = modelProvider.get();
        return new IntellectTemplateViewModel(mediaFileHelper, materialApi);
    }
}
