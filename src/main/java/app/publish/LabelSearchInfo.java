/*
 * Value type for one label search hit, which Gson reads from the keys "id" and "title"; isNew and
 * keyWord use their field names. The public constructor takes a bit mask that fills in defaults.
 * Equality, hashing and the text form all cover the same four fields.
 */
package app.publish;


import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LabelSearchInfo {

    /**
     * 是否是新标签
     */
    public boolean isNew;
    public String keyWord;
    @SerializedName("id")
    public final String labelId;
    @SerializedName("title")
    public final String title;

    /**
     * Mask 15 sets all four default bits, so the nulls passed here are replaced: isNew becomes
     * false, keyWord and title become empty, and id becomes "0".
     */
    public LabelSearchInfo() {
        this(false, null, null, null, 15);
    }

    private LabelSearchInfo(
            boolean isNew,
            String keyWord,
            String id,
            String title) {
        super();
        Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.isNew = isNew;
        this.keyWord = keyWord;
        this.labelId = id;
        this.title = title;
    }

    /**
     * Bit 1 defaults isNew, 2 keyWord, 4 id and 8 title; e.g. mask 4 keeps the given values except
     * id, which becomes "0".
     */
    public LabelSearchInfo(boolean isNew, String str, String id, String title, int mask) {
        this((mask & 1) != 0 ? false : isNew, (mask & 2) != 0 ? "" : str, (mask & 4) != 0 ? "0" : id, (mask & 8) != 0 ? "" : title);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelSearchInfo)) {
            return false;
        }
        LabelSearchInfo labelSearchInfo = (LabelSearchInfo) obj;
        if (isNew != labelSearchInfo.isNew) {
            return false;
        }
        if (!Intrinsics.areEqual(keyWord, labelSearchInfo.keyWord)) {
            return false;
        }
        if (!Intrinsics.areEqual(labelId, labelSearchInfo.labelId)) {
            return false;
        }
        return Intrinsics.areEqual(title, labelSearchInfo.title);
    }

    @Override
    public int hashCode() {
        boolean z2 = isNew;
        if (z2) {
            z2 = true;
        }

        // Assumes all three strings are non-null, as the constructors ensure; isNew adds 1 or 0
        // before the first multiply by 31.
        return ((((((z2 ? 1 : 0) * 31) + keyWord.hashCode()) * 31) + labelId.hashCode()) * 31) + title.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("LabelSearchInfo(isNew=").append(isNew).append(", keyWord=").append(keyWord)
                .append(", id=").append(labelId).append(", title=").append(title).append(')').toString();
    }
}
