/*
 * Coroutine body launched by TemplateRepository.insertTemplate that builds a TemplateInfoDbItem
 * from a template id, URL and local path and inserts it through the repository's dao. create()
 * copies the three strings and the repository into a new instance for the given completion,
 * invoke() runs that copy with Unit, and invokeSuspend does the work in one pass with no
 * suspension point.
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
   c = "com.iqiyi.fry.repository.template.LocalIntellectTemplateRepository$insertTemplate$2",
   f = "LocalIntellectTemplateRepository.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class InsertTemplateWithPathCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final String $localPath;
   public final String $templateId;
   public final String $templateUrl;
   public final TemplateRepository this$0;

   // Unlike InsertTemplateCoroutine, the strings come first and the repository last, matching how
   // insertTemplate passes them.
   public InsertTemplateWithPathCoroutine(String templateId, String templateUrl, String localPath, TemplateRepository repository, Continuation<? super InsertTemplateWithPathCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.$templateId = templateId;
      this.$templateUrl = templateUrl;
      this.$localPath = localPath;
      this.this$0 = repository;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Must keep the constructor's argument order; the three values are all String, so swapping
      // two of them would compile and quietly store them in the wrong fields.
      return (Continuation)(new InsertTemplateWithPathCoroutine(this.$templateId, this.$templateUrl, this.$localPath, this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
      return ((InsertTemplateWithPathCoroutine)(Object)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed resume result is rethrown here, before the item is built or stored.
      ResultKt.throwOnFailure(result);
      // The item is built only when the coroutine runs, in the same id, URL, path order the
      // constructor received.
      TemplateInfoDbItem item = new TemplateInfoDbItem(this.$templateId, this.$templateUrl, this.$localPath);
      this.this$0.dao.insert(item);
      return Unit.INSTANCE;
   }
}
