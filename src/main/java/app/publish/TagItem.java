/*
 * Gson model of a tag: its content text and a sensitivity flag, with value-based equals, hashCode
 * and toString. The no-argument constructor gives sensitive true and empty content.
 */
package app.publish;


import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TagItem {
    @SerializedName("is_sensitive")
    public final boolean sensitive;

    @SerializedName("content")
    public final String content;

    public TagItem(boolean sensitive, String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.sensitive = sensitive;
        this.content = content;
    }

    public TagItem() {
        this(true, "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagItem)) {
            return false;
        }
        TagItem other = (TagItem) obj;
        if (this.sensitive != other.sensitive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Maps sensitive to 1 or 0, multiplies by 31 and adds the content hash; for example,
        // (true, "a") gives 31 + 97 = 128.
        int sensitive = this.sensitive ? 1 : 0;
        int i = (sensitive != 0 ? 1 : sensitive) * 31;
        return this.content.hashCode() + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("TagItem(sensitive=").append(this.sensitive).append(", content=").append(this.content).append(')').toString();
    }
}
