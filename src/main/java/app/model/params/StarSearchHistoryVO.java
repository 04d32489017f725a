/*
 * Records a star search history entry by id and name, with equality and hash over both; the fields
 * are mutable, so changing either while the entry is a hash key strands it under its old hash.
 */
package app.model.params;

import java.util.Objects;

public final class StarSearchHistoryVO {
    public long id;
    public String starName;

    public StarSearchHistoryVO(long id, String starName, int i) {
        // Bit 1 of i swaps in id 0; starName is taken as given.
        id = (i & 1) != 0 ? 0L : id;
        this.id = id;
        this.starName = starName;
    }

    public StarSearchHistoryVO(long id, String starName) {
        this.id = id;
        this.starName = starName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StarSearchHistoryVO)) {
            return false;
        }
        StarSearchHistoryVO other = (StarSearchHistoryVO) o;
        if (id != other.id) {
            return false;
        }
        return Objects.equals(starName, other.starName);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (starName == null ? 0 : starName.hashCode());
    }

    @Override
    public String toString() {
        return "StarSearchHistoryVO(id=" + id + ", starName=" + starName + ')';
    }
}
