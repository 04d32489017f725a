/*
 * Zero-argument action bound to a data source factory that replays the last failed load of the
 * current template data source. It reads the source from the factory's LiveData, launches that
 * source's stored retry function on the IO dispatcher in GlobalScope, and clears the stored retry.
 */
package app.template;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ClearRetryCallbackAction extends Lambda<Unit> implements Function0<Unit> {
   public final TemplatePageKeyedDataSource.DataSourceFactory factory;

   public ClearRetryCallbackAction(TemplatePageKeyedDataSource.DataSourceFactory factory) {
      super(0);
      this.factory = factory;
   }

   @Override
   public final Unit invoke() {
      TemplatePageKeyedDataSource dataSource = (TemplatePageKeyedDataSource)this.factory.sourceLiveData.getValue();
      if (dataSource != null) {
         // Runs the pending retry on the IO dispatcher, then clears it
         Function0 retry = dataSource.retry;
         if (retry != null) {
            // The retry runs on the IO dispatcher, not on the thread that invoked this action, and
            // GlobalScope ties it to no caller lifecycle.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RetryCallbackCoroutine(retry, (Continuation)null));
         }

         // The field is cleared whether or not a retry was launched, so a second call before
         // another failure does nothing; the launched coroutine keeps its own reference to the
         // function.
         dataSource.retry = null;
      }

      return Unit.INSTANCE;
   }
}
