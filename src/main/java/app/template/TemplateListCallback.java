package app.template;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.resource.utils.MusesCallback;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges one Muses template-list request to a coroutine. It must call back exactly once, since
 * the SafeContinuation from loadPage throws on a second resume.
 */
public final class TemplateListCallback implements MusesCallback {
   public final Continuation<MusesResPagedList<MusesTemplate>> continuation;

   public TemplateListCallback(Continuation<? super MusesResPagedList<MusesTemplate>> var1) {
      this.continuation = (Continuation<MusesResPagedList<MusesTemplate>>)(Continuation)var1;
   }

   @Override
   public void onFailure(String var1, String var2) {
      Intrinsics.checkNotNullParameter(var1, "code");
      // The code must be non-null; a null message is passed through.
      this.continuation.resumeWith(ResultKt.createFailure((Throwable)(new TemplateFetchException(var1, var2))));
   }

   @Override
   public void onSuccess(Object var1) {
      MusesResPagedList var2 = (MusesResPagedList)var1;
      // A null page becomes EmptyTemplateListException rather than a null result.
      if (var2 == null) {
         Continuation var3 = this.continuation;
         var3.resumeWith(ResultKt.createFailure((Throwable)EmptyTemplateListException.INSTANCE));
      } else {
         this.continuation.resumeWith(var2);
      }

   }
}
