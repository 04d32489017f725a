package app.draft.db;

import java.util.List;

/**
 * Operations on LocalMediaLibraryDbItem rows, selected by musicId or id.
 */
public interface ExtractMusicDao3 {
    public abstract List<LocalMediaLibraryDbItem> getAll();

    public abstract List<LocalMediaLibraryDbItem> getByMusicId(long musicId);

    public abstract void deleteByTimeRange(long musicId,long endTime);

    public abstract void insert(LocalMediaLibraryDbItem item);

    public abstract void deleteById(long id);
}
