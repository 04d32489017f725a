/*
 * Writes template download records to the history dao. insertTemplate hands its three strings and
 * their names to Helpers.checkSixPairs, then launches InsertTemplateWithPathCoroutine in
 * GlobalScope and returns without waiting for the insert.
 */
package app.template;

import app.draft.db.ObservableHistoryDao;
import app.helpers.Helpers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class TemplateRepository {
   public final ObservableHistoryDao dao;

   public TemplateRepository(ObservableHistoryDao dao) {
      Intrinsics.checkNotNullParameter(dao, "dao");
      this.dao = dao;
   }

   public final void insertTemplate(String templateId, String templateUrl, String localPath) {
      Helpers.checkSixPairs(templateId, "templateId", templateUrl, "templateUrl", localPath, "localPath");
      // With an empty context in GlobalScope the insert runs on the default dispatcher, off the
      // caller's thread, and its failure is not reported back to this caller.
      BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsertTemplateWithPathCoroutine(templateId, templateUrl, localPath, this, (Continuation)null));
   }
}
