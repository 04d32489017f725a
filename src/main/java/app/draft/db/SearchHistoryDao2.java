/*
 * Declares how MixSearchHistoryDbItem search history is observed as LiveData, inserted, deleted by
 * keyword and cleared.
 */
package app.draft.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SearchHistoryDao2 {

    LiveData<List<MixSearchHistoryDbItem>> observeAll();

    void insert(final MixSearchHistoryDbItem mixSearchHistoryDbItem);

    void deleteByKeyWord(final String keyWord);

    void clear();
}
