/*
 * Holds a search-history entry made of an int id, an optional entity id and a keyword, with value
 * equality over all three fields.
 */
package app.draft.db;

public final class MixAiClipSearchHistoryItem {
    public final int id;
    public Long entityId;
    public String keyWord;

    public MixAiClipSearchHistoryItem(int id, Long entityId, String keyWord) {
        this.id = id;
        this.entityId = entityId;
        this.keyWord = keyWord;
    }

    /**
     * Defaults to id 0 with a null entity id and a null keyword.
     */
    public MixAiClipSearchHistoryItem() {
        this(0, null, null);
    }

    @Override
    public boolean equals(Object object_) {
        if ((this) == object_) {
            return true;
        }
        if (!(object_ instanceof MixAiClipSearchHistoryItem)) {
            return false;
        }
        MixAiClipSearchHistoryItem mixAiClipSearchHistoryDbItem = (MixAiClipSearchHistoryItem) object_;
        // The id is compared too, so entries with the same keyword but different ids are unequal.
        if ((id) != (mixAiClipSearchHistoryDbItem.id)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(entityId, mixAiClipSearchHistoryDbItem.entityId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(keyWord, mixAiClipSearchHistoryDbItem.keyWord)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes id * 31 plus entityId's hash, then multiplies by 31 and adds keyWord's hash,
        // with nulls adding 0. For id 1 and both fields null this gives 31 * 31 = 961.
        int result = ((id) * (31));
        result = (result + ((entityId == null) ? 0 : entityId.hashCode()));
        result = ((result * 31) + ((keyWord == null) ? 0 : keyWord.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MixAiClipSearchHistoryDbItem(id=");
        sb.append((id)).append(", entityId=").append(entityId).append(", keyWord=");
        return sb.append(keyWord).append(')').toString();
    }
}
