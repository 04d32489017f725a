package app.template;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Runs the current data source's stored retry action at most once, then forgets it.
 */
public final class ClearRetryCallbackAction extends Lambda<Unit> implements Function0<Unit> {
   public final TemplatePageKeyedDataSource.DataSourceFactory factory;

   public ClearRetryCallbackAction(TemplatePageKeyedDataSource.DataSourceFactory var1) {
      super(0);
      this.factory = var1;
   }

   @Override
   public final Unit invoke() {
      TemplatePageKeyedDataSource var1 = (TemplatePageKeyedDataSource)this.factory.sourceLiveData.getValue();
      if (var1 != null) {
         // Runs the pending retry on the IO dispatcher, then clears it
         Function0 var2 = var1.retry;
         if (var2 != null) {
            // Only the context is given, so the IO dispatcher is used with the default start.
            BuildersKt.launch((CoroutineScope)GlobalScope.INSTANCE, (CoroutineContext)Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2)(new RetryCallbackCoroutine(var2, (Continuation)null)));
         }

         // Cleared right after launching, so a repeated call before the retry runs does not launch
         // it again. The coroutine keeps its own reference.
         var1.retry = null;
      }

      return Unit.INSTANCE;
   }
}
