/*
 * Declares adding, deleting by keyword, clearing and listing SearchHistoryDbItem history rows.
 */
package app.draft.db;

import java.util.List;

public interface ObraVexSearchHistoryDao {

    void insert(SearchHistoryDbItem cacheEntry);

    void deleteByKeyWord(String keyWord);

    void clear();

    List<SearchHistoryDbItem> getAll();
}
