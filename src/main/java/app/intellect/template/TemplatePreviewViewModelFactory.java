/*
 * A Dagger factory that builds a new TemplatePreviewViewModel on each get() call. It passes a
 * DraftRepository from one provider to the constructor, then assigns a MediaFileHelper from the
 * other provider to the public storageManager field. Because storageManager is set after
 * construction, a view model created without this factory lacks it until someone assigns it.
 */
package app.intellect.template;

import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

public final class TemplatePreviewViewModelFactory implements Factory {
    @NotNull
    public final Provider<DraftRepository> draftRepositoryProvider;
    @NotNull
    public final Provider<MediaFileHelper> storageManagerProvider;

    @NotNull
    @Override
    public TemplatePreviewViewModel get() {
        DraftRepository draftRepository = this.draftRepositoryProvider.get();
        TemplatePreviewViewModel viewModel = new TemplatePreviewViewModel(draftRepository);
        viewModel.storageManager = this.storageManagerProvider.get();
        return viewModel;
    }

    public TemplatePreviewViewModelFactory(@NotNull Provider<DraftRepository> draftRepositoryProvider, @NotNull Provider<MediaFileHelper> mediaFileHelperProvider) {
        super();
        this.draftRepositoryProvider = draftRepositoryProvider;
        this.storageManagerProvider = mediaFileHelperProvider;
    }
}
