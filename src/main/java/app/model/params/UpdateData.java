/*
 * Packs an update event of target id, update type and an optional payload, compared by all three,
 * with the payload compared through its own equals.
 */
package app.model.params;

import java.util.Objects;

public final class UpdateData {
    public final long id;
    public final int updateType;
    public final Object obj;

    public UpdateData(long id, int updateType, Object obj, int i) {
        // Bit 4 of i drops the payload to null; id and updateType are always kept as passed.
        obj = (i & 4) != 0 ? null : obj;
        this.id = id;
        this.updateType = updateType;
        this.obj = obj;
    }

    public UpdateData(long id, int updateType, Object obj) {
        this.id = id;
        this.updateType = updateType;
        this.obj = obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateData)) {
            return false;
        }
        UpdateData other = (UpdateData) o;
        if (id != other.id) {
            return false;
        }
        if (updateType != other.updateType) {
            return false;
        }
        // Objects.equals lets two null payloads match.
        return Objects.equals(obj, other.obj);
    }

    @Override
    public int hashCode() {
        int result = (Long.hashCode(id) * 31 + updateType) * 31;
        // A null payload adds 0, keeping the hash in step with equals.
        return result + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public String toString() {
        return "UpdateData(id=" + id + ", updateType=" + updateType + ", obj=" + obj + ')';
    }
}
