package app.mediapicker.select;

import app.material.search.MaterialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call builds a new MediaPickerSelectCloudViewModel, using the MaterialApi the provider
 * returns at that moment.
 */
public final class StickerSourceFactory implements Factory {
    public final Provider<MaterialApi> materialApiProvider;

    public StickerSourceFactory(Provider<MaterialApi> materialApiProvider) {
        this.materialApiProvider = materialApiProvider;
    }

    @Override
    public Object get() {
        MaterialApi materialApi = this.materialApiProvider.get();

        return new MediaPickerSelectCloudViewModel(materialApi);
    }
}
