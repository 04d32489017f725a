/*
 * Declares insert, list, clear, and delete-by-keyword or delete-by-id operations for
 * SearchMaterialHistoryDbItem records.
 */
package app.draft.db;

import java.util.List;

public interface SearchHistoryDao {

    void insert(SearchMaterialHistoryDbItem searchMaterialHistoryDbItem);

    List<SearchMaterialHistoryDbItem> getAll();

    void clear();

    void deleteByKeyWord(String keyWord);

    void deleteById(long id);
}
