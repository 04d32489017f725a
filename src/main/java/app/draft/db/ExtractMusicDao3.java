package app.draft.db;

import java.util.List;

/**
 * Operations on LocalMediaLibraryDbItem rows, selected by library id, or by item id and library id.
 */
public interface ExtractMusicDao3 {
    public abstract List<LocalMediaLibraryDbItem> getAllLibraryData();

    public abstract List<LocalMediaLibraryDbItem> queryByLibraryId(long libraryId);

    public abstract void deleteItemFromLibrary(long itemId, long libraryId);

    public abstract void insert(LocalMediaLibraryDbItem item);

    public abstract void deleteByLibraryId(long libraryId);
}
