/*
 * Records a typed search keyword in search history and replaces any earlier entry with the same
 * keyword. The view model's useAiHistory flag picks the store: historyAiDao with
 * MixAiClipSearchHistoryItem rows, or historyDao with SearchHistoryDbItem rows. invoke and create
 * both build a fresh copy that carries the same viewModel and keyword. invokeSuspend never
 * suspends, so it runs to completion in one pass.
 */
package app.obravex.viewmodel;

import app.draft.db.AiClipSearchDao;
import app.draft.db.MixAiClipSearchHistoryItem;
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.SearchHistoryDbItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.quick.viewmodel.ObraVexMaterialSearchViewModel$insertOrUpdateHistory$1", f = "ObraVexMaterialSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InsertHistoryKeywordJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ObraVexSearchViewModel viewModel;

  @Override
  public Object invoke(Object coroutineScope, Object continuation) {
    CoroutineScope scope = (CoroutineScope) coroutineScope;
    Continuation completion = (Continuation) continuation;
    // Builds a new instance bound to the given completion and runs it at once with Unit as the
    // resumed result, so no state from an earlier run is reused.
    return new InsertHistoryKeywordJob(viewModel, keyword, completion).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume result is rethrown here, before either DAO is touched.
    ResultKt.throwOnFailure(result);
    ObraVexSearchViewModel viewModel = this.viewModel;
    if (viewModel.useAiHistory) {
      // Deleting first means a repeated keyword ends up as one freshly inserted row instead of a
      // duplicate.
      viewModel.historyAiDao.deleteByKeyWord(this.keyword);
      AiClipSearchDao aiDao = this.viewModel.historyAiDao;
      // The row id comes from ViewCompat.generateViewId(), an int widened to long, not from any
      // search result.
      long id = androidx.core.view.ViewCompat.generateViewId();
      Long boxedId = new Long(id);
      String keyword = this.keyword;
      aiDao.insert(new MixAiClipSearchHistoryItem(0, boxedId, keyword));
    } else {
      viewModel.historyDao.deleteByKeyWord(this.keyword);
      ObraVexSearchHistoryDao historyDao = this.viewModel.historyDao;
      long id = androidx.core.view.ViewCompat.generateViewId();
      Long boxedId = new Long(id);
      String keyword = this.keyword;
      historyDao.insert(new SearchHistoryDbItem(0, boxedId, keyword));
    }
    return Unit.INSTANCE;
  }

  public final String keyword;

  public InsertHistoryKeywordJob(ObraVexSearchViewModel viewModel, String keyword, Continuation<? super InsertHistoryKeywordJob> continuation) {
    super(2, (Continuation) continuation);
    this.viewModel = viewModel;
    this.keyword = keyword;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new InsertHistoryKeywordJob(viewModel, keyword, (Continuation) continuation);
  }
}
