/*
 * Dagger factory that builds a new RecognitionServiceHolder on each get, taking the API from its
 * provider at that moment.
 */
package app.edit.subtitle;

import javax.inject.Provider;

public final class RecognitionServiceHolderFactory implements dagger.internal.Factory {
    public final Provider<SubtitleRecognitionApi> serviceProvider;

    public RecognitionServiceHolderFactory(Provider<SubtitleRecognitionApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return new RecognitionServiceHolder(serviceProvider.get());
    }
}
