/*
 * Holds one search history entry: a final id plus a mutable keyWord, int isFuzzySearch and
 * searchBody, with equals, hashCode and toString over all four.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

public final class SearchMaterialHistoryDbItem {
    public int isFuzzySearch;

    public String keyWord;

    /**
     * Final, so an item keeps the id it was built with; an id of 0 makes
     * SearchHistoryDaoImpl.insert add a new row.
     */
    public final long id;

    public String searchBody;

    public SearchMaterialHistoryDbItem(long id, String keyWord, int isFuzzySearch, String searchBody) {
        this.id = id;
        this.keyWord = keyWord;
        this.isFuzzySearch = isFuzzySearch;
        this.searchBody = searchBody;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchMaterialHistoryDbItem)) {
            return false;
        }
        SearchMaterialHistoryDbItem searchMaterialHistoryDbItem = (SearchMaterialHistoryDbItem) other;
        return this.id == searchMaterialHistoryDbItem.id && Intrinsics.areEqual(this.keyWord, searchMaterialHistoryDbItem.keyWord) && this.isFuzzySearch == searchMaterialHistoryDbItem.isFuzzySearch && Intrinsics.areEqual(this.searchBody, searchMaterialHistoryDbItem.searchBody);
    }

    public int hashCode() {
        int iHashCode = Long.hashCode(this.id) * 31;
        String str = this.keyWord;
        // Chains the four fields with multiplier 31. A null string adds 0 and isFuzzySearch adds
        // its int value unchanged, so a value of 1 adds 1 before the next multiply.
        int iHashCode2 = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + this.isFuzzySearch) * 31;
        String str2 = this.searchBody;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "SearchMaterialHistoryDbItem(id=" + this.id + ", keyWord=" + ((Object) this.keyWord) + ", isFuzzySearch=" + this.isFuzzySearch + ", searchBody=" + ((Object) this.searchBody) + ')';
    }
}
