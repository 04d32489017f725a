package app.intellect.template;

import app.repository.draft.DraftRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Removes the current draft's row from the draft store.
 */
@DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewViewModel$deleteDraft$1", f = "IntellectTemplatePreviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final TemplatePreviewViewModel2 viewModel;

  public DeleteDraftCoroutine(TemplatePreviewViewModel2 templatePreviewViewModel2, Continuation<? super DeleteDraftCoroutine> continuation) {
	super(2, (Continuation) (continuation));
	this.viewModel = templatePreviewViewModel2;
  }

  /**
   * Creates a coroutine without starting it.
   *
   * @param completion the completion continuation to resume with the coroutine result or exception.
   */
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
	return (Continuation<Unit>) (Continuation) new DeleteDraftCoroutine(this.viewModel, (Continuation) (completion));
  }

  @Override
  public Object invoke(Object o, Object o1) {
	// A fresh instance per call, so nothing carries over between deletions.
	return new DeleteDraftCoroutine(this.viewModel, (Continuation) (o1)).invokeSuspend(Unit.INSTANCE);
  }

  /**
   * Main entry point of the coroutine.
   *
   * @param $result result of a previous suspension point or initial invocation.
   */
  @Override
  public final Object invokeSuspend(Object $result) {
	CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

	ResultKt.throwOnFailure(($result));
	DraftRepository draftRepository = this.viewModel.draftRepository;
	// The id is read from the draft held when the coroutine runs, not when it was launched.
	long draftId = this.viewModel.getDraft().getId();
	// The delete runs directly in invokeSuspend with no suspension point, so it blocks whatever
	// thread runs the coroutine.
	draftRepository.draftDao.deleteConversation(draftId);
	return Unit.INSTANCE;
  }
}
