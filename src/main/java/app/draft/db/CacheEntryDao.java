/*
 * Declares storing a VideoMaterialDbItem and looking one up by its string id.
 */
package app.draft.db;

public interface CacheEntryDao {
    void insert(VideoMaterialDbItem cacheEntry);

    VideoMaterialDbItem getById(String id);
}
