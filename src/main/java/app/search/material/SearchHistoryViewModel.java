/*
 * Stores search keywords through SearchHistoryDao and publishes the full stored list through
 * LiveData. addHistory re-inserts a keyword after deleting any row with the same keyword, then
 * trims the table. It finishes by calling postHistory, which reads every row and sets the result
 * on the main thread. The DAO is queried on whichever thread calls these methods.
 */
package app.search.material;

import android.text.TextUtils;

import java.util.List;

import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.android.AndroidUtilsKt;
import app.draft.db.SearchHistoryDao;
import app.draft.db.SearchMaterialHistoryDbItem;

public final class SearchHistoryViewModel extends ViewModel {
    public final SearchHistoryDao historyDao;
    public MutableLiveData<List<SearchMaterialHistoryDbItem>> history;
    public final MutableLiveData<List<SearchMaterialHistoryDbItem>> historyLiveData;

    public SearchHistoryViewModel(SearchHistoryDao searchMaterialHistoryDao) {
        this.historyDao = searchMaterialHistoryDao;
        this.historyLiveData = new MutableLiveData<>();
        // Both fields start as the same LiveData object. history is not final, so it can later
        // point elsewhere while historyLiveData stays fixed.
        this.history = this.historyLiveData;
    }

    public final void postHistory() {
        List<SearchMaterialHistoryDbItem> list = this.historyDao.getAll();
        // Only setValue runs on the main thread, as MutableLiveData requires. The list itself was
        // already read on the caller's thread.
        AndroidUtilsKt.runOnMainThread(this, () -> {
            this.history.setValue(list);
            return Unit.INSTANCE;
        });
    }

    public final void addHistory(SearchMaterialHistoryDbItem searchMaterialHistoryDbItem) {
        // TextUtils.isEmpty treats null as empty, so a null or empty keyword leads to no writes
        // and no post.
        if (!TextUtils.isEmpty(searchMaterialHistoryDbItem.keyWord)) {
            SearchHistoryDao searchHistoryDao = this.historyDao;
            String keyWord = searchMaterialHistoryDbItem.keyWord;
            // Deleting before inserting keeps at most one row for each keyword.
            searchHistoryDao.deleteByKeyWord(keyWord);
            this.historyDao.insert(searchMaterialHistoryDbItem);
            List<SearchMaterialHistoryDbItem> list = this.historyDao.getAll();
            // trim the history to 20 entries by dropping the first one
            if (list.size() > 20) {
                this.historyDao.deleteById(list.get(0).id);
            }
            postHistory();
        }
    }
}
