/*
 * Declares listing, lookup by id, insert and delete operations over ExternalExtractMusicDbItem
 * records.
 */
package app.draft.db;

import java.util.List;

public interface UserDao2 {

    List<ExternalExtractMusicDbItem> getAll();

    ExternalExtractMusicDbItem findById(long userId);

    void insert(ExternalExtractMusicDbItem user);

    void delete(ExternalExtractMusicDbItem user);
}
