/*
 * Callback that resumes a suspended page load once the template manager answers. onFailure resumes
 * with a TemplateFetchException holding the code and message, and onSuccess resumes with the paged
 * list, or with EmptyTemplateListException when the result is null. Each instance wraps the one
 * continuation that MusesTemplateSource passes in.
 */
package app.template;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.resource.utils.MusesCallback;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateListCallback implements MusesCallback {
   public final Continuation<MusesResPagedList<MusesTemplate>> continuation;

   public TemplateListCallback(Continuation<? super MusesResPagedList<MusesTemplate>> continuation) {
      // The continuation passed in is a SafeContinuation, which throws if it is resumed a second
      // time, so the manager must call one method once.
      this.continuation = (Continuation<MusesResPagedList<MusesTemplate>>)(Continuation)continuation;
   }

   @Override
   public void onFailure(String code, String message) {
      Intrinsics.checkNotNullParameter(code, "code");
      this.continuation.resumeWith(ResultKt.createFailure(new TemplateFetchException(code, message)));
   }

   @Override
   public void onSuccess(Object result) {
      // An unchecked cast; a result of another type throws ClassCastException here and the
      // continuation is not resumed.
      MusesResPagedList pagedList = (MusesResPagedList)result;
      if (pagedList == null) {
         this.continuation.resumeWith(ResultKt.createFailure(EmptyTemplateListException.INSTANCE));
      } else {
         this.continuation.resumeWith(pagedList);
      }

   }
}
