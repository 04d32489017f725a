package app.draft.db;

import java.util.List;

public interface ExtractMusicDao3 {

    void insert(LocalMediaLibraryDbItem cacheEntry);

    void deleteById(long musicId);

    void deleteByTimeRange(long itemId, long libraryId);

    List<LocalMediaLibraryDbItem> getAll();

    List<LocalMediaLibraryDbItem> getByMusicId(long musicId);
}
