/*
 * Page provider for the template paging source that turns the template manager's callback API into
 * a suspend call. loadPage wraps the caller's continuation in a SafeContinuation, hands it to a
 * TemplateListCallback, and asks the manager for one page; the callback later resumes it with the
 * paged list or a failure.
 */
package app.template;

import android.content.Context;
import app.common.info.MediaInfo;
import app.fry.AppHolder;
import com.iqiyi.muses.resource.MusesTemplateManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusesTemplateSource implements TemplatePageKeyedDataSource.PageProvider<MusesTemplate> {
   /**
    * The config is only null-checked; nothing keeps it.
    */
   public MusesTemplateSource(MediaInfo appConfig) {
      Intrinsics.checkNotNullParameter(appConfig, "appConfig");
   }

   @Override
   public Object loadPage(long page, int limit, Continuation<? super MusesResPagedList<MusesTemplate>> continuation) {
      // Suspends until the Muses callback resumes this continuation
      SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
      MusesTemplateManager manager = MusesTemplateManager.INSTANCE;
      Context context = AppHolder.getApplication();
      // The page number is narrowed from long to int, so values above Integer.MAX_VALUE wrap: 2^31
      // arrives as -2^31.
      manager.getTemplateList(context, 0L, (int)page, limit, new TemplateListCallback((Continuation)safeContinuation));
      // If the callback already fired, getOrThrow returns the list or throws its failure at once;
      // otherwise it returns the suspended marker and the caller is resumed later.
      Object result = safeContinuation.getOrThrow();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         Intrinsics.checkNotNullParameter(continuation, "frame");
      }

      return result;
   }
}
