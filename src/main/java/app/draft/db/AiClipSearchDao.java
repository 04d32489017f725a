/*
 * Declares storage operations for keyword search history items: insert, delete by keyword, list
 * recent items, and clear.
 */
package app.draft.db;

import androidx.annotation.NonNull;

import java.util.List;

public interface AiClipSearchDao {

    void insert(@NonNull MixAiClipSearchHistoryItem tag);

    void deleteByKeyWord(String key_word);

    List<MixAiClipSearchHistoryItem> getRecent();

    void clear();

}
