/*
 * Records a picked search result in search history, keyed by the result's title. As in the keyword
 * job, useAiHistory on the view model selects historyAiDao or historyDao. Any existing row with
 * that title is deleted, then a new row is inserted with the result's id and title. invoke and
 * create each make a fresh instance over the same viewModel and searchResult, and invokeSuspend
 * never suspends.
 */
package app.obravex.viewmodel;

import app.draft.db.AiClipSearchDao;
import app.draft.db.MixAiClipSearchHistoryItem;
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.SearchHistoryDbItem;

import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.quick.viewmodel.ObraVexMaterialSearchViewModel$insertOrUpdateHistory$2", f = "ObraVexMaterialSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InsertSearchResultHistoryJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ObraVexSearchViewModel viewModel;

  @Override
  public Object invoke(Object coroutineScope, Object continuation) {
    CoroutineScope scope = (CoroutineScope) coroutineScope;
    Continuation completion = (Continuation) continuation;
    // Runs a fresh copy immediately with Unit as its input result, so each call works on a new
    // instance.
    return new InsertSearchResultHistoryJob(viewModel, searchResult, completion).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // If the coroutine was resumed with a failure, it is thrown here and nothing is deleted or
    // inserted.
    ResultKt.throwOnFailure(result);
    ObraVexSearchViewModel viewModel = this.viewModel;
    if (viewModel.useAiHistory) {
      // Deleting by title before inserting keeps one history row per title. On the same DAO, a
      // typed keyword equal to this title loses its row too, because both jobs delete by keyword
      // text.
      viewModel.historyAiDao.deleteByKeyWord(this.searchResult.getTitle());
      AiClipSearchDao aiDao = this.viewModel.historyAiDao;
      // Unlike the keyword job, the stored id is the result's own id; for example, a result with
      // id 42 and title 'Cat' becomes a row holding 42 and 'Cat'.
      long id = this.searchResult.getId();
      Long boxedId = new Long(id);
      String title = this.searchResult.getTitle();
      aiDao.insert(new MixAiClipSearchHistoryItem(0, boxedId, title));
    } else {
      viewModel.historyDao.deleteByKeyWord(this.searchResult.getTitle());
      ObraVexSearchHistoryDao historyDao = this.viewModel.historyDao;
      long id = this.searchResult.getId();
      Long boxedId = new Long(id);
      String title = this.searchResult.getTitle();
      historyDao.insert(new SearchHistoryDbItem(0, boxedId, title));
    }
    return Unit.INSTANCE;
  }

  public final ObraVexSearchResultVO searchResult;

  public InsertSearchResultHistoryJob(ObraVexSearchViewModel viewModel, ObraVexSearchResultVO searchResult, Continuation<? super InsertSearchResultHistoryJob> continuation) {
    super(2, (Continuation) continuation);
    this.viewModel = viewModel;
    this.searchResult = searchResult;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new InsertSearchResultHistoryJob(viewModel, searchResult, (Continuation) continuation);
  }
}
