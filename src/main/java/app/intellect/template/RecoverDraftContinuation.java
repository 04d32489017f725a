/*
 * A coroutine body that restores the preview view model's stored draft. Given a draft snapshot, it
 * saves that snapshot through the draft repository together with the snapshot's own update time.
 * Given null, it passes the id of the view model's current template draft to deleteConversation on
 * the draft DAO. create and invoke each build a fresh instance bound to the same draft and view
 * model. invokeSuspend finishes in one step, with no suspension point, and returns Unit.
 */
package app.intellect.template;

import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.TemplateEditVO;

import app.repository.draft.DraftRepository;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        f = "TemplatePreviewViewModel.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.iqiyi.fry.template.TemplatePreviewViewModel$recoverDraft$1"
)
public final class RecoverDraftContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoDraft<TemplateEditVO> draft;
    public final TemplatePreviewViewModel viewModel;

    public RecoverDraftContinuation(VideoDraft<TemplateEditVO> draft, TemplatePreviewViewModel viewModel, Continuation<? super RecoverDraftContinuation> completion) {
        super(2, (Continuation) completion);
        this.draft = draft;
        this.viewModel = viewModel;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new RecoverDraftContinuation(this.draft, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return new RecoverDraftContinuation(this.draft, this.viewModel, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, before any draft is touched.
        ResultKt.throwOnFailure($result);
        VideoDraft<TemplateEditVO> videoDraft = this.draft;
        if (videoDraft == null) {
            // getTemplateDraft throws if the view model's templateDraft was never set, so the
            // null-snapshot path needs it set.
            long draftId = this.viewModel.getTemplateDraft().getId();
            this.viewModel.draftRepository.draftDao.deleteConversation(draftId);
        } else {
            DraftRepository repository = this.viewModel.draftRepository;
            long updateTime = videoDraft.getUpdateTime();
            // The snapshot's update time goes in as the third argument, boxed as a Long, where
            // other save calls pass null.
            repository.saveDraftAsync(videoDraft, null, new Long(updateTime));
        }

        return Unit.INSTANCE;
    }
}
