/*
 * Runs one coroutine body that reconciles a stored draft with the repository. Without a draft it
 * deletes the record for draftId; with one it saves the draft again, passing the draft's own
 * update time. The body has no suspension point, so a single invokeSuspend call finishes the work
 * and returns Unit.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.draft.VideoDraft;

import app.repository.draft.DraftRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.iqiyi.fry.quick.JDOKEditorViewModel$recoverDraft$1", f = "JDOKEditorViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecoverDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoDraft<OneClickVO> draft;
    public final DorvaVikViewModel viewModel;
    public final long draftId;

    public RecoverDraftCoroutine(VideoDraft<OneClickVO> draft, DorvaVikViewModel viewModel, long draftId, Continuation<? super RecoverDraftCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.draft = draft;
        this.viewModel = viewModel;
        this.draftId = draftId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create and invoke both build a fresh instance holding the same draft, view model and id,
        // so each launch runs on its own continuation.
        return (Continuation<Unit>) (Continuation) new RecoverDraftCoroutine(this.draft, this.viewModel, this.draftId, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return new RecoverDraftCoroutine(this.draft, this.viewModel, this.draftId, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in as the resume value is rethrown here, before any repository call is
        // made.
        ResultKt.throwOnFailure(obj);
        if (this.draft == null) {
            this.viewModel.draftRepository.draftDao.deleteConversation(this.draftId);
        } else {
            VideoDraft videoDraft = this.draft;
            this.viewModel.draftRepository.saveDraftAsync(videoDraft, null, new Long(videoDraft.getUpdateTime()));
        }
        return Unit.INSTANCE;
    }
}
