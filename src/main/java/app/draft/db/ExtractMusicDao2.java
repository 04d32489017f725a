/*
 * Declares inserting, listing and deleting ExtractMusicItem records.
 */
package app.draft.db;

import java.util.List;

public interface ExtractMusicDao2 {
    void delete(ExtractMusicItem extractMusicItem);

    List<ExtractMusicItem> getAll();

    void insert(ExtractMusicItem extractMusicItem);
}
