/*
 * Dagger factory that builds a new MediaPickerSelectViewModel on every get call, passing it one
 * MediaFileHelper, one MaterialApi and one TemplateRepository taken from the three providers
 * captured at construction.
 */
package app.mediapicker.select;

import app.clip.config.MediaFileHelper;
import app.material.search.MaterialApi;
import app.template.TemplateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PickerPresenterFactory implements Factory {
    public final Provider<MediaFileHelper> mediaFileHelperProvider;
    public final Provider<MaterialApi> materialApiProvider;
    public final Provider<TemplateRepository> templateRepositoryProvider;

    public PickerPresenterFactory(Provider<MediaFileHelper> mediaFileHelperProvider, Provider<MaterialApi> materialApiProvider, Provider<TemplateRepository> templateRepositoryProvider) {
        this.mediaFileHelperProvider = mediaFileHelperProvider;
        this.materialApiProvider = materialApiProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
    }

    @Override
    public Object get() {
        // Each get call asks all three providers again, in this fixed order, so whether instances
        // are shared between view models depends on how those providers are scoped.
        MediaFileHelper mediaFileHelper = mediaFileHelperProvider.get();
        MaterialApi materialApi = materialApiProvider.get();
        TemplateRepository templateRepository = templateRepositoryProvider.get();

        return new MediaPickerSelectViewModel(mediaFileHelper, materialApi, templateRepository);
    }
}
