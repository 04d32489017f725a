/*
 * Coroutine body that stores a given TemplateInfoDbItem through the repository's dao. create()
 * copies the captured repository and item into a new instance bound to the completion
 * continuation, invoke() builds that copy and runs its invokeSuspend with Unit, and invokeSuspend
 * rethrows a failed resume result before calling dao.insert once. No step suspends, so the whole
 * body finishes in one pass.
 */
package app.template;

import app.draft.db.TemplateInfoDbItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.iqiyi.fry.repository.template.LocalIntellectTemplateRepository$insertTemplate$1",
   f = "LocalIntellectTemplateRepository.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class InsertTemplateCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   // The same item reference is handed to every copy that create() makes.
   public final TemplateInfoDbItem $template;
   public final TemplateRepository this$0;

   public InsertTemplateCoroutine(TemplateRepository repository, TemplateInfoDbItem template, Continuation<? super InsertTemplateCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.this$0 = repository;
      this.$template = template;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new InsertTemplateCoroutine(this.this$0, this.$template, (Continuation)completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
      // Work runs on the fresh copy from create(), so this instance's own continuation is never
      // resumed by it.
      return ((InsertTemplateCoroutine)(Object)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A coroutine resumed with a failure throws it here, before any insert takes place.
      ResultKt.throwOnFailure(result);
      this.this$0.dao.insert(this.$template);
      return Unit.INSTANCE;
   }
}
