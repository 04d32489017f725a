/*
 * Holds one mix search history row: a fixed row id, plus an entity id and a keyword that are
 * nullable and can change after creation. Equality, hashing and the text form all use these three
 * fields. Two items are therefore equal only when all three match, with null matching null.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

/**
 * 混剪搜索历史记录实体
 *
 */
public final class MixSearchHistoryDbItem {

    public final int rowId;

    public Long entityId;
    public String keyWord;

    public MixSearchHistoryDbItem(int rowId, Long entityId, String keyWord) {
        this.rowId = rowId;
        this.entityId = entityId;
        this.keyWord = keyWord;
    }

    public MixSearchHistoryDbItem() {
        // The no-argument form gives row id 0 and leaves both nullable fields null.
        this(0, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MixSearchHistoryDbItem)) {
            return false;
        }
        MixSearchHistoryDbItem that = (MixSearchHistoryDbItem) other;
        if (this.rowId != that.rowId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entityId, that.entityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyWord, that.keyWord)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // The hash is (rowId*31 + hash(entityId))*31 + hash(keyWord), with a null field counting
        // as 0. For example, rowId 2 with both fields null gives 62*31 = 1922.
        result = this.rowId * 31;
        Long l = this.entityId;
        int hashCode = l != null ? l.hashCode() : 0;
        return ((result + hashCode) * 31) + (this.keyWord != null ? this.keyWord.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MixSearchHistoryDbItem(");
        sb.append("id=");
        sb.append(this.rowId);
        sb.append(", ");
        sb.append("entityId=");
        sb.append(this.entityId);
        sb.append(", ");
        sb.append("keyWord=");
        sb.append(this.keyWord);
        sb.append(')');
        return sb.toString();
    }
}
