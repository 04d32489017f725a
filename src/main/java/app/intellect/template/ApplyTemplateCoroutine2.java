/*
 * Coroutine body that reads the activity's current template. Only when the width and height are
 * both positive does it set the player's segment range from those sizes and start preloading the
 * template. It never suspends: invokeSuspend does all its work in one pass and returns Unit. The
 * end of the preload is handled by a TemplatePreloadCallback bound to the same activity, which
 * later starts playback.
 */
package app.intellect.template;

import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.muses.data.template.Template;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.iqiyi.fry.template.TemplatePreviewActivity$applyTemplate$1", f = "TemplatePreviewActivity.kt", l = {}, m = "invokeSuspend")
public final class ApplyTemplateCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
  // Activity whose view model and player this body reads; it is passed on to each new instance
  // made by create and invoke.
  public final TemplatePreviewActivity activity;

  public ApplyTemplateCoroutine2(TemplatePreviewActivity templatePreviewActivity, Continuation<? super ApplyTemplateCoroutine2> continuation) {
    super(2, (Continuation) (continuation));
    this.activity = templatePreviewActivity;
  }

  /**
   * Creates a coroutine without starting it.
   *
   * @param completion the completion continuation to resume with the coroutine result or exception.
   */
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new ApplyTemplateCoroutine2(this.activity, (Continuation) (completion));
  }

  @Override
  public Object invoke(Object o, Object o1) {
    // Builds a fresh instance for the given continuation and runs its body straight away.
    return new ApplyTemplateCoroutine2(this.activity, (Continuation) (o1)).invokeSuspend(Unit.INSTANCE);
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
    Template template = TemplatePreviewActivity.viewModelOf(this.activity).getTemplateBean();
    // A zero or negative size on either side skips all player work, so nothing is preloaded and no
    // preload callback is registered.
    if (template.getWidth() > 0 && template.getHeight() > 0) {
      VideoTemplatePlayer templateController = this.activity.templateController;
      // An unset templateController makes this call throw UninitializedPropertyAccessException, so
      // the throw after it is never reached.
      if (templateController == null) {
        Intrinsics.throwUninitializedPropertyAccessException("templateController");
        throw null;
      }
      templateController.setSegmentRange(template.getWidth(), template.getHeight());

      template.getHeight();
      template.getWidth();

      VideoTemplatePlayer templateController2 = this.activity.templateController;
      if (templateController2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("templateController");
        throw null;
      }
      templateController2.preloadTemplate(template, new TemplatePreloadCallback(this.activity));
    }

    return Unit.INSTANCE;
  }
}
