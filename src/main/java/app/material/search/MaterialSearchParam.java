/*
 * Holds the single keyword sent under the keyword JSON key by MaterialApi.getMaterialHint; the
 * constructor throws on null, so equals, hashCode and toString use it without checks. toString
 * labels the field keyWord, after the constructor parameter rather than the JSON key.
 */
package app.material.search;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class MaterialSearchParam {

    @SerializedName("keyword")
    public final String keyword;

    public MaterialSearchParam(String keyWord) {
        Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        this.keyword = keyWord;
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof MaterialSearchParam)) return false;
        MaterialSearchParam that = (MaterialSearchParam)o;
        return Intrinsics.areEqual(keyword, that.keyword);
    }

    @Override
    public int hashCode() {
        return keyword.hashCode();
    }

    @Override
    public String toString() {
        return "MaterialSearchParam(keyWord="+keyword+")";
    }

}
