/*
 * A Dagger factory that creates a new TemplatePreviewViewModel2 on each get() call. It fetches a
 * MediaFileHelper, a DraftRepository and a TemplateRepository from its three providers and passes
 * them to the constructor in that order. The field named viewModelProvider holds the
 * TemplateRepository provider.
 */
package app.intellect.template;

import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;
import app.template.TemplateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

public final class VideoEditingViewModelFactory implements Factory {
    @NotNull
    public final Provider<DraftRepository> draftRepositoryProvider;
    @NotNull
    public final Provider<TemplateRepository> viewModelProvider;
    @NotNull
    public final Provider<MediaFileHelper> storageManagerProvider;

    @NotNull
    @Override
    public TemplatePreviewViewModel2 get() {
        // Each provider is asked on every call, so whether the view models share these objects
        // depends on how the providers are scoped.
        MediaFileHelper storageManager = this.storageManagerProvider.get();
        DraftRepository draftRepository = this.draftRepositoryProvider.get();
        TemplateRepository templateRepository = this.viewModelProvider.get();
        return new TemplatePreviewViewModel2(storageManager, draftRepository, templateRepository);
    }

    public VideoEditingViewModelFactory(@NotNull Provider<MediaFileHelper> mediaFileHelperProvider, @NotNull Provider<DraftRepository> draftRepositoryProvider, @NotNull Provider<TemplateRepository> templateRepositoryProvider) {
        super();
        this.storageManagerProvider = mediaFileHelperProvider;
        this.draftRepositoryProvider = draftRepositoryProvider;
        this.viewModelProvider = templateRepositoryProvider;
    }
}
