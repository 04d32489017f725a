/*
 * Holds one search history entry, a fixed int id with an optional Long entity id and a keyword,
 * with value equality and hashing over all three fields.
 */
package app.draft.db;

import java.util.Objects;

public final class ObraVexSearchHistoryDbItem {

    public final int id;

    public Long entityId;

    public String keyWord;

    /**
     * Defaults to id 0 with both entityId and keyWord null.
     */
    public ObraVexSearchHistoryDbItem() {
        this(0, null, null);
    }

    public ObraVexSearchHistoryDbItem(int id, Long entityId, String keyWord) {
        this.id = id;
        this.entityId = entityId;
        this.keyWord = keyWord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObraVexSearchHistoryDbItem)) {
            return false;
        }
        ObraVexSearchHistoryDbItem other = (ObraVexSearchHistoryDbItem) o;
        return id == other.id
                && Objects.equals(entityId, other.entityId)
                && Objects.equals(keyWord, other.keyWord);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for id 1 with both fields null the result is (1 * 31 + 0) * 31 +
        // 0 = 961.
        int result = (id * 31 + (entityId == null ? 0 : entityId.hashCode())) * 31;
        return result + (keyWord != null ? keyWord.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ObraVexSearchHistoryDbItem(id=" + id + ", entityId=" + entityId + ", keyWord=" + keyWord + ')';
    }
}
