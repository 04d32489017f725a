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
   // Inserts an already built TemplateInfoDbItem through the repository's dao.
   public final TemplateInfoDbItem $template;
   public final TemplateRepository this$0;

   public InsertTemplateCoroutine(TemplateRepository var1, TemplateInfoDbItem var2, Continuation<? super InsertTemplateCoroutine> var3) {
      super(2, (Continuation)var3);
      this.this$0 = var1;
      this.$template = var2;
   }

   // Each invocation runs on a fresh instance that carries the same template and repository.
   @Override
   public final Continuation<Unit> create(Object var1, Continuation<?> var2) {
      return (Continuation)(new InsertTemplateCoroutine(this.this$0, this.$template, (Continuation)var2));
   }

   @Override
   public final Object invoke(CoroutineScope var1, Continuation<? super Unit> var2) {
      return ((InsertTemplateCoroutine)(Object)this.create(var1, var2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      // The marker is never returned, so the coroutine never suspends. The insert runs on
      // whichever dispatcher started it.
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // If resumed with a failure, this rethrows before anything is written.
      ResultKt.throwOnFailure(var1);
      this.this$0.dao.insert(this.$template);
      return Unit.INSTANCE;
   }
}
