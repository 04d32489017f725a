/*
 * Records a tag search history entry as a mutable id and tag name; equals, hashCode and toString
 * all use both fields, and a null name hashes as 0.
 */
package app.model.params;

import java.util.Objects;

public final class TagSearchHistoryVO {
    public long id;
    public String tagName;

    public TagSearchHistoryVO(long id, String tagName, int i) {
        // When bit 1 of i is set the id becomes 0, so only tagName survives from the arguments.
        id = (i & 1) != 0 ? 0L : id;
        this.id = id;
        this.tagName = tagName;
    }

    public TagSearchHistoryVO(long id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagSearchHistoryVO)) {
            return false;
        }
        TagSearchHistoryVO other = (TagSearchHistoryVO) o;
        if (id != other.id) {
            return false;
        }
        return Objects.equals(tagName, other.tagName);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (tagName == null ? 0 : tagName.hashCode());
    }

    @Override
    public String toString() {
        return "TagSearchHistoryVO(id=" + id + ", tagName=" + tagName + ')';
    }
}
