/*
 * Coroutine body that runs a stored zero-argument retry function once, launched by
 * ClearRetryCallbackAction on the IO dispatcher. create() makes a copy bound to the completion
 * continuation and carrying the same function, invoke() runs that copy's invokeSuspend with Unit,
 * and invokeSuspend rethrows any failed resume result before calling the function. Nothing
 * suspends, so an exception from the retry ends this coroutine with that failure.
 */
package app.template;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.iqiyi.fry.repository.template.MusesTemplatePageKeyedDataSource$retryAllFailed$1$1",
   f = "MusesTemplatePageKeyedDataSource.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class RetryCallbackCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   // Held by reference, so it still runs after the data source's retry field has been set to null.
   public final Function0<Unit> $retryAction;

   public RetryCallbackCoroutine(Function0<Unit> retryAction, Continuation<? super RetryCallbackCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.$retryAction = retryAction;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new RetryCallbackCoroutine(this.$retryAction, (Continuation)completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
      return ((RetryCallbackCoroutine)(Object)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // The retry's work happens on whichever dispatcher launched this coroutine, here IO, not on
      // the thread that triggered the action.
      this.$retryAction.invoke();
      return Unit.INSTANCE;
   }
}
