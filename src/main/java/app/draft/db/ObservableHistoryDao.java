/*
 * Exposes template records as observable LiveData and accepts inserts of new records.
 */
package app.draft.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ObservableHistoryDao {
    LiveData<List<TemplateInfoDbItem>> observeAll();

    void insert(TemplateInfoDbItem history);
}
