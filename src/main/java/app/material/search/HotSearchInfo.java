/*
 * Represents one hot search word entry from JSON, with its id, topic id, type and the search query
 * to run, which is stored as a SearchBody under the query key. Fields are public and mutable and
 * stay null or zero until a deserializer fills them.
 */
package app.material.search;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchInfo {

    @SerializedName("hot_word")
    public String hotWord;

    @SerializedName("id")
    public int id;

    @SerializedName("topic_id")
    public int topicId;

    /**
     * Same type as the body of MaterialApi.searchMaterials, so this value fits that call's body
     * directly.
     */
    @SerializedName("query")
    public SearchBody searchBody;

    @SerializedName("type")
    public int type;

    public HotSearchInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotSearchInfo)) return false;
        HotSearchInfo that = (HotSearchInfo)o;
        return Intrinsics.areEqual(hotWord, that.hotWord)&&
                id == that.id&&
                topicId == that.topicId&&
                Intrinsics.areEqual(searchBody, that.searchBody)&&
                type == that.type;
    }

    @Override
    public int hashCode() {
        // hotWord and searchBody may be null, and each then adds 0.
        int hash = hotWord == null ? 0 : hotWord.hashCode();
        hash = 31 * hash + Integer.hashCode(id);
        hash = 31 * hash + Integer.hashCode(topicId);
        hash = 31 * hash + (searchBody == null ? 0 : searchBody.hashCode());
        hash = 31 * hash + Integer.hashCode(type);
        return hash;
    }

    @Override
    public String toString() {
        return "HotSearchInfo(hotWord="+hotWord+", id="+id+", topicId="+topicId+", searchBody="+searchBody+", type="+type+')';
    }
}
